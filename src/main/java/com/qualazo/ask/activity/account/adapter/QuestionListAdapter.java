/*
 * Builds the rows of the user's own question list. Each row shows the question text and reply
 * count through the smiley parser, plus a relative creation time. A tap opens the question. A long
 * press stores the question id in pendingQid and opens a delete menu, and one shared callback
 * sends the delete for that id.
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
import com.qualazo.ask.model.Question;
import com.qualazo.ask.util.DateUtils;
import com.qualazo.ask.util.DialogFactory;

public class QuestionListAdapter extends ItemListAdapter {
	/**
	 * Id of the most recent long-pressed question, read by QuestionCallback only when a menu
	 * choice arrives.
	 */
	String pendingQid = null;
	DialogFactory.ItemSelectListener callback = new QuestionCallback(this);

	public QuestionListAdapter(Context context, ListView listView,
			String thumbsCacheName, ImageTagFactory image, ImageManager imageLoader) {
		super(context, listView, thumbsCacheName, image, imageLoader);
		bindListView(listView);
	}

	public void bindListView(ListView listView) {

	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// state 3: no items, the base adapter shows the empty view
		if (state == 3) {
			view = super.getView(position, view, viewgroup);
		} else {
			if (view == null) {
				view = inflater.inflate(R.layout.account_question_list_item,
						null);
			}

			TextView titleView = (TextView) view
					.findViewById(R.id.account_question_item_content);
			TextView dateView = (TextView) view
					.findViewById(R.id.account_question_item_ago);
			TextView logoView = (TextView) view
					.findViewById(R.id.account_question_item_msg_count);

			Question question = (Question) items.get(position);
			View itemView = view.findViewById(R.id.item_body);
			// New listeners are made on every bind, so a recycled row always acts on the question
			// now at this position.
			itemView.setOnClickListener(new QuestionClickListener2(this, question));
			itemView.setOnLongClickListener(new QuestionLongClickListener(this, question));

			titleView.setText(SmileyParser.getInstance(this.context)
					.addSmileys(question.getQcontent()));
			// create_at is parsed as a long; a missing or non-numeric value throws
			// NumberFormatException while the row binds.
			dateView.setText(DateUtils.formatRelativeTime(Long
					.parseLong(question.getCreate_at())));
			logoView.setText(SmileyParser.getInstance(this.context)
					.addSmileys(question.getCount_reply()));
		}
		return view;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
