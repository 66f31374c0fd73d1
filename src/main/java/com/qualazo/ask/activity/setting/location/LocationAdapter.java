/*
 * Renders location rows the same way as the city list: state 3 defers to the base ItemListAdapter,
 * and otherwise a reused or inflated location_item row shows the LocationModel name with a
 * position-based background. A LocationItemClickListener then sends the tapped index to
 * City2Activity.
 */
package com.qualazo.ask.activity.setting.location;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.model.LocationModel;

public class LocationAdapter extends ItemListAdapter {

	public LocationAdapter(Context context, ListView listView,
			String threadTag, ImageTagFactory imageManager, ImageManager imageLoader) {
		super(context, listView, threadTag, imageManager, imageLoader);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When state is 3 the base class supplies the row and the location-specific rendering is
		// skipped.
		if (this.state == 3) {

			return super.getView(position, convertView, parent);

		}
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.location_item, null);
		}
		LocationModel model = (LocationModel) this.items.get(position);
		((TextView) convertView.findViewById(R.id.location_item_name))
				.setText(model.getName());
		// A lone row gets the all-round selector; otherwise the first is top-round, the last is
		// bottom-round and the middle rows are default. With 2 items, position 0 is top and
		// position 1 is bottom.
		if (getCount() == 1) {
			convertView.setBackgroundResource(R.drawable.btn_all_round_selector);
		} else if (position == 0) {
			convertView.setBackgroundResource(R.drawable.btn_top_round_selector);
		} else if (position == getCount() - 1) {
			convertView
					.setBackgroundResource(R.drawable.btn_bottom_round_selector);
		} else {
			convertView.setBackgroundResource(R.drawable.btn_default_selector);
		}
		// A new listener is attached on each bind, so a recycled row always reports its current
		// position.
		convertView.setOnClickListener(new LocationItemClickListener(this,
				position));
		return convertView;
	}

}
