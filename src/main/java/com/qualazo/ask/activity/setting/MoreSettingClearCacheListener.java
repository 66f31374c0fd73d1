/*
 * Shows a confirmation dialog before any cache is cleared. The clearing itself runs in
 * ClearCacheConfirmListener when the user picks the confirming item.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory;

class MoreSettingClearCacheListener implements View.OnClickListener {
    final MoreSettingActivity activity;

    MoreSettingClearCacheListener(MoreSettingActivity moreSettingActivity) {
	  this.activity = moreSettingActivity;
	}
	
	@Override
	public void onClick(View view) {
	  // Passing this lets the confirm listener reach the activity's cache database and context.
	  DialogFactory.createConfirmDialog(
                this.activity.getString(R.string.del_title),
                this.activity.getString(R.string.clear_cache_message),
                this.activity.context,
                null,
                new ClearCacheConfirmListener(this)).show();
    }
}
