/*
 * Lists users for the follow and fans screens, each row with an avatar, name, age text and a
 * follow button. The button is tagged with the user's id. FollowItemClickListener sets pending and
 * pendingUserId before a request. toggleFollowState, called with the result, flips that user's
 * follow state in the model and on the tagged button, then clears pending.
 */
package com.qualazo.ask.activity.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.model.Follow;

public class FollowListAdapter extends ItemListAdapter {

	/**
	 * One-request lock, set by FollowItemClickListener and cleared only by toggleFollowState.
	 */
	boolean pending = false;
	/**
	 * User id of the request in flight; toggleFollowState looks for this id in the list.
	 */
	String pendingUserId = null;

	public FollowListAdapter(Context context, ListView listView, String url,
							 ImageTagFactory httpManager, ImageManager parser) {
		super(context, listView, url, httpManager, parser);
	}

	/**
	 * On failure the loop is skipped and only the lock is released. On success the first item
	 * matching pendingUserId flips is_follow and its button background, and later matches stay as
	 * they are.
	 */
	public void toggleFollowState(boolean success) {
		// This local index is named pending and shadows the field, hence this.pending below.
		int pending = 0;
		while(success && pending <items.size()) {
			Follow follow = (Follow) items.get(pending);
			if(follow.getUser_id().equals(pendingUserId)) {
				// findViewWithTag returns null for a row that is not on screen. The model is still
				// flipped, so the next getView draws the new state.
				View button = listView.findViewWithTag(follow.getUser_id());
				// Only "0" counts as not followed and becomes "1"; any other value becomes "0".
				if("0".equals(follow.getIs_follow())) {
					follow.setIs_follow("1");
					if(button != null) button.setBackgroundResource(R.drawable.btn_fans_ed_selector);
				}else {
					follow.setIs_follow("0");
					if(button != null) button.setBackgroundResource(R.drawable.btn_fans_selector);
				}
				break;
			}
			pending++;
		}
		// Released even when no row matched, so a new request can start.
		this.pending = false;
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
			view = inflater.inflate(R.layout.fans_empty_layout, null);
			//让空视图占满列表高度
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT);
			// The list's pixel height replaces MATCH_PARENT, e.g. 900 for a 900px list.
			params.height = listView.getHeight();
			view.setLayoutParams(params);
		}else {

			if (view == null) {
				view = inflater.inflate(R.layout.follow_list_item, null);
			}

			ImageView image = (ImageView)view.findViewById(R.id.follow_item_icon);
			TextView nameView =  (TextView) view.findViewById(R.id.follow_item_name);
			TextView dateView =  (TextView) view.findViewById(R.id.follow_item_date);
			Button status = (Button)view.findViewById(R.id.follow_item_status);

			Follow follow =(Follow) items.get(position);
			nameView.setText(follow.getUname());
			dateView.setText(follow.getBaby_age());

			// "0" gets the not-followed background; any other value gets the followed one.
			if ("0".equals(follow.getIs_follow())) {
				status.setBackgroundResource(R.drawable.btn_fans_selector);
			} else {
				status.setBackgroundResource(R.drawable.btn_fans_ed_selector);
			}
			status.setOnClickListener(new FollowItemClickListener(this,follow));
			// toggleFollowState finds this button by the same user-id tag.
			status.setTag(follow.getUser_id());
			// The row body and the avatar both open this user.
			bindUserClick(view.findViewById(R.id.item_body), follow.getUser_id());
			bindUserClick(image, follow.getUser_id());
			loadImage(follow.getAvatar(), image);
		}

		return view;
	}


}
