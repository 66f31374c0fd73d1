package com.qualazo.ask.activity.setting;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.util.DialogFactory;

class ClearCacheConfirmListener implements DialogFactory.ItemSelectListener {
    final MoreSettingClearCacheListener parent;

    ClearCacheConfirmListener(MoreSettingClearCacheListener moreSettingClearCacheListener) {
      this.parent = moreSettingClearCacheListener;
    }
    
    @Override
    public void onItemSelected(int index, Object item) {
        // Only index 1 acts. Any other index does nothing.
        if (index == 1) {
            // The image cache is always cleared first. The toast reports only the result of the
            // database cache clear.
            MyApplication.getImageRequestQueue().getCacheManager().clean();
            if (this.parent.activity.cacheDB.clearCache(this.parent.activity.context)) {
                BaseActivity.showToast(this.parent.activity.getString(R.string.clear_cache_success));
                return;
            }
            BaseActivity.showToast(this.parent.activity.getString(R.string.clear_cache_error));
        }
    }
}
