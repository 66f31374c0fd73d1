/*
 * Fetches an inline picture from the article body off the main thread. It recycles the bitmap it
 * got, then posts a NotifyRunnable to the adapter's main-thread handler, so the list redraws and
 * the image getter looks up the picture again.
 */
package com.qualazo.ask.activity.parenting.adapter;

import android.graphics.Bitmap;

import com.qualazo.ask.util.ImageFileUtil;

class ImageLoadThread extends Thread {
	final ReplyImageGetter imageGetter;
	final String url;

	ImageLoadThread(ReplyImageGetter replyImageGetter, String url) {
		this.imageGetter = replyImageGetter;
		this.url = url;
	}

	@Override
	public void run() {
		Bitmap bitmap = ImageFileUtil.loadBitmap(url);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		imageGetter.detailAdapter.handler.post(new NotifyRunnable(this));
	}
}
