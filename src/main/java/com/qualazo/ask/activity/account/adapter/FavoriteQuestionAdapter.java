/*
 * Lists favourite questions. Each row shows the asker's avatar, name and age, a star badge, the
 * question text, a picture marker, a relative time and the reply count. A click on the row body
 * opens the question through QuestionClickListener. The empty state inflates a separate layout
 * stretched to the list's height.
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
import com.qualazo.ask.model.Question;
import com.qualazo.ask.util.DateUtils;

public class FavoriteQuestionAdapter extends ItemListAdapter {

	private String filter = null;
	public FavoriteQuestionAdapter(Context context, ListView listView, String url,
			ImageTagFactory httpManager, ImageManager parser) {
		super(context, listView, url, httpManager, parser);

		attachList(listView);
	}

	/**
	 * Called from the constructor and left empty.
	 */
	public void attachList(ListView listView) {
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
			// The height is taken from the list in pixels, so the empty layout covers the whole
			// list, e.g. 900px for a 900px list.
			params.height = listView.getHeight();
			view.setLayoutParams(params);
		}else {
			if (view == null) {
				view = inflater.inflate(R.layout.account_favorite_question_list_item, null);
			}
			TextView questionContent =  (TextView) view.findViewById(R.id.account_question_item_content);
			TextView TimeView =  (TextView) view.findViewById(R.id.account_question_item_ago);
			TextView msgCountView =  (TextView) view.findViewById(R.id.account_question_item_msg_count);
			ImageView	questionIsImg =  (ImageView) view.findViewById(R.id.account_question_item_is_contentimg);

			TextView unameView = (TextView) view.findViewById(R.id.user_name_tv);
			TextView ageView = (TextView) view.findViewById(R.id.baby_age_tv);
			ImageView imgView = (ImageView) view.findViewById(R.id.user_avatar_img);

			// Every item must be a Question, or the cast throws ClassCastException.
			Question question=(Question) items.get(position);
			unameView.setText(question.getUname());
			ageView.setText(question.getAge());

			// A new AQuery wraps this row on each call for the avatar and the badge.
			AQuery aq = new AQuery(view);
			aq.id(imgView).image(question.getAvatar());

			View contentLayout =  (View) view.findViewById(R.id.item_body);
			// "1" and "2" show the badge with different drawables, and any other value hides it.
			// Hiding it matters because a recycled row may still show an earlier badge.
			if(question.getIs_star().equals("1")) {
				aq.id(R.id.v_img).visibility(View.VISIBLE).image(R.drawable.v);
			}else if(question.getIs_star().equals("2")) {
				aq.id(R.id.v_img).visibility(View.VISIBLE).image(R.drawable.v_dr);
			}else {
				aq.id(R.id.v_img).visibility(View.GONE);
			}
			contentLayout.setOnClickListener(new QuestionClickListener(this,question));

			// Only exactly "0" hides the picture marker, and any other value, null included, shows
			// it. INVISIBLE keeps its space, so the row layout does not shift.
			if("0".equals(question.getHas_img())) {
				questionIsImg.setVisibility(View.INVISIBLE);
			}else {
				questionIsImg.setVisibility(View.VISIBLE);
			}
			questionContent.setText(SmileyParser.getInstance(context).addSmileys(question.getQcontent()));
			// create_at must be a numeric string; anything else throws NumberFormatException
			// before the time is shown.
			long time = Long.parseLong(question.getCreate_at());
			TimeView.setText(DateUtils.formatRelativeTime(time));
			// The reply count goes through the smiley parser like the text fields.
			msgCountView.setText(SmileyParser.getInstance(context).addSmileys(question.getCount_reply()));
		}
		return view;
	}
}
