/*
 * Forwards a list dialog's item click to the ItemSelectListener, passing the clicked position and
 * the object given at construction.
 */
package com.qualazo.ask.util;

import android.content.DialogInterface;

final class DialogItemClickListener implements DialogInterface.OnClickListener
{
    final DialogFactory.ItemSelectListener callback;
    final Object    data;

    DialogItemClickListener(DialogFactory.ItemSelectListener callback, Object data)
    {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        // The dialog is not cancelled here, and with a null callback the click does nothing.
        if (this.callback != null)
        {
            this.callback.onItemSelected(which, this.data);
        }
    }
}
