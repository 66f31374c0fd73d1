/*
 * Button handler that reports choice 1 with the stored index to the ItemSelectListener, then
 * cancels the dialog.
 */
package com.qualazo.ask.util;

import android.app.Dialog;
import android.view.View;

final class DialogChoice1Listener implements View.OnClickListener
{
    final Dialog  dialog;
    final DialogFactory.ItemSelectListener callback;
    final int  index;

    DialogChoice1Listener(DialogFactory.ItemSelectListener callback, int index, Dialog dialog)
    {
        this.callback = callback;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // A null callback is skipped, but the dialog is still cancelled below.
        if (this.callback != null)
        {
            this.callback.onItemSelected(1, this.index);
        }

        this.dialog.cancel();
    }
}
