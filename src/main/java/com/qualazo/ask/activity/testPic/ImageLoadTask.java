/*
 * Decodes one image on its own thread. When fromFile is set it tries the thumbnail file first, and
 * otherwise or on failure it decodes the full image sampled down. The result, or
 * TestPicActivity.addPicBitmap if decoding produced nothing, is cached under cacheKey and handed
 * back through a DeliverTask posted to the loader's display handler.
 */
package com.qualazo.ask.activity.testPic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

/**
 * 功能描述:载入图片的线程，是ImageLoader2方法display里面的线程<br>
 */
class ImageLoadTask extends Thread {
	final boolean						fromFile;
	final String						filePath;
	final String						url;
	final String						cacheKey;
	final ImageLoader2.ImageCallback	callback;
	final ImageView						view;
	final ImageLoader2					loader;
	Bitmap								bmp;

	ImageLoadTask(ImageLoader2 loader, boolean fromFile, String filePath, String url, String cacheKey,
			ImageLoader2.ImageCallback callback, ImageView view) {
		this.loader = loader;
		this.fromFile = fromFile;
		this.filePath = filePath;
		this.url = url;
		this.cacheKey = cacheKey;
		this.callback = callback;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			if (fromFile) {// 如果有缩略图路径
				bmp = BitmapFactory.decodeFile(filePath);// 根据缩略图路径解析图片
				if (bmp == null) {// 如果图片为空就根据原图路径解析图片
					bmp = loader.loadSampledBitmap(url);// 根据原图路径解析图片
				}
			} else {
				bmp = loader.loadSampledBitmap(url);// 根据原图路径解析图片
			}
		} catch (Exception e) {
		}
		// Exceptions above are swallowed, so a failed decode still reaches the cache and the
		// callback with the fallback bitmap.
		if (bmp == null) {
			bmp = TestPicActivity.addPicBitmap;
		}
		Log.i(loader.tag, "-------thumb------" + bmp);
		loader.putCache(cacheKey, bmp);// 保存图片
		if (callback != null) {// 如果回调接口不为空
			// Posting runs the callback on the handler's looper thread rather than on this worker
			// thread, since the callback touches views.
			loader.display.post(new DeliverTask(this));// 在主线程上执行回调
		}
	}
}
