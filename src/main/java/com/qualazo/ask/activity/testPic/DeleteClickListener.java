/*
 * Asks for confirmation before deleting the current picture. The button labelled with R.string.ok
 * carries ConfirmDeleteListener, and the R.string.cancel button only dismisses the dialog.
 */
package com.qualazo.ask.activity.testPic;

import android.app.AlertDialog;
import android.view.View;

import com.qualazo.ask.R;

class DeleteClickListener implements View.OnClickListener {
	final PhotoActivity	activity;

	DeleteClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity.context)
				.setMessage("您确认要删除这张图片吗？")
				.setNegativeButton(R.string.ok, new ConfirmDeleteListener(this))
				.setPositiveButton(R.string.cancel, null).show();
	}
}
