/*
 * Builds the rows of a followed-users or fans list and keeps each row's follow button in step with
 * the server. getView binds a Follow to a row and gives its button a FollowClickListener, which
 * sets busy and pendingUserId before the host screen sends the request. When the host learns the
 * outcome it calls applyFollowChange, which flips the matching item's is_follow value, restyles
 * that row's button (found by its tag) and clears busy.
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

public class FollowListAdapter2 extends ItemListAdapter {
	/**
	 * Set by FollowClickListener when a request starts; only applyFollowChange clears it.
	 */
	boolean busy = false;
	/**
	 * User id of the row whose follow request is in flight, matched again in applyFollowChange.
	 */
	String pendingUserId = null;
	
	public FollowListAdapter2(Context context, ListView listView,
			String thumbsCacheName, ImageTagFactory image, ImageManager imageLoader) {
		super(context, listView, thumbsCacheName, image, imageLoader);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// state 3: no items, show the empty layout
		if (state == 3) {
			view = inflater.inflate(R.layout.follow_empty_layout, null);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);
			// The empty view takes the list's height at bind time, so it fills the visible list
			// area.
			params.height = listView.getHeight();
			view.setLayoutParams(params);
		} else {
			if (view == null) {
				view = inflater.inflate(R.layout.follow_list_item, null);
			}
			ImageView iconView = (ImageView) view
					.findViewById(R.id.follow_item_icon);
			TextView nameView = (TextView) view
					.findViewById(R.id.follow_item_name);
			TextView dateView = (TextView) view
					.findViewById(R.id.follow_item_date);
			Button followButton = (Button) view
					.findViewById(R.id.follow_item_status);

			Follow follow = (Follow) items.get(position);
			nameView.setText(follow.getUname());
			dateView.setText(follow.getBaby_age());
			// is_follow "0" gets the follow style; any other value, null included, gets the
			// followed style.
			if ("0".equals(follow.getIs_follow())) {
				followButton.setBackgroundResource(R.drawable.btn_fans_selector);
			} else {
				followButton.setBackgroundResource(R.drawable.btn_fans_ed_selector);
			}
			// The user id tag lets applyFollowChange find this button with findViewWithTag without
			// knowing the row position.
			followButton.setTag(follow.getUser_id());
			followButton.setOnClickListener(new FollowClickListener(this, follow));
			
			bindUserClick(view.findViewById(R.id.item_body), follow.getUser_id());
			bindUserClick(iconView, follow.getUser_id());
			
			loadImage(follow.getAvatar(), iconView);

		}
		return view;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * On failure the loop never runs and only busy is cleared. On success the first item whose
	 * user id equals pendingUserId toggles, for example "0" to "1", and its button switches to the
	 * followed style if the row is still on screen.
	 */
	public void applyFollowChange(boolean success) {
		for (int i = 0; success && i < items.size(); i++) {
			Follow follow = (Follow) items.get(i);
			if (follow.getUser_id().equals(pendingUserId)) {
				View arrowFollow = listView.findViewWithTag(follow
						.getUser_id());
				if ("0".equals(follow.getIs_follow())) {
					follow.setIs_follow("1");
					if (arrowFollow != null) arrowFollow
							.setBackgroundResource(R.drawable.btn_fans_ed_selector);
				} else {
					follow.setIs_follow("0");
					if (arrowFollow != null) arrowFollow
							.setBackgroundResource(R.drawable.btn_fans_selector);
				}
				break;
			}
		}
		busy = false;
	}
}
