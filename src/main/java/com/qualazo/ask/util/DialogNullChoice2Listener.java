/*
 * Button handler that reports choice 2 with null data to the ItemSelectListener, then cancels the
 * dialog.
 */
package com.qualazo.ask.util;

import android.app.Dialog;
import android.view.View;

final class DialogNullChoice2Listener implements View.OnClickListener
{
    final Dialog  dialog;
    final DialogFactory.ItemSelectListener callback;

    DialogNullChoice2Listener(DialogFactory.ItemSelectListener callback, Dialog dialog)
    {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // callback must be non-null, since it is called without a check.
        this.callback.onItemSelected(2, null);
        this.dialog.cancel();
    }
}
