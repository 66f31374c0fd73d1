/*
 * Holds one image view, rotated bitmap and reset flag so the view's setRotatedBitmap call can be
 * posted and run later as a Runnable.
 */
package com.qualazo.ask.activity.crop;

class SetImageTask implements Runnable {

    final ImageViewTouchBase imageView;
    final RotatedBitmap rotatedBitmap;
    final boolean reset;

    SetImageTask(ImageViewTouchBase imageView, RotatedBitmap rotatedBitmap, boolean reset) {
        this.imageView = imageView;
        this.rotatedBitmap = rotatedBitmap;
        this.reset = reset;
    }

    @Override
    public void run() {
        imageView.setRotatedBitmap(rotatedBitmap, reset);
    }
}
