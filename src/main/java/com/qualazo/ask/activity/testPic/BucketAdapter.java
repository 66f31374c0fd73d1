/*
 * Fills a list view with image buckets, one row per bucket showing its name, its image count and
 * its first image as a cover. Rows are recycled through a ViewHolder kept in the row view's tag.
 * Covers load asynchronously through this adapter's own ImageLoader2, which prefers the thumbnail
 * path and reports back through BucketImageCallback. The cover view's tag holds the full image
 * path, so a late result can be matched against the row it was started for.
 */
package com.qualazo.ask.activity.testPic;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.entity.ImageBucket;

import java.util.List;

public class BucketAdapter extends BaseAdapter {

	Activity activity;
	List<ImageBucket> buckets;
	/**
	 * Shared by every row; it applies a bitmap only when the view's tag still equals the path the
	 * load was started for.
	 */
	ImageLoader2.ImageCallback callback = new BucketImageCallback(this);
	ImageLoader2 imageLoader;
	final String logTag = getClass().getSimpleName();

	public BucketAdapter(Activity activity, List<ImageBucket> buckets) {
		this.activity = activity;
		this.buckets = buckets;
		imageLoader = new ImageLoader2();
	}

	@Override
	public int getCount() {
		// A null list gives an empty view instead of an exception.
		return buckets != null ? buckets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(activity, R.layout.item_image_bucket,
					null);
			holder.thumb = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.isselected);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The cover view's tag holds the full image path so that stale loads on recycled rows can
		// be rejected.
		ImageBucket bucket = buckets.get(position);
		holder.countText.setText(bucket.count + "");
		holder.nameText.setText(bucket.bucketName);
		// The selection mark is always hidden in the bucket list.
		holder.selectedIcon.setVisibility(View.GONE);

		if (bucket.imageList != null && bucket.imageList.size() > 0) {// 如果路径列表大于0
			String thumbPath = bucket.imageList.get(0).thumbnailPath;// 获取缩略图路径
			String url = bucket.imageList.get(0).imagePath;

			// The tag must be set before display(), because a cache hit invokes the callback at
			// once and the callback compares the passed URL against this tag.
			String tag = url;
			holder.thumb.setTag(tag);

			imageLoader.display(holder.thumb, thumbPath, url, callback);
		} else {// 缩略图路径列表为0
			// Clearing the bitmap keeps a recycled row from still showing another bucket's cover.
			holder.thumb.setImageBitmap(null);
			Log.e(logTag, "no images in bucket " + bucket.bucketName);
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView thumb;// 显示文件夹图片的视图
		private ImageView selectedIcon;// 显示文件夹是否被选中的视图
		private TextView nameText;// 显示文件名的文本视图
		private TextView countText;// 显示图片数量的文本视图
	}
}
