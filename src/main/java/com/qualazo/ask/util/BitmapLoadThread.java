/*
 * Loads one image on a background thread through ImageFileUtil.loadBitmap, which reads the local
 * cache or downloads the image. Any result goes to a BitmapApplyTask posted to the handler. That
 * task reads this thread's fields, so the handler must run on the thread that owns imageView.
 */
package com.qualazo.ask.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

final class BitmapLoadThread extends Thread {
    final String path;
    final Handler handler;
    final int roundWidth;
    final int roundHeight;
    final boolean rounded;
    final ImageView imageView;
    final Context context;
    final int placeholderId;

    BitmapLoadThread(String path, Handler handler, boolean rounded, int roundWidth, int roundHeight,
            ImageView imageView, Context context, int placeholderId) {
        this.path = path;
        this.handler = handler;
        this.rounded = rounded;
        this.roundWidth = roundWidth;
        this.roundHeight = roundHeight;
        this.imageView = imageView;
        this.context = context;
        this.placeholderId = placeholderId;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageFileUtil.loadBitmap(path);
        // A failed load posts nothing, so the placeholder stays.
        if (bitmap != null) {
            handler.post(new BitmapApplyTask(this, bitmap));
        }
    }
}
