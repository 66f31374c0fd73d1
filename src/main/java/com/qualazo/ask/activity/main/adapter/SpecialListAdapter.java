/*
 * Binds special items for SpeciallyActivity. Each row shows a cover loaded with the novoda image
 * loader, a tag image loaded with AQuery, a title, and a collect count whose left icon follows
 * is_collected. The collect button carries is_collected as its tag and a
 * SpecialCollectClickListener, which edits items in place and calls notifyDataSetChanged so the
 * rows are rebound here.
 */
package com.qualazo.ask.activity.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.SpeciallyActivity;
import com.qualazo.ask.entity.SpecialItemData;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;

import java.util.List;

public class SpecialListAdapter extends BaseAdapter {

	/**
	 * Shared with SpecialCollectClickListener, which edits entries in place; a null list gives a
	 * count of zero.
	 */
	List<SpecialItemData> items;
	SpeciallyActivity activity;

	private ImageManager imageCache;
	private ImageTagFactory imageLoader;
	private AQuery query;

	public SpecialListAdapter(ImageTagFactory imageLoader, ImageManager imageCache, SpeciallyActivity activity,
			List<SpecialItemData> items) {
		this.imageLoader = imageLoader;
		this.imageCache = imageCache;
		// The placeholder is set on the passed factory object itself.
		this.imageLoader.setDefaultImageResId(R.drawable.default_special_pic);
		this.activity = activity;
		this.items = items;
	}

	static class SpecialViewHolder {
		ImageView coverImg;
		TextView titleView;
		TextView collectCount;
		ImageView tagImg;
	}

	public SpecialItemData getItemData(int position) {
		return items.get(position);
	}

	/**
	 * A true flag (is_collected "0") picks icon_xin, otherwise icon_xin_ed; bounds must be set
	 * before setCompoundDrawables or the drawable has no size to draw.
	 */
	void setCollectState(TextView view, boolean flag) {

		Drawable drawable;
		if (flag) {
			drawable = activity.getResources().getDrawable(R.drawable.icon_xin);

		} else {
			drawable = activity.getResources().getDrawable(R.drawable.icon_xin_ed);
		}

		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		view.setCompoundDrawables(drawable, null, null, null);
		view.postInvalidate();

	}

	protected void loadCover(String url, ImageView imageView) {
		// The load request is stored in the image view's own tag before loading. The holder lives
		// on the row view, not here.
		imageView.setTag(imageLoader.build(url, activity));
		imageCache.getLoader().load(imageView);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.getItemData(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SpecialViewHolder holder;
		if (convertView == null) {
			holder = new SpecialViewHolder();
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.speical_list_item_layout, null);
			holder.coverImg = (ImageView) convertView.findViewById(R.id.cover_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.text_title_tv);
			holder.collectCount = (TextView) convertView.findViewById(R.id.collect_count_btn);
			holder.tagImg = (ImageView) convertView.findViewById(R.id.tag_img);

			convertView.setTag(holder);
		} else {
			holder = (SpecialViewHolder) convertView.getTag();
		}

		final SpecialItemData data = items.get(position);
		// A new AQuery rooted at this row on every bind, stored in the field.
		query = new AQuery(convertView);

		loadCover(data.getPic_url(), holder.coverImg);
		holder.titleView.setText(data.getTitle());
		holder.collectCount.setText(data.getCollect_count());
		// set tag image
		AQuery aq = query.id(holder.tagImg);
		aq.image(data.getTag_pic());

		String state = data.getIs_collected();
		// A null state leaves the icon as it was, while the null is still stored as the tag below.
		if (state != null) {
			setCollectState(holder.collectCount, state.equals("0"));
		}
		holder.collectCount.setTag(state);
		// The position is captured, so the listener edits whichever item sits at that index when
		// clicked.
		holder.collectCount.setOnClickListener(new SpecialCollectClickListener(this, position));

		return convertView;
	}
}
