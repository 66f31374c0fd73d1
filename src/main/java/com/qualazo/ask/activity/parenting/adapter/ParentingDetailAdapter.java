/*
 * List adapter for the article detail screen. Row 0 shows the article itself: title, date, read
 * count, HTML body with inline pictures and the comment count. The rows after it show replies,
 * each with its author, a delete button for the signed-in owner and the quoted parent reply. When
 * the article has no id, the title row is dropped and positions map straight onto replies. Inline
 * pictures come from ReplyImageGetter, whose ImageLoadThread posts back through the handler to
 * redraw the list.
 */
package com.qualazo.ask.activity.parenting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.smiley.SmileyParser;
import com.qualazo.ask.model.Parenting;
import com.qualazo.ask.model.ParentingReply;
import com.qualazo.ask.util.DateUtils;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ParentingDetailAdapter extends ItemListAdapter {
	/**
	 * The article shown in the title row, which also holds the comment count.
	 */
	private Parenting parenting;
	private List<String> pendingIds = new ArrayList<String>();
	/** Runs the refresh after an inline picture has loaded on its own thread. */
	final Handler handler = new Handler(Looper.getMainLooper());

	public ParentingDetailAdapter(Context context, ListView listView,
			String tag, ImageTagFactory imageLoader,
			ImageManager options, Parenting parenting) {
		super(context, listView, tag, imageLoader, options);
		this.parenting = parenting;
		initImageLoader();
		// An article without an id gets no title row, and getCount, getItem and getView then shift
		// positions to match.
		if(StringUtils.isEmpty(parenting.getId())) {
			noTitleRow = true;
		}	
	}
	
	private void initImageLoader() {
		// Inline pictures are drawn as wide as the screen minus the detail margin.
		imageWidth = AppConfig.screenWidth - context.getResources().getDimensionPixelSize(R.dimen.question_detail_margin);
	}

	public void addCommentCount(int delta) {
		// The count is kept as a string, so it is parsed, adjusted and written back; "5" with a
		// delta of -1 becomes "4". A count that is not a number throws NumberFormatException.
		int count = Integer.parseInt(parenting.getCount_comment()) + delta;
		parenting.setCount_comment(String.valueOf(count));
	}

	/**
	 * Removes the first reply whose comment id equals qid, lowers the comment count by one,
	 * redraws and returns true. It returns false when no reply matches or the item list is null.
	 */
	public boolean removeReply2(String qid) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				ParentingReply reply = (ParentingReply) items.get(i);
				boolean isEqual = reply.getComment_id().equals(qid);
				if (isEqual) {
					items.remove(i);
					addCommentCount(-1);
					notifyDataSetChanged();
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void release() {
		super.release();
		// After the base release, the last bitmap handed out by the image getter is recycled if it
		// is still live.
		if (imageBitmap != null && !imageBitmap.isRecycled()) {
			imageBitmap.recycle();
		}
	}

	@Override
	public int getCount() {
		// Without a title row the count is just the replies. With one, state 3 gives two rows (the
		// title and the empty hint); any other state gives the replies plus one.
		if(noTitleRow) {
			return super.getCount();
		} else {
			if (state == 3) {
				return 2;
			} else {
				return super.getCount() + 1;
			}
		}
	}

	@Override
	public Object getItem(int position) {
		// With a title row, position 0 and any position past the last reply return null, and
		// position 3 returns reply index 2.
		if (noTitleRow) {
			return super.getItem(position);
		}
		if (position >= 1 && position <= items.size()) {
			return items.get(position - 1);
		} else {
			return null;
		}

	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
 /**
  * The last bitmap set by ReplyImageGetter, shared with it and recycled in release.
  */
 Bitmap imageBitmap;

	/**
	 * Target width in pixels for inline pictures; it is set in initImageLoader and read by
	 * ReplyImageGetter.
	 */
	int imageWidth = 0;
	/**
	 * Soft reference to the bitmap wrapped in the latest inline drawable.
	 */
	SoftReference<Bitmap> cachedBitmap = null;
	/**
	 * Callback for the reply delete dialog, passed on by ReplyDeleteClickListener.
	 */
	DialogFactory.ItemSelectListener shareListener = new ReplyShareListener(this);
	/**
	 * Resolves the <img> sources in the article HTML of the title row.
	 */
	private Html.ImageGetter imageGetter = new ReplyImageGetter(this);
	/**
	 * True when the article has no id, which means there is no title row.
	 */
	private boolean noTitleRow = false;
	/**
	 * Picks the row kind from the position and the state. State 3 with no title row defers to the
	 * base adapter, position 0 is the title, any other position in state 3 is the hint row, and
	 * the rest are replies at items[position - 1]. With no title row, position 0 becomes 1 and
	 * shows items[0].
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Without a title row, reply rows start at position 0, so shift past the missing title.
		if (noTitleRow && state != 3) {
			position++;
		}
		if(state == 3 && noTitleRow) {
			return super.getView(position, convertView, parent);
		} else  if (position == 0) {// 标题item
			// A recycled view is reused only if it is tagged as a title row, since reply rows use
			// another layout.
			if (convertView == null
					|| !"title".equals(convertView.getTag())) {
				convertView = inflater.inflate(
						R.layout.parenting_detail_title_item, null);
				convertView.setTag("title");
			}
			TextView title = (TextView) convertView
					.findViewById(R.id.parenting_title);
			TextView ago = (TextView) convertView
					.findViewById(R.id.parenting_date);
			TextView viewCount = (TextView) convertView
					.findViewById(R.id.parenting_pv);
			TextView content = (TextView) convertView
					.findViewById(R.id.parenting_item_content);
			title.setText(parenting.getAtitle());
			// The creation time is stored as a numeric string and is parsed before formatting.
			ago.setText(DateUtils.formatTimestamp(Long.parseLong(parenting.getCreate_at()), DateUtils.DATE_PATTERNS[6]));
			viewCount.setText(context.getString(R.string.parenting_read, parenting.getCount_read()));

			// The HTML is rendered with imageGetter, so inline pictures are fetched or replaced
			// with a placeholder while this row binds.
			Spannable text = (Spannable) Html.fromHtml(StringUtils.formatHtml(parenting.getAcontent(),30), imageGetter, null);
			URLSpan[] urlSpans = text.getSpans(0, text.length(), URLSpan.class);
			
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			builder.clearSpans();
			content.setText(builder);
			// LinkMovementMethod makes the links in the body clickable.
			content.setMovementMethod(LinkMovementMethod.getInstance());
			content.setText(text);
			TextView count = ((TextView) convertView
					.findViewById(R.id.parenting_post_count));
			count.setText(context.getString(R.string.reply_count,
					parenting.getCount_comment()));

		} else if (state == 3) {// 提示item
			// The hint row is inflated fresh each time instead of being reused.
			convertView = inflater.inflate(R.layout.list_is_null, null);
			int padding = context.getResources().getDimensionPixelSize(
					R.dimen.new_question_height);
			convertView.setPadding(0, padding, 0, padding);
			((TextView) convertView.findViewById(R.id.null_text)).setText(context
					.getString(R.string.list_comment_is_null, emptyHint));
		} else {// 回答item
				// 重用回答item
			if (convertView == null
					|| !"body".equals(convertView.getTag())) {
				// Only views tagged "body" are reused; any other view is replaced with a fresh
				// reply layout.
				convertView = inflater.inflate(
						R.layout.parenting_detail_list_item, null);
				convertView.setTag("body");
			}
			// Reply rows sit one below their item index because row 0 is the title.
			final ParentingReply reply = (ParentingReply) items
					.get(position - 1);
			ImageView icon = (ImageView) convertView.findViewById(R.id.parenting_item_icon);
			ImageView star = (ImageView) convertView.findViewById(R.id.parenting_item_star);

			TextView name = (TextView) convertView
					.findViewById(R.id.parenting_item_name);
			TextView date = (TextView) convertView
					.findViewById(R.id.parenting_item_date);
			TextView ago = (TextView) convertView
					.findViewById(R.id.parenting_item_ago);
			TextView del = (TextView) convertView
					.findViewById(R.id.parenting_item_del);
			TextView content = (TextView) convertView
					.findViewById(R.id.parenting_item_content);
			RelativeLayout layout = (RelativeLayout) convertView
					.findViewById(R.id.parenting_item_layout);
			name.setText(reply.getUser_name());
			date.setText(reply.getBaby_age());
			ago.setText(DateUtils.formatRelativeTime(Long
					.parseLong(reply.getCreate_at())));
			content.setText(SmileyParser.getInstance(context).addSmileys(reply.getCcontent()));
			
			// The delete button shows only when a user is signed in and wrote this reply, and its
			// listener is bound to this reply.
			if (AppConfig.currentUser != null && reply.getUser_id().equals(AppConfig.currentUser.getUid())) {
				del.setVisibility(View.VISIBLE);
				del.setOnClickListener(new ReplyDeleteClickListener(this, reply));
			} else {
				del.setVisibility(View.GONE);
			}
			// is_star is a numeric string, parsed into the state given to applyState.
			applyState(star, Integer.parseInt(reply.getIs_star()));
			bindUserClick(icon, reply.getUser_id());
			loadImage(reply.getUser_avatar(), icon);
			
			// Tapping the reply body opens the answer screen to reply to it, or asks the user to
			// log in.
			layout.setOnClickListener(new ReplyClickListener(this, reply));
			//回复
			LinearLayout replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
			ImageView replyIcon = (ImageView) convertView
					.findViewById(R.id.reply_icon);
			TextView replyName = (TextView) convertView
					.findViewById(R.id.reply_name);
			TextView replyDate = (TextView) convertView
					.findViewById(R.id.reply_date);
			TextView replyContent = (TextView) convertView.findViewById(R.id.reply_content);
			// A reply without a parent hides the quoted block; a reply with one shows the parent's
			// author, time, text and avatar.
			if (reply.getParent() == null || reply.getParent() == null) {
				replyLayout.setVisibility(View.GONE);
			} else {
				replyLayout.setVisibility(View.VISIBLE);
				replyName.setText(reply.getParent().getUser_name());
				replyDate.setText(DateUtils.formatRelativeTime(Long
						.parseLong(reply.getParent().getCreate_at())));
				replyContent.setText(SmileyParser.getInstance(context).addSmileys(reply.getParent().getCcontent()));
				loadImage(reply.getParent().getUser_avatar(), replyIcon);
				bindUserClick(replyIcon,reply.getParent().getUser_id());
			}
		}

		return convertView;
	}
}
