/*
 * Lists approval entries. Each row shows the author's avatar, name and age text, plus the question
 * text, reply text and time. A click on the row body opens the question, and a click on the avatar
 * goes to that user through bindUserClick. Row data comes from the base adapter's items and state,
 * and an empty state is handed to the base getView.
 */
package com.qualazo.ask.activity.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.common.smiley.SmileyParser;
import com.qualazo.ask.model.ApproveReply;

public class ApprovalListAdapter extends ItemListAdapter {

	public ApprovalListAdapter(Context context, ListView listView, String url,
			ImageTagFactory httpManager, ImageManager parser) {
		super(context, listView, url, httpManager, parser);

		// attachList is called from the constructor, so an override would run before any subclass
		// field initializers.
		attachList(listView);
	}

	/**
	 * Empty here; nothing extra is attached to the list.
	 */
	public void attachList(ListView listView) {

	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		//空数据状态
		if(state == 3) {
			// The base adapter supplies the row for the empty state.
			view = super.getView(position, convertView, parent);
		}else {
			// A recycled row is reused; only a null convertView inflates a new layout.
			if (view == null) {
				view = inflater.inflate(R.layout.account_approval_list_item, null);
			}
			ImageView userImge = (ImageView)view.findViewById(R.id.account_approval_item_icon);
			TextView userNameView =  (TextView) view.findViewById(R.id.account_approval_item_name);
			TextView ageView =  (TextView) view.findViewById(R.id.account_approval_item_date);
			TextView questionContent =  (TextView) view.findViewById(R.id.account_approval_item_content);
			TextView replyContent =  (TextView) view.findViewById(R.id.account_approval_reply_content);
			TextView timeView = (TextView) view.findViewById(R.id.account_approval_item_ago);

			// Every item must be an ApproveReply, or the cast throws ClassCastException.
			ApproveReply reply=(ApproveReply) items.get(position);

			View contentLayout =  (View) view.findViewById(R.id.item_body);
			// Rebound on each call since a recycled row may belong to another reply.
			contentLayout.setOnClickListener(new ApprovalClickListener(this,reply));

			userNameView.setText(reply.getUser_name());
			ageView.setText(reply.getBaby_age());
			questionContent.setText(SmileyParser.getInstance(context).addSmileys(reply.getQcontent()));
			replyContent.setText(SmileyParser.getInstance(context).addSmileys(reply.getRcontent()));
			timeView.setText(reply.getCreate_at());
			// The avatar opens the author, identified by user id.
			bindUserClick(userImge, reply.getUser_id());
			loadImage(reply.getUser_avatar(), userImge);
		}
		return view;
	}
}
