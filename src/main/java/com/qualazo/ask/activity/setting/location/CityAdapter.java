/*
 * Renders city rows for a list. When the inherited state is 3 it hands the row to the base
 * ItemListAdapter; otherwise it inflates or reuses a location_item row, shows the LocationModel
 * name and picks a background from the row's position. It then attaches a CityItemClickListener
 * that passes the row index to the hosting activity.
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
import com.qualazo.ask.model.LocationModel;

public class CityAdapter extends com.qualazo.ask.activity.base.ItemListAdapter {
	
	public CityAdapter(Context context, ListView listView, String threadTag, ImageTagFactory imageManager, ImageManager imageLoader) {
		super(context, listView, threadTag, imageManager, imageLoader);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// When state is 3 the base class builds the row and none of the code below runs.
		if(state==3){

			return super.getView(position,convertView,parent);
			
		}
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.location_item, null);
		}
		
		LocationModel model = (LocationModel)items.get(position);
		
		TextView text = (TextView) convertView.findViewById(R.id.location_item_name);
		text.setText(model.getName());
		// One row gets the all-round selector; otherwise the first row is top-round, the last is
		// bottom-round and the rest are default. With 3 items, positions 0, 1 and 2 get top,
		// default and bottom.
		if(getCount()==1){
			convertView.setBackgroundResource(R.drawable.btn_all_round_selector);
		}else if(position==0){
			convertView.setBackgroundResource(R.drawable.btn_top_round_selector);			
		}else if(position==getCount()-1){
			convertView.setBackgroundResource(R.drawable.btn_bottom_round_selector);
		}else{
			convertView.setBackgroundResource(R.drawable.btn_default_selector);
		}
		
		convertView.setOnClickListener(new CityItemClickListener(this, position));
		return convertView;
	}
}
