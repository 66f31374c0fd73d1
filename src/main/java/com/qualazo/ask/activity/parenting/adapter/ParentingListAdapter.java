/*
 * Adapter for the article list. Each row shows one Parenting item's title, relative time, comment
 * count, summary and cover picture, and tapping a row opens that article through the
 * ParentingItemClickListener registered in the constructor. In state 3 the rows come from the base
 * adapter. updateReplyCount changes the shown comment count of the article with a given id.
 */
package com.qualazo.ask.activity.parenting.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.model.Parenting;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.DateUtils;

public class ParentingListAdapter extends ItemListAdapter {
	public ParentingListAdapter(Context context, ListView listView,
			String tag, ImageTagFactory imageLoader,
			ImageManager options) {
		super(context, listView, tag, imageLoader, options);
		// The click listener is set on the ListView here, so creating the adapter also wires up
		// item taps.
		listView.setOnItemClickListener(new ParentingItemClickListener(this,
				context));
		initImageLoader();
	}
	private void initImageLoader() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
	}
	@Override
	public boolean updateReplyCount(String qid, int delta) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) instanceof Parenting) {
					Parenting parenting = (Parenting) items.get(i);
					if (parenting.getId().equals(qid)) {
						parenting.setCount_comment(String.valueOf(delta));
						notifyDataSetChanged();
						return true;
					}
				}
			}
		}
		return true ;
	}
	@Override
	public long getItemId(int position) {
		// Each row's id is its position.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// In state 3 the row is handed to the base adapter.
		if (state == 3) {
			return super.getView(position, convertView, parent);
		} else {
			// Any recycled view is reused, since outside state 3 the list has a single row layout.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.parenting_list_item,
						null);
			}
			ImageView icon = (ImageView) convertView
					.findViewById(R.id.parenting_item_icon);
			
			TextView name = (TextView) convertView
					.findViewById(R.id.parenting_item_name);
			TextView ago = (TextView) convertView
					.findViewById(R.id.parenting_item_ago);
			TextView msgCount = (TextView) convertView
					.findViewById(R.id.parenting_item_msg_count);
			TextView content = (TextView) convertView
					.findViewById(R.id.parenting_item_content);
			Parenting parenting = (Parenting) items.get(position);
			if (parenting != null) {
				AQuery aq = new AQuery(convertView);
				name.setText(parenting.getAtitle());
				ago.setText(DateUtils.formatRelativeTime(Long.parseLong(parenting.getCreate_at())));
				msgCount.setText(parenting.getCount_comment());
				content.setText(parenting.getSummary());
				// The cover height is held to half the screen width; on a screen 1080 pixels wide
				// that is 540 pixels.
				icon.setMaxHeight(AppUtils.getScreenWidth(context)/2);
				icon.setMinimumHeight(AppUtils.getScreenWidth(context)/2);
				// AQuery loads the cover picture from pic_url into the icon.
				aq.id(icon).image(parenting.getPic_url());
			}
		}
		return convertView;
	}
}
