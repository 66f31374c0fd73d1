/*
 * Button handler that reports choice 0 with null data to the ItemSelectListener, then cancels the
 * dialog.
 */
package com.qualazo.ask.util;

import android.app.Dialog;
import android.view.View;

final class DialogNullChoice0AltListener implements View.OnClickListener
{
    final Dialog  dialog;
    final DialogFactory.ItemSelectListener callback;

    DialogNullChoice0AltListener(DialogFactory.ItemSelectListener callback, Dialog dialog)
    {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // callback must be non-null here, since there is no null check before the call.
        this.callback.onItemSelected(0, null);
        this.dialog.cancel();
    }
}
