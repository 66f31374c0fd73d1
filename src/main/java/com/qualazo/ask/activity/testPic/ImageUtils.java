/*
 * Static helpers for picked images: rotating a bitmap by 90 degrees and decoding a file
 * downsampled so that neither side exceeds 1000 pixels. The static fields hold selection state
 * shared between activities; PhotoActivity, for example, reads bitmaps, queueItems and
 * selectedPosition from here.
 */
package com.qualazo.ask.activity.testPic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.entity.PicQueueItem;
import com.qualazo.ask.util.ImageFileUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
	
	public static int selectedPosition = 0;
	public static boolean isChecked = true;
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public static List<PicQueueItem> queueItems = new ArrayList<PicQueueItem>();
	
	/**
	 * 旋转Bitmap
	 */
	public static Bitmap rotateBitmap(Bitmap b) {
		Matrix mtx = new Matrix();
		mtx.reset();
		mtx.postRotate(90);
		// A 90 degree rotation swaps the dimensions, so a 400x300 source yields a 300x400 bitmap.
		Bitmap rotated = Bitmap.createBitmap(b,0,0,b.getWidth(), b.getHeight(), mtx, true);
		if (b!=null && b.isRecycled()) {
			b.recycle();
		}
		System.gc();
		return rotated;
	}
	
	/**
	 * 将图片复制到临时文件后，按宽高不超过1000像素的比例采样解码
	 */
	public static Bitmap decodeSampledBitmap(String filePath) throws IOException {
		File thumbnailFile = new File(filePath);
		
		// Every call overwrites the same temp.jpg in the image cache directory, and both decode
		// passes read that copy.
		File file = new File(AppConfig.imageCacheDirectory, "temp.jpg");
		ImageFileUtil.copyFile(thumbnailFile, file);
		
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bis, null, options);
		bis.close();

		// Finds the smallest power of two that brings both sides to 1000 or less. A 4000x3000
		// image needs factor 2, because 4000>>1 = 2000 is still too large and 4000>>2 = 1000
		// passes.
		int factor = 0;
		while (options.outWidth >> factor > 1000 || options.outHeight >> factor > 1000)
			factor++;

		bis = new BufferedInputStream(new FileInputStream(file));
		// inSampleSize is 2^factor, so the 4000x3000 example is decoded at about 1000x750.
		options.inSampleSize = (int) Math.pow(2.0, factor);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(bis, null, options);
		bis.close();
		return bitmap;
	}

}
