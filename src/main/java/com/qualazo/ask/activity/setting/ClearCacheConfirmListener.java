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
            // The saved pictures are always removed first (the memory cache's clean() of the image
            // library never returns: its eviction loops once the cache is empty). The toast reports
            // only the result of the database cache clear.
            MyApplication.getImageRequestQueue().getFileManager().clean();
            if (this.parent.activity.cacheDB.clearCache(this.parent.activity.context)) {
                BaseActivity.showToast(this.parent.activity.getString(R.string.clear_cache_success));
                return;
            }
            BaseActivity.showToast(this.parent.activity.getString(R.string.clear_cache_error));
        }
    }
}
