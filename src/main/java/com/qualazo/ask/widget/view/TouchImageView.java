/*
 * Shows a drawable through an image matrix that is first fitted and centred in the view, then
 * changed by touch. Each touch event goes to a ScaleGestureDetector, whose listener scales the
 * matrix about the fingers' focus within minZoom..maxZoom. It also goes to a switch that tracks
 * the mode and pans the matrix with one finger while zoomed. These paths share the matrix, scale,
 * mode and moved fields. Whenever the scale falls back to minZoom the picture is refitted, and a
 * lift with no pan and no second finger calls performClick.
 */
package com.qualazo.ask.widget.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be zoomed with two fingers (between its fitted size and
 * setMaxZoom times that) and moved with one while zoomed. A tap without a move still clicks.
 */
public class TouchImageView extends ImageView {
    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM = 2;

    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private int mode = NONE;
    private float scale = 1f;
    private float minZoom = 1f;
    private float maxZoom = 3f;
    private boolean moved;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setScaleType(ScaleType.MATRIX);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setScaleType(ScaleType.MATRIX);
    }

    public void setMaxZoom(float maxZoom) {
        // The limit never drops below minZoom (1), so setMaxZoom(0.5f) stores 1 and pinching can
        // then no longer enlarge the picture.
        this.maxZoom = Math.max(minZoom, maxZoom);
    }

    /** NONE, DRAG (moving the zoomed picture) or ZOOM (two fingers down). */
    public int getMode() {
        return mode;
    }

    public float getCurrentZoom() {
        return scale;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fitted scale depends on the view's size, so it is worked out again here; calls made
        // before layout return early because the width is still 0.
        fitPicture();
    }

    /** Centres the picture, scaled to fit the view, at zoom 1. */
    private void fitPicture() {
        // also called from ImageView's constructor, before this class's fields are set
        if (matrix == null || getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float dw = getDrawable().getIntrinsicWidth();
        float dh = getDrawable().getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // The smaller ratio fits the whole picture in the view. For a 400x800 view and a 200x100
        // drawable, fit = min(2, 8) = 2, giving 400x200 drawn at an offset of (0, 300).
        float fit = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.reset();
        matrix.postScale(fit, fit);
        matrix.postTranslate((getWidth() - dw * fit) / 2f, (getHeight() - dh * fit) / 2f);
        scale = 1f;
        // This matrix takes effect because the constructors set ScaleType.MATRIX.
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        super.setImageDrawable(drawable);
        fitPicture();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event before the switch, so onScaleBegin and onScale may already
        // have changed the mode and matrix for this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                mode = DRAG;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only above the fitted size. At zoom 1 a moving finger changes
                // nothing and leaves moved false, so lifting it still clicks.
                if (mode == DRAG && scale > minZoom) {
                    float dx = event.getX() - last.x;
                    float dy = event.getY() - last.y;
                    matrix.postTranslate(dx, dy);
                    setImageMatrix(matrix);
                    last.set(event.getX(), event.getY());
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ZOOM;
                // A second finger marks the gesture as moved, so lifting after a pinch never
                // counts as a click.
                moved = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            default:
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // The wanted scale is clamped and the factor is recomputed from it, so the matrix
            // grows only by what was allowed. For example, scale 2.5 with factor 1.5 gives 3.75,
            // clamped to 3, so the applied factor is 1.2.
            float target = Math.max(minZoom, Math.min(maxZoom, scale * factor));
            factor = target / scale;
            scale = target;
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            setImageMatrix(matrix);
            // Back at minZoom, refitting re-centres the picture, dropping any pan offset, and sets
            // scale to exactly 1.
            if (scale <= minZoom) {
                fitPicture();
            }
            return true;
        }
    }
}
