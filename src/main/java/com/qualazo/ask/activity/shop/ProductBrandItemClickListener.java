/*
 * Handles a row tap in the product filter popup's brand list: stores the tapped brand's id,
 * reloads products in "down" refresh mode and dismisses the popup.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.qualazo.ask.util.ToastUtil;

class ProductBrandItemClickListener implements AdapterView.OnItemClickListener
{
    final ProductFilterClickListener outer;
    final PopupWindow window;

    ProductBrandItemClickListener( ProductFilterClickListener out, PopupWindow win ) {
        outer = out;
        window = win;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
        // With no brands no id can be read, so a toast is shown and the popup stays open.
        if( outer.activity.brands == null || outer.activity.brands.size() <= 0 )
        {
            ToastUtil.showToast( outer.activity.context, "品牌信息异常。" );
            return;
        }
        
        // Rows are built from brands in list order, so tapping position 2 selects
        // brands.get(2).getId().
        outer.activity.brandId = outer.activity.brands.get( position ).getId();
        outer.activity.refreshMode = "down";
        outer.activity.loadProducts( outer.activity.brandId, null );
    
        window.dismiss();
    }

}
