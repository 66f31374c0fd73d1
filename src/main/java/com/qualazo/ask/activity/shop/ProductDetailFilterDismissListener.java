/*
 * Dismisses the product detail filter popup when shadowView is clicked; the
 * ProductDetailFilterClickListener reference is kept but onClick does not use it.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class ProductDetailFilterDismissListener implements View.OnClickListener
{
    final ProductDetailFilterClickListener outer;
    final PopupWindow window;

    ProductDetailFilterDismissListener( ProductDetailFilterClickListener out, PopupWindow win )
    {
        outer = out;
        window = win;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }

}
