/*
 * Feeds the question list, building each row from one Question in the list given at construction.
 * Rows are reused through a ViewHolder kept in the view's tag. getView fills the text, flags,
 * reward display and member style, then attaches new click listeners for the avatar and the row
 * body. It finally hands the avatar to the image loader. The list is stored as given and is not
 * copied, so outside changes show up on the next getView call.
 */
package com.qualazo.ask.activity.main.qa;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.common.smiley.SmileyParser;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.util.DateUtils;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.weiget.circleimageview.CustomShapeImageView;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {

	private ImageManager imageLoader;
	private List<Question> questions;
	private ImageTagFactory uidLoader;
	Context context;

	/**
	 * Returns null only for an empty list; any other out-of-range position still throws from
	 * List.get.
	 */
	public Question getQuestion(int position) {
		return questions.size() > 0 ? questions.get(position) : null;
	}

	public QuestionListAdapter(ImageTagFactory uidLoader,
			ImageManager imageLoader, Context context,
			List<Question> questions) {
		this.uidLoader = uidLoader;
		this.imageLoader = imageLoader;
		this.questions = questions;
		this.context = context;

	}

	/**
	 * Maps a star state to the badge: 0 hides it, 1 shows drawable v, and 2 shows v_dr. Any other
	 * value leaves visibility and background untouched, so a recycled row keeps the previous row's
	 * badge.
	 */
	public void applyStateVisibility(View V, int state) {
		if (state == 0) {
			V.setVisibility(View.GONE);
		} else if (state == 1) {
			V.setVisibility(View.VISIBLE);
			V.setBackgroundResource(R.drawable.v);
		} else if (state == 2) {
			V.setVisibility(View.VISIBLE);
			V.setBackgroundResource(R.drawable.v_dr);
		}
	}

	/**
	 * Each call creates a new UserAvatarClickListener, replacing whatever listener the recycled
	 * view had.
	 */
	public void bindUserClick(View v, String uid) {
		v.setOnClickListener(new UserAvatarClickListener(this,uid));
	}

	/**
	 * Only 1 counts as a member. Every other value clears the drawable and resets the colour, so a
	 * recycled row never keeps another user's VIP look.
	 */
	public void applyMemberStyle(TextView view, int isMember) {
		// 如果是会员，就显示相应样式
		if (isMember == 1) {
			Drawable drawable = this.context.getResources().getDrawable(
					R.drawable.vip_icon);

			// setCompoundDrawables needs explicit bounds, so they are set to the drawable's
			// minimum width and height.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());

			view.setCompoundDrawables(null, null, drawable, null);

			((TextView) view).setTextColor(this.context.getResources()
					.getColor(R.color.text_red));
		} else {
			view.setCompoundDrawables(null, null, null, null);
			((TextView) view).setTextColor(this.context.getResources()
					.getColor(R.color.text_black));
		}
	}

	/**
	 * The tag built from the avatar URL is set before load(iv) is called, since load receives only
	 * the view.
	 */
	protected void loadAvatar(final String avatar, ImageView iv) {
		iv.setTag(this.uidLoader.build(avatar, this.context));
		this.imageLoader.getLoader().load(
				iv);
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return getQuestion(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row. The layout is inflated and its children are
		// cached in a ViewHolder stored as the tag, so later calls skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the root's layout_ attributes are not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_list_item, null);
			holder.avatarView = (CustomShapeImageView) convertView
					.findViewById(R.id.category_item_icon);
			holder.itemBody = (RelativeLayout) convertView
					.findViewById(R.id.item_body);
			holder.topFlag = (ImageView) convertView
					.findViewById(R.id.question_item_top);
			holder.starFlag = (ImageView) convertView
					.findViewById(R.id.category_item_star);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.category_item_name);
			holder.babyDateView = (TextView) convertView
					.findViewById(R.id.category_item_baby_date);
			
			holder.hasImgFlag = (ImageView) convertView
					.findViewById(R.id.has_img_flag);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.category_item_content);
			holder.agoView = (TextView) convertView
					.findViewById(R.id.category_item_ago);
			holder.msgCountView = (TextView) convertView
					.findViewById(R.id.category_item_msg_count);
			holder.rewardCountView = (TextView) convertView
					.findViewById(R.id.category_item_reward_count);
			
			holder.rewardIconView = (ImageView) convertView.findViewById(R.id.category_item_reward_guwen);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Question question = questions.get(position);
		
		applyMemberStyle(holder.nameView, question.getIs_member());
		holder.nameView.setText(question.getUser_name());
		holder.babyDateView.setText(question.getBaby_age());
		
		// Any has_img value other than exactly "0", null included, shows the image flag.
		if ("0".equals(question.getHas_img())) {
			holder.hasImgFlag.setVisibility(View.INVISIBLE);
		} else {
			holder.hasImgFlag.setVisibility(View.VISIBLE);
		}

		holder.rewardIconView.setVisibility(View.GONE);
		// reward_type 1 shows the icon and hides the count. Otherwise a non-empty gold value other
		// than "0", for example "20", shows that count. With no reward, both views become
		// INVISIBLE and keep their space.
		if (question.getReward_type() == 1 ){
			holder.rewardIconView.setVisibility(View.VISIBLE);
			holder.rewardCountView.setVisibility(View.GONE);
		}else if (StringUtils.isNotEmpty(question.getReward_gold()) && !"0".equals(question.getReward_gold())) {
			holder.rewardCountView.setVisibility(View.VISIBLE);
			holder.rewardIconView.setVisibility(View.GONE);
			holder.rewardCountView.setText(question.getReward_gold());
		} else {
			holder.rewardCountView.setVisibility(View.INVISIBLE);
			holder.rewardIconView.setVisibility(View.INVISIBLE);
		}
		
		// is_star must be a decimal string: "2", for example, selects v_dr, while null or
		// non-numeric text throws NumberFormatException.
		applyStateVisibility(holder.starFlag, Integer.parseInt(question.getIs_star()));
		
		// Only exactly "0" hides the top flag; null or any other value shows it.
		if ("0".equals(question.getIs_top())) {
			holder.topFlag.setVisibility(View.INVISIBLE);
		} else {
			holder.topFlag.setVisibility(View.VISIBLE);
		}

		holder.contentView.setText(SmileyParser.getInstance(context)
				.addSmileys(question.getQcontent()));

		// create_at must parse as a long before DateUtils.formatRelativeTime turns it into
		// relative text; non-numeric text throws.
		holder.agoView.setText(DateUtils.formatRelativeTime(Long
				.parseLong(question.getCreate_at())));
		
		holder.msgCountView.setText(question.getCount_reply());

		// 匿名设计, 0 为非匿名,1为匿名
		if (question.getIs_guest() == 0) {
			// Poster avatars open the profile. Anonymous rows get a no-op listener so a recycled
			// row cannot keep the previous poster's handler.
			bindUserClick(holder.avatarView, question.getUser_id());
		} else {
			holder.avatarView.setOnClickListener(new AvatarNoopClickListener(this));
		}

		// A new listener on each bind keeps the row body tied to the question now at this
		// position.
		holder.itemBody.setOnClickListener(new QuestionItemClickListener(this,question));

		// 加载头像
		loadAvatar(question.getUser_avatar(), holder.avatarView);

		return convertView;
	}

	/**
	 * Child views of one inflated row, kept as its tag so reuse skips the lookups.
	 */
	static class ViewHolder {
		CustomShapeImageView avatarView;
		RelativeLayout itemBody;
		ImageView topFlag;
		TextView contentView;
		TextView nameView;
		ImageView starFlag;
		TextView babyDateView;
		ImageView hasImgFlag;
		TextView agoView;
		TextView msgCountView;
		TextView rewardCountView;
		ImageView rewardIconView;
	}

}
