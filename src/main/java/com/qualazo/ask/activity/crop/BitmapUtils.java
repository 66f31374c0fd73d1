/*
 * Bitmap helpers for the crop screen: a center crop to a fixed output size, a runner that keeps a
 * non-cancelable progress dialog up while a job runs on a new thread, and a close call that
 * swallows errors. runWithProgress shows the dialog, then hands it to BackgroundTask, which hides,
 * reshows or dismisses it as the activity stops, starts or is destroyed. Once the job ends,
 * BackgroundTask posts a DismissDialogTask to the given handler.
 */
package com.qualazo.ask.activity.crop;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;

import java.io.Closeable;

public class BitmapUtils {

	/**
	 * Builds an outWidth×outHeight bitmap; m is used as scratch and may be rescaled, and the input
	 * bitmap is left to the caller.
	 */
	public static Bitmap cropCenter(Matrix m, Bitmap bitmap,
			int outWidth, int outHeight, boolean onlyDecode) {
		int deltaWidth = bitmap.getWidth() - outWidth;
		int deltaHeight = bitmap.getHeight() - outHeight;
		Bitmap outBitmap;
		// Padding path, used when the source is smaller on either side and onlyDecode is false: a
		// 100×300 source into 200×200 gives src (0,50,100,250) and dst (50,0,150,200), centered
		// with transparent margins.
		if (!onlyDecode && (deltaWidth < 0 || deltaHeight < 0)) {
			outBitmap = Bitmap.createBitmap(outWidth, outHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(outBitmap);
			int leftPadding = Math.max(0, deltaWidth / 2);
			int topPadding = Math.max(0, deltaHeight / 2);
			Rect src = new Rect(
					leftPadding,
					topPadding,
					leftPadding + Math.min(outWidth, bitmap.getWidth()),
					topPadding + Math.min(outHeight, bitmap.getHeight()));
			int dstX = (outWidth - src.width()) / 2;
			int dstY = (outHeight - src.height()) / 2;
			Rect dst = new Rect(dstX, dstY, outWidth - dstX, outHeight - dstY);
			canvas.drawBitmap(bitmap, src, dst, null);
		} else {
			float bitmapRatio = (float) bitmap.getWidth() / bitmap.getHeight();
			float viewRatio = (float) outWidth / outHeight;
			// Scales so the limiting side just fits: a 400×200 source into 100×100 has ratio 2 >
			// 1, so scale 0.5 gives 200×100, cropped 100 wide from x 50; scales from 0.9 to 1 skip
			// scaling and crop directly.
			if (bitmapRatio > viewRatio) {
				float scale = (float) outHeight / bitmap.getHeight();
				if (scale < .9F || scale > 1F) {
					m.setScale(scale, scale);
				} else {
					// Set m to null to skip image transform
					m = null;
				}
			} else {
				float scale = (float) outWidth / bitmap.getWidth();
				if (scale < .9F || scale > 1F) {
					m.setScale(scale, scale);
				} else {
					// Set m to null to skip image transform
					m = null;
				}
			}

			Bitmap b2 = bitmap;
			if (m != null) {
				b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), m, true);
			}

			int cropWidth = Math.max(0, b2.getWidth() - outWidth);
			int cropHeight = Math.max(0, b2.getHeight() - outHeight);
			Bitmap b3 = Bitmap.createBitmap(b2, cropWidth / 2, cropHeight / 2,
					outWidth, outHeight);
			if (b2 != bitmap) {
				b2.recycle();
			}
			return b3;
		}
		return outBitmap;
	}

	public static void runWithProgress(MonitoredActivity activity, String progressTitle, String message, Runnable job, Handler handler) {
		ProgressDialog dialog = ProgressDialog.show(activity, progressTitle,
				message, true, false);
		new Thread(new BackgroundTask(activity, job, dialog, handler)).start();
	}

	static class BackgroundTask extends MonitoredActivity.LifeCycleAdapter implements Runnable {

		final MonitoredActivity activity;
		final ProgressDialog dialog;
		private final Runnable task;
		private final Handler handler;

		private final Runnable dismissRunnable = new DismissDialogTask(this);

		public BackgroundTask(MonitoredActivity activity, Runnable task,
				ProgressDialog dialog, Handler handler) {
			this.activity = activity;
			this.dialog = dialog;
			this.task = task;
			this.activity.addLifeCycleListener(this);
			this.handler = handler;
		}

		@Override
		public void onActivityDestroyed(MonitoredActivity activity) {
			// The dismissal runs at once and the copy queued by run() is removed so it cannot run
			// later.
			dismissRunnable.run();
			handler.removeCallbacks(dismissRunnable);
		}

		@Override
		public void onActivityStarted(MonitoredActivity activity) {
			dialog.show();
		}

		@Override
		public void onActivityStopped(MonitoredActivity activity) {
			dialog.hide();
		}

		@Override
		public void run() {
			try {
				task.run();
			} finally {
				// Posting in finally dismisses the dialog on the handler's thread even when the
				// job throws.
				handler.post(dismissRunnable);
			}
		}
	}

	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Throwable t) {
			// do nothing
		}
	}
}
