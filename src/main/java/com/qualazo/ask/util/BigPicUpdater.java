/*
 * Runs on the handler's thread and sets the loader's view background from the bitmap the loader
 * stored on its question.
 */
package com.qualazo.ask.util;

import android.graphics.drawable.BitmapDrawable;

class BigPicUpdater implements Runnable {
    final BigPicLoader loader;

    BigPicUpdater(BigPicLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.imageView.setBackgroundDrawable(new BitmapDrawable(loader.question.getBigPic()));
    };
}
