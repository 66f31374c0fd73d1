/*
 * Animates a zoom about a fixed center point: each run zooms the view to the scale for the time
 * elapsed since startTime and reposts itself on the view's handler until durationMs has passed.
 */
package com.qualazo.ask.activity.crop;

class ZoomAnimation implements Runnable {

    final ImageViewTouchBase imageView;
    final float durationMs;
    final long startTime;
    final float oldScale;
    final float deltaScale;
    final float targetX;
    final float targetY;

    ZoomAnimation(ImageViewTouchBase imageView, float ms, long startTime, float oldScale, float deltaScale, float centerX, float centerY) {
        this.imageView = imageView;
        durationMs = ms;
        this.startTime = startTime;
        this.oldScale = oldScale;
        this.deltaScale = deltaScale;
        targetX = centerX;
        targetY = centerY;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(durationMs, now - startTime);
        // deltaScale is per millisecond, e.g. 1 + 0.002 × 300 ms = 1.6 at the last frame, where
        // the clamp on elapsed time stops any overshoot.
        float target = oldScale + (deltaScale * currentMs);

        imageView.zoomTo(target, targetX, targetY);

        if (currentMs < durationMs) {
            imageView.handler.post(this);
        }
    }
}
