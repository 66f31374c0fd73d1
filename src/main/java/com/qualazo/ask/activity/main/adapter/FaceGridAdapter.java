/*
 * Supplies the smiley picker grid from the SmileyParser singleton: the count, each cell's image
 * and its resource id all come from the parser by position.
 */
package com.qualazo.ask.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qualazo.ask.common.smiley.SmileyParser;

public class FaceGridAdapter extends BaseAdapter {

	private Context context;

	public FaceGridAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return SmileyParser.getInstance(context).getSmileyCount();
	}

	/**
	 * Returns the position itself, boxed, rather than a smiley object.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return SmileyParser.getInstance(context).getSmileyResId(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			// A fixed 85 by 85 pixel cell, set only when the view is first created.
			imageView.setLayoutParams(new AbsListView.LayoutParams(85, 85));
			imageView.setScaleType(ImageView.ScaleType.CENTER);
		} else {
			imageView = (ImageView) convertView;
		}

		imageView.setImageResource(SmileyParser.getInstance(context).getSmileyResId(position));
		// The smiley's text is kept as the view's tag so it can be read back from the clicked
		// cell.
		imageView.setTag(SmileyParser.getInstance(context).getSmileyText(position));

		return imageView;
	}

}
