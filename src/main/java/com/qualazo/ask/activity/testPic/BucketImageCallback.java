/*
 * Applies a loaded cover bitmap to a bucket row only when the image view's tag still equals the
 * path passed as the first extra argument, and logs otherwise.
 */
package com.qualazo.ask.activity.testPic;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class BucketImageCallback implements ImageLoader2.ImageCallback {
	final BucketAdapter adapter;

	BucketImageCallback(BucketAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params){

		if (imageView != null && bitmap != null) {
			String path = (String) params[0];
			// A mismatch means the row was rebound to another bucket while loading, so the bitmap
			// is dropped.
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
