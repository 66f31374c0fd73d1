/*
 * Button handler that reports choice 1 with the clicked view's tag as data, then cancels the
 * dialog.
 */
package com.qualazo.ask.util;

import android.app.Dialog;
import android.view.View;

final class DialogTagChoice1AltListener implements View.OnClickListener
{
    final Dialog  dialog;
    final DialogFactory.ItemSelectListener callback;

    DialogTagChoice1AltListener(DialogFactory.ItemSelectListener callback, Dialog dialog)
    {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Whatever was set with setTag on the clicked view reaches the listener, null if no tag
        // was set.
        this.callback.onItemSelected(1, view.getTag());
        this.dialog.cancel();
    }
}
