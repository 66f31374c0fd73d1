/*
 * Sets a loaded thumbnail on a grid cell only when the cell's tag still equals the path passed as
 * the first extra argument. Otherwise the result belongs to a cell that has been rebound, and it
 * is only logged.
 */
package com.qualazo.ask.activity.testPic;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class GridImageCallback implements ImageLoader2.ImageCallback {
	final GridAdapter adapter;

	GridImageCallback(GridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {

		if (imageView != null && bitmap != null) {
			String path = (String) params[0];
			if (path != null && path.equals((String) imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			} else {
				Log.e(adapter.logTag, "callback, bmp not match");
			}
		} else {
			Log.e(adapter.logTag, "callback, bmp null");
		}
	}
}
