/*
 * Runs the same keyword search as the search button when the keyboard's search action fires. It
 * passes the elite flag as "1" or "0", together with the current sort order.
 */
package com.qualazo.ask.activity.parenting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.qualazo.ask.activity.base.BaseActivity;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final ParentingActivity activity;
	final EditText editText;

	SearchEditorActionListener(ParentingActivity parentingActivity,
			EditText editText) {
		this.activity =parentingActivity;
		this.editText = editText;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search action is handled here; returning false for any other action leaves it
		// to the editor's default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.firstLoad = true;
			String keyword = editText.getText().toString();
			if (keyword == null || keyword.trim().length() <= 0) {
				BaseActivity.showToast("请输入关键字。");
				// Returning true consumes the action even when the keyword is empty, so the
				// keyboard does nothing further.
				return true;
			}
			if (activity.eliteOnly) {
				activity.requestSearch(keyword, "1", activity.sortOrder, true);
			} else {
				activity.requestSearch(keyword, "0", activity.sortOrder, true);
			}
			return true;
		}
		return false;
	}
}
