/*
 * Shows quality apps as rows with a logo, a name and a description, loading the logo through
 * ItemListAdapter's loadImage; in state 3 the row comes from ItemListAdapter.getView. Clicks are
 * handled at list level by a QualityAppClickListener attached in the constructor.
 */
package com.qualazo.ask.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.model.QualityApp;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;

public class QualityAppListAdapter extends ItemListAdapter {

	public QualityAppListAdapter(Context context, ListView listView, String emptyHint, ImageTagFactory imageLoader, ImageManager imageCache) {
		super(context, listView, emptyHint, imageLoader, imageCache);
		this.bindItemClick(listView);
	}

	public void bindItemClick(ListView listView) {
		listView.setOnItemClickListener(new QualityAppClickListener(this));
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (state != 3) {

			// No holder is kept, so the three views are looked up again on every bind, reused rows
			// included.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.quality_app_list_item, null);
			}

			ImageView logoView = (ImageView) convertView.findViewById(R.id.quality_app_item_icon);
			TextView nameView = (TextView) convertView.findViewById(R.id.quality_app_item_name);
			TextView adescView = (TextView) convertView.findViewById(R.id.quality_app_item_adesc);

			// Items are cast to QualityApp, so outside state 3 the list must hold only QualityApp
			// objects.
			QualityApp app = (QualityApp) items.get(position);
			nameView.setText(app.getApp_name());
			adescView.setText(app.getAdesc());
			this.loadImage(app.getLogo_url(), logoView);

		} else {
			convertView = super.getView(position, convertView, parent);
		}

		return convertView;
	}

}
