/*
 * Binds question rows on the home list on top of ItemListAdapter, which supplies the items,
 * inflater, state, image loading and user click helpers. Outside state 3 each row shows the
 * asker's name, baby age, an image flag, a reward label, the star style, the content with smileys,
 * a relative time and a reply count. Each row's body gets its own QuestionClickListener, which
 * opens the detail screen.
 */
package com.qualazo.ask.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.common.smiley.SmileyParser;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.util.DateUtils;
import com.qualazo.ask.util.StringUtils;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;

import java.util.List;

public class HomeQuestionAdapter extends ItemListAdapter {

	public HomeQuestionAdapter(Context context, ListView listView, String emptyHint, ImageTagFactory imageLoader, ImageManager imageCache) {
		super(context, listView, emptyHint, imageLoader, imageCache);
		this.bindItemClick(listView);
	}

	/**
	 * Left empty, so the list view gets no item listener and clicks come only from the per-row
	 * listener set in getView; it is called from the constructor.
	 */
	public void bindItemClick(ListView listView) {
		return;
	}

	/**
	 * One row's views, made on first inflate and kept as the row's tag.
	 */
	static class QuestionViewHolder {
		ImageView icon;
		ImageView starImage;
		TextView nameView;
		TextView babyDate;
		ImageView imgFlag;
		TextView contentView;
		TextView agoView;
		TextView msgCount;
		TextView rewardCount;
		ImageView topImage;
	}

	@Override
	public void addItemsAndClear(List list) {
		super.addItemsAndClear(list);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// State 3 hands the whole row to ItemListAdapter.getView; any other state binds a Question
		// from items.
		if (state == 3) {
			convertView = super.getView(position, convertView, parent);
		} else {
			QuestionViewHolder holder = null;
			if (convertView == null) {

				holder = new QuestionViewHolder();

				convertView = inflater.inflate(R.layout.home_list_item, null);

				// item top
				holder.icon = (ImageView) convertView.findViewById(R.id.category_item_icon);
				holder.starImage = (ImageView) convertView.findViewById(R.id.category_item_star);
				holder.nameView = (TextView) convertView.findViewById(R.id.category_item_name);
				holder.babyDate = (TextView) convertView.findViewById(R.id.category_item_baby_date);
				// img flag
				holder.imgFlag = (ImageView) convertView.findViewById(R.id.has_img_flag);
				// item content
				holder.contentView = (TextView) convertView.findViewById(R.id.category_item_content);
				// bottom
				holder.agoView = (TextView) convertView.findViewById(R.id.category_item_ago);
				holder.msgCount = (TextView) convertView.findViewById(R.id.category_item_msg_count);
				holder.rewardCount = (TextView) convertView.findViewById(R.id.category_item_reward_count);

				holder.topImage = (ImageView) convertView.findViewById(R.id.question_item_top);

				convertView.setTag(holder);

			} else {
				holder = (QuestionViewHolder) convertView.getTag();
			}

			Question question = (Question) this.items.get(position);

			// A new listener is set on every bind, so a reused row opens the question it now
			// shows, not the one it was built for.
			convertView.findViewById(R.id.item_body).setOnClickListener(new QuestionClickListener(this, question));

			holder.topImage.setVisibility(View.GONE);

			holder.nameView.setText(question.getUser_name());
			holder.babyDate.setText(question.getBaby_age());

			// INVISIBLE keeps the flag's space, so the row layout does not shift between questions
			// with and without images.
			if ("0".equals(question.getHas_img())) {
				holder.imgFlag.setVisibility(View.INVISIBLE);
			} else {
				holder.imgFlag.setVisibility(View.VISIBLE);
			}

			// Reward type 1 removes the label; otherwise only a non-empty amount other than "0" is
			// shown, e.g. "20" is shown while "0" or an empty amount leaves an invisible
			// placeholder.
			if (question.getReward_type() == 1) {
				holder.rewardCount.setVisibility(View.GONE);
			} else {
				if (StringUtils.isNotEmpty(question.getReward_gold()) && !"0".equals(question.getReward_gold())) {
					holder.rewardCount.setVisibility(View.VISIBLE);
					holder.rewardCount.setText(question.getReward_gold());
				} else {
					holder.rewardCount.setVisibility(View.INVISIBLE);
				}
			}

			// is_star must be numeric; a null or non-numeric value makes parseInt throw during the
			// bind.
			this.setVipStyle(holder.starImage, Integer.parseInt(question.getIs_star()));

			holder.contentView.setText(SmileyParser.getInstance(context).addSmileys(question.getQcontent()));

			// create_at is parsed as a long, so it must be a plain integer string.
			holder.agoView.setText(DateUtils.formatRelativeTime(Long.parseLong(question.getCreate_at())));

			holder.msgCount.setText(question.getCount_reply());

			this.bindUserClick(holder.icon, question.getUser_id());
			loadImage(question.getUser_avatar(), holder.icon);
		}

		return convertView;
	}
}
