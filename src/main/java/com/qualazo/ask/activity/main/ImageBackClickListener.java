/*
 * Back button handler that finishes the activity owning the given ImagePagerAdapter, reaching it
 * through the adapter's activity field.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

/**
 * 返回按钮监听事件
 */
class ImageBackClickListener implements View.OnClickListener {

    final ImagePagerActivity.ImagePagerAdapter binder;

    ImageBackClickListener(ImagePagerActivity.ImagePagerAdapter adapter) {
        super();
        this.binder = adapter;
    }

    @Override
    public void onClick(View v) {
        binder.activity.finish();
    }
}
