/*
 * Backs the photo grid for one bucket. Each cell shows a thumbnail and a selection mark driven by
 * its ImageItem's isSelected flag. Taps go to a GridItemTapListener built on each bind, which
 * toggles selection, keeps selectedCount and selectedPaths in step, and reports the running total
 * through CountChangeListener. Thumbnails load asynchronously through ImageLoader2 and
 * GridImageCallback, and the cell's tag holds the full path so stale results are rejected.
 */
package com.qualazo.ask.activity.testPic;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.entity.ImageItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridAdapter extends BaseAdapter {

	Activity activity;
	List<ImageItem> items;
	/**
	 * Counts images picked in this grid; the tap listener adds the shared queue size to it when
	 * enforcing the limit of five.
	 */
	int selectedCount = 0;
	/**
	 * Keys and values are the same image path; ConfirmClickListener reads the values to fill the
	 * queue.
	 */
	Map<String, String> selectedPaths = new HashMap<String, String>();
	ImageLoader2.ImageCallback callback = new GridImageCallback(this);
	ImageLoader2 imageLoader;
	final String logTag = getClass().getSimpleName();
	/**
	 * Optional; when it is null, the tap listener skips count notifications.
	 */
	CountChangeListener countListener = null;
	/**
	 * Receives message 0 when a tap would go past the limit.
	 */
	Handler handler;

	public GridAdapter(Activity activity, List<ImageItem> items, Handler handler) {
		this.activity = activity;
		this.items = items;
		imageLoader = new ImageLoader2();
		this.handler = handler;
	}

	public void setCountListener(CountChangeListener listener) {
		this.countListener = listener;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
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

			convertView = View.inflate(activity, R.layout.item_image_grid, null);
			holder.thumb = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.isselected);
			holder.titleText = (TextView) convertView.findViewById(R.id.item_image_grid_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageItem picItem = items.get(position);
		// The tag is set before display() because a cache hit calls back at once, and the callback
		// checks this tag.
		holder.thumb.setTag(picItem.imagePath);
		imageLoader.display(holder.thumb, picItem.thumbnailPath, picItem.imagePath, callback);

		if (picItem.isSelected) {
			holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
			holder.titleText.setBackgroundResource(R.drawable.bgd_relatly_line);
		} else {// 需要重新设置背景，因为convertView会重复利用
			// Both the mark and the background must be reset here, or a recycled cell keeps the
			// previous item's look.
			holder.selectedIcon.setImageResource(-1);
			holder.titleText.setBackgroundColor(0);
		}

		// A new listener on each bind captures the current position, item and holder in place of
		// the one a recycled view carried.
		holder.thumb.setOnClickListener(new GridItemTapListener(this, position, picItem, holder));

		return convertView;
	}

	public interface CountChangeListener {
		public void onCountChanged(int count);
	}

	class ViewHolder {
		private ImageView thumb;
		ImageView selectedIcon;
		TextView titleText;
	}
}
