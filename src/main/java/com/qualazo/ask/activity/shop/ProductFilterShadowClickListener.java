/*
 * Closes the brand filter popup when shadowView is clicked, leaving brandId and the product list
 * as they were.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class ProductFilterShadowClickListener implements View.OnClickListener
{
    final ProductFilterClickListener outer;
    final PopupWindow window;

    ProductFilterShadowClickListener( ProductFilterClickListener out, PopupWindow win ) {
        outer = out;
        window = win;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }

}
