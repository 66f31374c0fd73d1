/*
 * Search button handler on the article list. It reads the keyword and starts a fresh search
 * through the activity, limited to elite articles when that flag is set.
 */
package com.qualazo.ask.activity.parenting;

import android.view.View;
import android.widget.EditText;

import com.qualazo.ask.activity.base.BaseActivity;

class SearchClickListener implements View.OnClickListener {
	final ParentingActivity activity;
	final EditText editText;

	SearchClickListener(ParentingActivity parentingActivity, EditText editText) {
		this.activity =parentingActivity;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		// firstLoad is set before the keyword check, so it stays true even when the search is
		// refused.
		activity.firstLoad = true;
		String keyword = editText.getText().toString();
		// Input made only of spaces, such as "  ", trims to empty and only shows a prompt toast.
		if (keyword == null || keyword.trim().length() <= 0) {
			BaseActivity.showToast("请输入关键字。");
			return;
		}
		if (activity.eliteOnly) {
			activity.requestSearch(keyword, "1", activity.sortOrder, true);
		} else {
			activity.requestSearch(keyword, "0", activity.sortOrder, true);
		}
	}
}
