/*
 * Click handler that only dismisses the popup window it was built with, so any view can serve as a
 * close button.
 */
package com.qualazo.ask.util;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener2 implements View.OnClickListener
{
    final PopupWindow popupWindow;

    PopupDismissListener2(PopupWindow popupWindow)
    {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view)
    {
        this.popupWindow.dismiss();
    }
}
