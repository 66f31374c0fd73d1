/*
 * Universal Image Loader callback that shows the per-page loading layout while an image is being
 * fetched and hides it when loading ends. On success the loaded image fades in over 500 ms; on
 * failure the layout is simply hidden.
 */
package com.qualazo.ask.activity.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 加载监听事件
 */
class ImageLoadingStateListener extends SimpleImageLoadingListener {

    final ImagePagerActivity.ImagePagerAdapter binder;

    final LinearLayout layout;

    ImageLoadingStateListener(ImagePagerActivity.ImagePagerAdapter adapter, LinearLayout loadingLayout) {
        super();
        this.binder = adapter;
        this.layout = loadingLayout;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // The switch has only a default branch, so every FailReason type takes the same path.
        switch (failReason.getType()) {
            default:
                layout.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // The view is cast to ImageView, so this listener fits only loads that display into an
        // ImageView.
        FadeInBitmapDisplayer.animate((ImageView) view, 500);
        layout.setVisibility(View.GONE);
    }
}
