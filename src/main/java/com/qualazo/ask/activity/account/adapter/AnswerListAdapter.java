/*
 * Lists the signed-in user's own replies, each row showing its text, a parent reply's text and a
 * time. A long press stores the reply id on the adapter and opens a delete menu. The shared
 * AnswerDeleteCallback then reads that id and asks AccountAnswerActivity to delete it. The
 * activity is then expected to call removeReply.
 */
package com.qualazo.ask.activity.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.common.smiley.SmileyParser;
import com.qualazo.ask.model.UserReply;
import com.qualazo.ask.util.DialogFactory;

public class AnswerListAdapter extends ItemListAdapter {

	/**
	 * Set by ReplyLongClickListener on each long press and read by AnswerDeleteCallback, so it
	 * holds only the most recently pressed row.
	 */
	String replyId = null;

	/**
	 * One callback serves every row's menu; it knows which reply to delete only through replyId.
	 */
	DialogFactory.ItemSelectListener deleteCallback = new AnswerDeleteCallback(this);

	public AnswerListAdapter(Context context, ListView listView, String url,
			ImageTagFactory httpManager, ImageManager parser) {
		super(context, listView, url, httpManager, parser);
	}

	@Override
	public boolean removeReply(String replyId) {
		// A null list counts as nothing to remove and still reports true.
		if(items ==null) return true;
		for(int i= 0;i<items.size();i++) {
			// Items that are not UserReply are skipped. Only the first matching id is removed, and
			// the loop stops because removal shifts later indexes.
			if(items.get(i) instanceof UserReply && ((UserReply)items.get(i)).getReply_id().equals(replyId)) {
				items.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
		// Returns true whether or not a match was found.
		return true;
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
			// The base adapter supplies the row for the empty state.
			view = super.getView(position, convertView, parent);
		}else {
			// A recycled row is reused; only a null convertView inflates a new layout.
			if (view == null) {
				view = inflater.inflate(R.layout.account_answer_list_item, null);
			}
			TextView questionContent =  (TextView) view.findViewById(R.id.account_answer_item_content);
			TextView replyContent =  (TextView) view.findViewById(R.id.account_answer_reply_content);
			TextView timeView = (TextView) view.findViewById(R.id.account_answer_item_ago);

			UserReply reply =(UserReply) items.get(position);

			View contentLayout =  (View) view.findViewById(R.id.item_body);
			// Both listeners are rebound on every call because a recycled row may have shown a
			// different reply before.
			contentLayout.setOnClickListener(new ReplyClickListener(this,reply));
			contentLayout.setOnLongClickListener(new ReplyLongClickListener(this,reply));
			questionContent.setText(SmileyParser.getInstance(context).addSmileys(reply.getRcontent()));
			// The view named for the question shows this reply's own text, and the reply view
			// shows the text of the reply returned by getPreply.
			replyContent.setText(SmileyParser.getInstance(context).addSmileys(reply.getPreply().getRcontent()));
			timeView.setText(reply.getCreate_at());
		}
		return view;
	}
}
