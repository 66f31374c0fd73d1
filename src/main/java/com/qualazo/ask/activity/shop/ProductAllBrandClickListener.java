/*
 * Clears the brand filter from the product filter popup: brandId goes back to null, refreshMode
 * becomes "down", products reload with no brand and the popup closes.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class ProductAllBrandClickListener implements View.OnClickListener
{
    final ProductFilterClickListener outer;
    final PopupWindow window;

    ProductAllBrandClickListener( ProductFilterClickListener out, PopupWindow win ) {
        outer = out;
        window = win;
    }

    @Override
    public void onClick(View view) {
        outer.activity.brandId = null;
        outer.activity.refreshMode = "down";
        outer.activity.loadProducts( outer.activity.brandId, null );
        window.dismiss();
    }

}
