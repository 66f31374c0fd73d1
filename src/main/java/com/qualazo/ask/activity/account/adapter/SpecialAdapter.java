/*
 * Lists special topics as an image plus a title. It reuses the favourite-parenting row layout, and
 * a click on the row opens SpeciallyDetailActivity through SpecialClickListener. In the empty
 * state the adapter inflates its own empty layout stretched to the list height. removeSpecial
 * drops an item by id and refreshes the list.
 */
package com.qualazo.ask.activity.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.common.smiley.SmileyParser;
import com.qualazo.ask.model.Special;

public class SpecialAdapter extends ItemListAdapter {
	private int listType;
	private String filter = null;

	public SpecialAdapter(Context context, ListView listView, String url,
                          ImageTagFactory httpManager, ImageManager parser , int listType) {
		super(context, listView, url, httpManager, parser);
		this.listType = listType;
		attachList(listView);
	}

	/**
	 * Casts the base item to Special, so a non-Special item throws ClassCastException.
	 */
	public Special getSpecial(int position) {
		return (Special) super.getItem(position);
	}

	public void attachList(ListView listView) {

	}
	
	
	/**
	 * Removes the first item whose id equals catid, then refreshes even when nothing matched.
	 */
	public void removeSpecial(String catid) {
		for(int i= 0;i<items.size();i++) {
			if(((Special)items.get(i)).getId().equals(String.valueOf(catid))) {
				items.remove(i);
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		// Goes through getSpecial, so every item fetched by position passes the Special cast.
		return getSpecial(position);
	}
	
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		//空数据状态
		if(state == 3) {
			// The empty layout ignores convertView and is inflated fresh on each call.
			view = inflater.inflate(R.layout.parent_empty_layout, null);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT);
			// The list's pixel height replaces MATCH_PARENT, so a 900px list gets a 900px empty
			// row.
			params.height = listView.getHeight();
			view.setLayoutParams(params);
		}else{
			if (view == null) {
				// Shares the favourite-parenting row layout, so the same view ids are looked up
				// below.
				view = inflater.inflate(R.layout.account_favorite_parent_list_item, null);
			}
			ImageView image =  (ImageView)view.findViewById(R.id.img);
			TextView questionContent =  (TextView) view.findViewById(R.id.account_question_item_content);

			// A new AQuery wraps this row on each call and is used only to load the image.
			AQuery aq = new AQuery(view);

			Special special =(Special) items.get(position);
			aq.id(image).image(special.getPic_url());
			
			 // Rebound on each call so that a recycled row opens its current special.
			 view.findViewById(R.id.item_body).setOnClickListener(new SpecialClickListener(this,special));
			questionContent.setText(SmileyParser.getInstance(context).addSmileys(special.getTitle()));
		}
		return view;
	}
}
