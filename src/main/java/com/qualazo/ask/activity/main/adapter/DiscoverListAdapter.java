/*
 * Builds each discover row as a freshly inflated layout holding a nested GridView, ignoring
 * convertView so rows are never reused. Every row gets a new DiscoverGridAdapter over that item's
 * grid items, with itemSize passed on for the cell size, and a click listener that opens the about
 * screen.
 */
package com.qualazo.ask.activity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.entity.DiscoverListItem;

import java.util.List;

public class DiscoverListAdapter extends BaseAdapter {

	/**
	 * Read by AboutClickListener to start activities.
	 */
	Context context;
	LayoutInflater inflater;
	int itemSize;
	List<DiscoverListItem> items;
	
	public DiscoverListAdapter(Context context, List<DiscoverListItem> items, int itemSize) {
		this.context = context;
		this.itemSize = itemSize;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
	    return items.size();
	}
	
	@Override
	public Object getItem(int position) {
	    return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
	    return (long) position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View convertView_ = inflater.inflate(R.layout.account_item, null);
	    
	    TextView dateView = (TextView) convertView_.findViewById(R.id.date_tv);
	    TextView birthdayView = (TextView) convertView_.findViewById(R.id.baby_birthday_tv);
	    
	    dateView.setText(items.get(position).getItemName());
	    birthdayView.setText(items.get(position).getItemName());
	    
	    GridView gridView = (GridView) convertView_.findViewById(R.id.noMoveGridView);
	  
	    // A new grid adapter is made on every bind; the cell size is half of itemSize inside it.
	    gridView.setAdapter(new DiscoverGridAdapter(context,items.get(position).getGridViewItems(),itemSize));
	    
	    gridView.setOnItemClickListener(new AboutClickListener(this));

	    return convertView_;
	}

}
