/*
 * Groups the media store's image rows into albums keyed by bucket id and joins each picture to its
 * thumbnail file from a second query. The result is cached in one process-wide instance. init must
 * run before the first read: without a context, reading yields an empty list, and that empty list
 * stays cached until a refresh or a new init.
 */
package com.qualazo.ask.activity.testPic;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.qualazo.ask.entity.ImageBucket;
import com.qualazo.ask.entity.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's photo albums, read from the media store: one ImageBucket per album (folder), with
 * its pictures whose files exist, newest first. init() starts afresh; getBucketList(false) then
 * reuses the albums read since, getBucketList(true) reads them again.
 */
public class AlbumHelper {
	private static AlbumHelper instance;

	private Context context;
	private List<ImageBucket> buckets;

	/**
	 * Synchronized so that two threads asking at once still get the same instance.
	 */
	public static synchronized AlbumHelper getInstance() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		// The application context is kept, not the caller's, so the long-lived instance does not
		// hold on to an activity.
		this.context = context.getApplicationContext();
		buckets = null;
	}

	public List<ImageBucket> getBucketList(boolean refresh) {
		if (refresh || buckets == null) {
			buckets = readBuckets();
		}
		return buckets;
	}

	private List<ImageBucket> readBuckets() {
		// The LinkedHashMap keeps albums in the order of their first picture; since rows arrive
		// newest first, the album with the most recent picture comes first.
		Map<String, ImageBucket> byId = new LinkedHashMap<String, ImageBucket>();
		if (context == null) {
			return new ArrayList<ImageBucket>();
		}
		// Thumbnails are read first, so each picture can be matched by id in this single pass.
		Map<String, String> thumbnails = readThumbnails();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
					null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				// Rows whose file no longer exists are skipped, so no album is created unless it
				// has at least one existing file.
				if (path == null || !new File(path).exists()) {
					continue;
				}
				String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
				ImageBucket bucket = byId.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(
							cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
					bucket.imageList = new ArrayList<ImageItem>();
					byId.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
				item.imagePath = path;
				// Null when the media store has no existing thumbnail for this id.
				item.thumbnailPath = thumbnails.get(item.imageId);
				bucket.imageList.add(item);
				// The count is refreshed after each add, so it ends equal to the album's number of
				// pictures.
				bucket.count = bucket.imageList.size();
			}
		} catch (Exception e) {
			// A failure partway through keeps the albums gathered so far, and the cursor is still
			// closed in finally.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new ArrayList<ImageBucket>(byId.values());
	}

	/** The thumbnail file of each picture id, where the media store has one that exists. */
	private Map<String, String> readThumbnails() {
		Map<String, String> thumbnails = new LinkedHashMap<String, String>();
		String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns,
					null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
				// If several thumbnail rows exist for one picture, the later row wins.
				if (path != null && new File(path).exists()) {
					thumbnails.put(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID)), path);
				}
			}
		} catch (Exception e) {
			// no thumbnails: the pictures themselves are shown small
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return thumbnails;
	}
}
