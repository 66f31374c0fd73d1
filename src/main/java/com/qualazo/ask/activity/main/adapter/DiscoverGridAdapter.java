/*
 * Binds the small cells of a discover grid, each showing a background image, a title and a content
 * text taken from a DiscoverGridItem at the same position. New cells are inflated and sized once,
 * then reused through a view holder kept in the cell's tag.
 */
package com.qualazo.ask.activity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.entity.DiscoverGridItem;

import java.util.List;

public class DiscoverGridAdapter extends BaseAdapter {

	 Context context;
	 LayoutInflater inflater;
	 int itemSize;
	 List<DiscoverGridItem> items;
	 
	 /**
	  * Keeps the three child views of one cell so a reused cell is rebound without searching its
	  * layout again.
	  */
	 class GridViewHolder {
		 ImageView backImage;
		 TextView titleView;
		 TextView contentView;
	 }
	 
	 public DiscoverGridAdapter(Context context,List<DiscoverGridItem> items,int _itemSize) {
		 this.context = context;
		 this.itemSize = _itemSize;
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
	    GridViewHolder holder = null; 
	    
	    if (convertView == null) {
			 
	        holder = new GridViewHolder();
	         
	        convertView = inflater.inflate(R.layout.account_grid_title_item, null);
	        
	        // Inflating with a null parent drops the layout root's own size, so the size is set
	        // here: a square of half itemSize, e.g. itemSize 480 gives 240 by 240 pixels. Reused
	        // cells keep this size.
	        convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize / 2, itemSize/2));
	        
	        holder.backImage= (ImageView) convertView.findViewById(R.id.back_img);
	        holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
	        holder.contentView = (TextView) convertView.findViewById(R.id.content_tv);
	        
	        convertView.setTag(holder);
	    } else {
	        holder = (GridViewHolder) convertView.getTag();
	    }
	    
	    // All three views are set on every bind, so nothing from a cell's earlier item remains.
	    holder.backImage.setBackgroundDrawable(items.get(position).getDrawable());
	    holder.titleView.setText(items.get(position).getTitle());
	    holder.contentView.setText(items.get(position).getContent());
	    
	    return convertView;
	}

}
