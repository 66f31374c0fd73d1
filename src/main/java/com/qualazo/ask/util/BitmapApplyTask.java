/*
 * Runs on the handler's thread to show a bitmap loaded by a BitmapLoadThread. It can clip the
 * bitmap to rounded corners first, then fades it in over the placeholder.
 */
package com.qualazo.ask.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;

class BitmapApplyTask implements Runnable {

    final BitmapLoadThread loader;
    final Bitmap bitmap;

    BitmapApplyTask(BitmapLoadThread loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        SoftReference<Bitmap> bmp = new SoftReference<Bitmap>(bitmap);
        // Rounding redraws the bitmap into a new roundWidth by roundHeight bitmap with corner
        // radius 90, so both sizes must be positive.
        if (loader.rounded) {
            bmp = new SoftReference<Bitmap>(ImageFileUtil.makeRoundedCorner(loader.roundWidth,
                    loader.roundHeight, bmp.get(), 90));
        }
        loader.imageView.setBackgroundDrawable(new BitmapDrawable(bmp.get()));
        Resources mRes = loader.context.getResources();
        ImageFileUtil.showWithTransition(mRes.getDrawable(loader.placeholderId), loader.context,
                loader.imageView, new BitmapDrawable(bmp.get()));
    }
}
