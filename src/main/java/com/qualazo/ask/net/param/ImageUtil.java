/*
 * Shrinks photos. A file over 200 KB is decoded at reduced resolution, then either lowered in JPEG
 * quality until it fits 200 KB or, if already small enough, rotated per its EXIF tag, and written
 * to temp.jpg in the image cache directory, whose path is returned. In other cases, including
 * decode or write failure, compressImage returns the input path.
 */
package com.qualazo.ask.net.param;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.qualazo.ask.activity.testPic.ImageUtils;
import com.qualazo.ask.common.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
	public static int calculateInSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		// Up to 8, the size rises to the next power of two (3 gives 4, 5 gives 8); above 8 it
		// rounds up to a multiple of 8 (9 and 12 give 16, 17 gives 24).
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	public static Bitmap decodeSampledBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight. For a 4000 by 3000 photo with the
		// 384000 pixel cap, sqrt(31.25) rounds up to 6 and then to sample 8, so the second pass
		// yields a 500 by 375 bitmap.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = ImageUtil
				.calculateInSampleSize(opts, -1, 640 * 600);
		opts.inJustDecodeBounds = false;
		try {

			Bitmap bmp = BitmapFactory.decodeFile(path, opts);
			return bmp;
		} catch (Exception e) {
			return null;
		}

	}

	private static String saveTempJpeg(byte[] jpeg) throws IOException {
		// The file name is fixed, so each call replaces the previous output.
		File tempFile = new File(AppConfig.imageCacheDirectory, "temp.jpg");
		if (tempFile.exists()) {
			tempFile.delete();
		}
		FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
		try {
			fileOutputStream.write(jpeg);
			fileOutputStream.flush();
		} finally {
			fileOutputStream.close();
		}
		return tempFile.getAbsolutePath();
	}

	private static byte[] toJpegBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		return stream.toByteArray();
	}

	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize;
		double w = options.outWidth;
		double h = options.outHeight;

		if (maxNumOfPixels == -1) {
			initialSize = 1;
		} else {
			initialSize = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		}
		int lowerBound;
		if (minSideLength == -1) {
			lowerBound = 400;
		} else {
			lowerBound = (int) Math.min(Math.floor(w / minSideLength),
					Math.floor(h / minSideLength));
		}
		// With a pixel cap and no minimum side, lowerBound is 400 and the pixel-based size is
		// kept.
		if (lowerBound >= initialSize) {
			if (maxNumOfPixels == -1 && minSideLength == -1) {
				initialSize = 1;
			} else if (minSideLength != -1) {
				initialSize = lowerBound;
			}
		}
		return initialSize;
	}

	public static int getExifRotation(String path) {

		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);

			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {

			case ExifInterface.ORIENTATION_NORMAL:
				return 0;
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Flipped and transposed orientations, and an unreadable file, count as no rotation.
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String compressImage(String filePath) { 
		int imageSize = 200;
		int imageQuality = 90; 
		File file = new File(filePath); 
		
		
		Bitmap bitmap = null;
		// Integer division: a 200.9 KB file counts as 200 and its path is returned untouched.
		if(file.length()/1024  > imageSize ){
			if(null != (bitmap = decodeSampledBitmap(filePath))){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				if(((baos.toByteArray().length) / 1024) > imageSize){ 
					
					// Each pass re-encodes from the bitmap at quality 90, then 80, 70 and so on,
					// until the output is at most 200 KB. This branch saves without checking the
					// EXIF rotation.
					while((baos.toByteArray().length/1024) > imageSize){ 
						baos.reset();
						bitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, baos);
						imageQuality -= 10; 
					} 
					try {
						return saveTempJpeg(baos.toByteArray());
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}else{
				// The quality-100 bytes are decoded again. When EXIF reports any rotation they
				// pass through ImageUtils.rotateBitmap, and the bitmap is then saved at quality
				// 100.
				Bitmap b = BitmapFactory.decodeStream(
						new ByteArrayInputStream(baos.toByteArray()), null,
						null);
				try {
					if(ImageUtil.getExifRotation(filePath)!=0){
					return saveTempJpeg(toJpegBytes(ImageUtils.rotateBitmap(b)));
					}else {
						return saveTempJpeg(toJpegBytes(b)); 
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} 
		}
		return filePath;
	}

}
