/*
 * Writes image download progress as a whole percentage into the TextView given at construction.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 进度条事件
 */
class ImageProgressListener implements ImageLoadingProgressListener {

    final ImagePagerActivity.ImagePagerAdapter binder;

    final TextView textView;

    ImageProgressListener(ImagePagerActivity.ImagePagerAdapter adapter, TextView progressText) {
        super();
        this.binder = adapter;
        this.textView = progressText;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current,
                                 int total) {
        // Multiplying by 100.0f makes the division floating-point; for example, current 512 of
        // total 2048 gives 25.0, shown as "25%", where integer division would give 0 until the
        // download ends.
        textView.setText(Math.round(100.0f * current / total) + "%");
    }
}
