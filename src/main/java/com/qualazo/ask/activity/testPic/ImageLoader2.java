package com.qualazo.ask.activity.testPic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 异步加载图片，支持缩放。
 */
public class ImageLoader2 {
	/**
	 * HashMap存储图片Cache
	 */
	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public Handler display = new Handler();
	public final String tag = getClass().getSimpleName();

	/**
	 * <br>
	 * 功能简述:通过指定的路径把图片缩放至宽高不超过256再转化为Bitmap <br>
	 * 功能详细描述:<br>
	 * 注意:<br>
	 * 
	 * @param path
	 *            图片所在路径
	 * @return
	 * @throws IOException
	 */
	public Bitmap loadSampledBitmap(String path) throws IOException {
		// First pass decodes only the bounds; this stream is closed after it.
		BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(new File(path)));// 获取指定路径下的图片文件转换成流
		BitmapFactory.Options inOpt = new BitmapFactory.Options();// 创建解析图片的描述类
		inOpt.inJustDecodeBounds = true;// 不解析图片只获取图片的宽和高
		BitmapFactory.decodeStream(inStream, null, inOpt);// 读取图片的宽和高
		inStream.close();

		// 寻找和指定大小接近的2的N次方
		int sampleSize = 0;
		// Finds the smallest shift that brings both sides to 256 or less. Example: 1000x600 needs
		// shift 2 (250x150), so inSampleSize is 4.
		while (((inOpt.outWidth >> sampleSize) > 256) || ((inOpt.outHeight >> sampleSize) > 256)) {
			sampleSize++;
		}
		// The bounds pass consumed and closed the first stream, so a fresh one is opened for the
		// real decode.
		inStream = new BufferedInputStream(new FileInputStream(new File(path)));
		inOpt.inSampleSize = (int) Math.pow(2.0d, sampleSize);
		inOpt.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeStream(inStream, null, inOpt);
		} finally {
			inStream.close();
		}
	}

	/**
	 * 图片加载完成回调接口
	 */
	public interface ImageCallback {
		void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
	}

	/**
	 * 首先检测缓存是否存在，如果存在就直接通过回调给UI设置缩略图<br>
	 * 如果不存在，开启线程加载图片，并插入到缓存 再通过回调给UI设置缩略图<br>
	 * 
	 * @param thumbnailPath
	 *            缩略图所在路径
	 * @param url
	 *            图片所在路径
	 * @param callback
	 *            回调接口
	 */
	public void display(ImageView imageView, String thumbnailPath, String url, ImageCallback callback) {

		if (TextUtils.isEmpty(thumbnailPath) && TextUtils.isEmpty(url)) {
			Log.e(tag, "no paths pass in");
			return;
		}
		// If the bitmap thumbnailPath is not null. means you should load the
		// image from its thumbnail
		// first.
		// If you want it load a large one, using the field url.
		boolean isThumbnail;
		String key;
		if (!TextUtils.isEmpty(thumbnailPath)) {
			// use thumbnail
			isThumbnail = true;
			// The cache key is the thumbnail path when one is given, otherwise the url, so one
			// image may be cached under two different keys.
			key = thumbnailPath;
		} else if (!TextUtils.isEmpty(url)) {
			// use large image
			isThumbnail = false;
			key = url;
		} else {
			return;
		}

		// A soft reference can be cleared by the collector, so a present key may still give null;
		// that case falls through to a reload.
		SoftReference<Bitmap> sbm;// 取软引用，将图片软引用赋给sbm
		synchronized (cache) {
			sbm = cache.get(key);
		}
		if (sbm != null) {// 如果缓存中包含此键值
			Bitmap bmp = sbm.get();// 从软引用中获取图片
			if (bmp != null) {// 如果图片不为空，就设置缩略图
				if (callback != null) {
					// The callback always gets url, not key, because callers compare it with the
					// view's tag.
					callback.onImageLoaded(imageView, bmp, url);
				}
				imageView.setImageBitmap(bmp);
				Log.d(tag, "hit cache");
				return;
			}
		}

		// Clears the view before the async load so a recycled view does not show its previous
		// image meanwhile.
		imageView.setImageBitmap(null);
		new ImageLoadTask(this, isThumbnail, thumbnailPath, url, key, callback, imageView).start();
	}

	/**
	 * 功能简述:添加图片到Cache<br>
	 * 功能详细描述:<br>
	 * 注意:<br>
	 * 
	 * @param url
	 *            缓存键值
	 * @param bmp
	 *            加载后的bitmap
	 */
	public void putCache(String url, Bitmap bmp) {
		// Empty keys and null bitmaps are never cached.
		if (!TextUtils.isEmpty(url) && bmp != null) {
			synchronized (cache) {
				cache.put(url, new SoftReference<Bitmap>(bmp));
			}
		}
	}

}
