/*
 * Lists blocked users, each with an avatar, name, age text and an unblock button. Rows cache their
 * child views in a ViewHolder kept as the view's tag. The button's BlackRemoveListener asks
 * AccountBlackActivity to unblock the user and drops the row. A click on the row opens that user.
 */
package com.qualazo.ask.activity.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.model.BlackInfo;

public class BlackListAdapter extends ItemListAdapter {

	public BlackListAdapter(Context context, ListView listView, String url,
			ImageTagFactory httpManager, ImageManager parser) {
		super(context, listView, url, httpManager, parser);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		//空数据状态
		if(state == 3) {
			view = super.getView(position, convertView, parent);
		}else {
			ViewHolder holder;
			// The first use inflates the layout and caches its child views in a ViewHolder stored
			// as the tag. Recycled rows read it back and skip the findViewById calls.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.account_black_list_item, null);
				holder.icon = (ImageView) view.findViewById(R.id.item_icon_iv);
				holder.name = (TextView) view.findViewById(R.id.item_name_tv);
				holder.age = (TextView) view.findViewById(R.id.item_age_tv);
				holder.statusButton = (Button)view.findViewById(R.id.item_status_btn);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			BlackInfo info = (BlackInfo) items.get(position);
			holder.name.setText(info.getUser_name());
			holder.age.setText(info.getBaby_age());
			// A new listener is bound per call because the recycled button may have served a
			// different entry.
			holder.statusButton.setOnClickListener(new BlackRemoveListener(this,info));
			loadImage(info.getUser_avatar(), holder.icon);
			// The numeric uid is turned into a String by concatenation, and the whole row opens
			// that user.
			bindUserClick(view, info.getUid()+"");
		}
		return view;
	}

	/**
	 * Holds the four child views of one row, so that lookups happen once per inflated view.
	 */
	class ViewHolder{
		ImageView icon ;
		TextView name;
		TextView age;
		Button  statusButton;
	}
}
