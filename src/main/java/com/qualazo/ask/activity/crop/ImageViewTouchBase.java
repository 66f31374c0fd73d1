package com.qualazo.ask.activity.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The zoomable picture of a crop screen: shows a RotatedBitmap fitted into the view (its
 * rotation applied), and zooms about a point (zoomTo; ZoomAnimation steps it). A bitmap set
 * before the view has a size is shown once it has one (SetImageTask).
 */
public class ImageViewTouchBase extends ImageView {
	/** Runs the zoom animation's steps. */
	protected Handler handler = new Handler();

	private final RotatedBitmap bitmapDisplayed = new RotatedBitmap(null);
	/** Fits the bitmap into the view. */
	private final Matrix baseMatrix = new Matrix();
	/** The zoom on top of the fit. */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];
	private float maxZoom = 4f;
	private Runnable onLayoutRunnable;

	public ImageViewTouchBase(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable r = onLayoutRunnable;
		if (r != null) {
			onLayoutRunnable = null;
			r.run();
		}
		if (bitmapDisplayed.getBitmap() != null) {
			fitBase(bitmapDisplayed, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	public RotatedBitmap getBitmapDisplayed() {
		return bitmapDisplayed;
	}

	/** Shows the bitmap; with reset the zoom starts again at the fit. */
	public void setRotatedBitmap(RotatedBitmap bitmap, boolean reset) {
		if (getWidth() <= 0) {
			onLayoutRunnable = new SetImageTask(this, bitmap, reset);
			return;
		}
		if (bitmap.getBitmap() != null) {
			fitBase(bitmap, baseMatrix);
			Bitmap b = bitmap.getBitmap();
			super.setImageBitmap(b);
			bitmapDisplayed.setBitmap(b);
			bitmapDisplayed.setRotation(bitmap.getRotation());
		} else {
			baseMatrix.reset();
			super.setImageBitmap(null);
			bitmapDisplayed.setBitmap(null);
		}
		if (reset) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
		maxZoom = Math.max(1f, maxZoom());
	}

	public Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/** The zoom on top of the fit (1 = fitted). */
	public float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Zooms to the scale (at most the largest zoom) keeping the point (view coordinates) where it is. */
	public void zoomTo(float scale, float centerX, float centerY) {
		scale = Math.min(scale, maxZoom);
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center();
	}

	/** Zooms over the duration (ms), the scale changing evenly. */
	public void zoomTo(float scale, float centerX, float centerY, float durationMs) {
		float incrementPerMs = (scale - getScale()) / durationMs;
		handler.post(new ZoomAnimation(this, durationMs, System.currentTimeMillis(), getScale(), incrementPerMs,
				centerX, centerY));
	}

	/** Keeps the zoomed picture over the view: centred where it is smaller, edges at the view's where larger. */
	private void center() {
		Bitmap b = bitmapDisplayed.getBitmap();
		if (b == null) {
			return;
		}
		RectF rect = new RectF(0, 0, b.getWidth(), b.getHeight());
		getImageViewMatrix().mapRect(rect);
		float dx = offset(rect.left, rect.right, getWidth());
		float dy = offset(rect.top, rect.bottom, getHeight());
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	private static float offset(float start, float end, int size) {
		float length = end - start;
		if (length < size) {
			return (size - length) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	private void fitBase(RotatedBitmap bitmap, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float w = bitmap.getDisplayWidth();
		float h = bitmap.getDisplayHeight();
		matrix.reset();
		float scale = Math.min(Math.min(viewWidth / w, 3f), Math.min(viewHeight / h, 3f));
		matrix.postConcat(bitmap.getRotateMatrix());
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
	}

	/** The largest zoom: the picture four times as large as the view. */
	private float maxZoom() {
		Bitmap b = bitmapDisplayed.getBitmap();
		if (b == null) {
			return 1f;
		}
		float fw = (float) bitmapDisplayed.getDisplayWidth() / getWidth();
		float fh = (float) bitmapDisplayed.getDisplayHeight() / getHeight();
		return Math.max(fw, fh) * 4;
	}
}
