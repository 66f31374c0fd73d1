/*
 * Works through ImageUtils.queueItems from selectedPosition onward on a background thread. Each
 * image is decoded with ImageUtils.decodeSampledBitmap, rotated by its EXIF angle and appended to
 * ImageUtils.bitmaps. Every decoded image advances selectedPosition and sends what = 1 so that
 * PublishHandler redraws the grid, and one more what = 1 follows the loop.
 */
package com.qualazo.ask.activity.testPic;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Message;

/**
 * 功能描述: 实现了Runnable,在后台线程中载入已选择的图片<br>
 */
class LoadImagesTask implements Runnable {
	/**
	 * 针对此adapter的引用
	 */
	final PublishGridAdapter adapter;

	LoadImagesTask(PublishGridAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 载入线程的启动方法，主要是根据图片路径加载图片
	 */
	@Override
	public void run() {
		// selectedPosition is the index of the next queue item to decode, so the loop ends once
		// every queued item has a bitmap.
		while (ImageUtils.selectedPosition != ImageUtils.queueItems.size()) {
			// A position beyond the queue size skips the body, and the loop keeps re-checking
			// until the two become equal.
			if (ImageUtils.selectedPosition >= ImageUtils.queueItems.size()) {
				continue;
			}
			try {
				if (ImageUtils.queueItems.size() > 0
						&& ImageUtils.queueItems.size() > ImageUtils.selectedPosition) {
					String path = ImageUtils.queueItems.get(
							ImageUtils.selectedPosition).getImgUrl();
					System.out.println(path);
					Bitmap bm = ImageUtils.decodeSampledBitmap(path);
					// Any nonzero rotation is applied using the angle read for this path.
					if (adapter.readRotation(path) != 0) {
						bm = rotate(bm, adapter.readRotation(path));
					}
					ImageUtils.bitmaps.add(bm);
					// Advancing only after the add keeps selectedPosition equal to the number of
					// bitmaps this task appended.
					ImageUtils.selectedPosition++;
					Message msg = new Message();
					msg.what = 1;
					adapter.handler.sendMessage(msg);

				} else {
					// what = 2 makes PublishHandler print a load-failure line.
					adapter.handler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception ends the task without sending the final refresh message.
				return;
			}
		}
		Message msg = new Message();
		msg.what = 1;
		adapter.handler.sendMessage(msg);
	}

	/**
	 * createBitmap with the rotation matrix returns a new bitmap sized to the rotated bounds, with
	 * filtering on.
	 */
	private static Bitmap rotate(Bitmap bm, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}
}
