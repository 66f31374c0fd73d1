/*
 * Reward picker that fetches the reward options and the user's gold balance on every resume, then
 * rebuilds a list of normal rewards plus one expert reward row. The previous choice passed in as
 * preValue is marked with a visible icon. chooseGold opens AskActivity with an amount and type and
 * closes this screen only when the balance covers it. A parse failure or nonzero reply status
 * leaves the screen.
 */
package com.qualazo.ask.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.AskGoldInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.AskGoldResponse;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AskGoldActivity extends BaseActivity {

	private AQuery query;
	private final int baseValue = 0;
	private int preValue = 0;// 金币选择器中上次选中结果
	private String text = "";
	private LinearLayout goldLayout, expertLayout;
	/**
	 * Shared by every divider: full width, 1 pixel high.
	 */
	private android.widget.LinearLayout.LayoutParams dividerParams = new android.widget.LinearLayout.LayoutParams(
			android.widget.LinearLayout.LayoutParams.FILL_PARENT, 1);

	AskGoldInfo goldInfo;

	public static void launch(Context context, int preValue) {
		Bundle extras = new Bundle();
		extras.putInt("preValue", preValue);
		showActivity(context, AskGoldActivity.class, extras);
	}

	public void readPreValue() {
		// -1 when the extra is missing, so no row is marked unless a reward equals -1.
		this.preValue = getIntent().getExtras().getInt("preValue", -1);
	}

	public void chooseGold(int askGold, int rewardType) {
		// Needs a numeric balance of at least askGold; the API server takes the reward from it.
		// A balance of 40 with a 50 reward shows the no-gold dialog.
		if (StringUtils.isNumeric(goldInfo.getUser_gold())
				&& (Integer.parseInt(goldInfo.getUser_gold()) >= askGold)) {
			AskActivity.launch(context, askGold, rewardType);
			this.finish();
		} else {
			DialogFactory.createNoGoldDialog(context).show();
		}
	}

	public void initViews() {
		query.id(R.id.top_title).text("悬赏");
		this.goldLayout = ((LinearLayout) findViewById(R.id.ask_gold_layout));
		this.expertLayout = ((LinearLayout) findViewById(R.id.ask_gold_expert_layout));
	}

	public void initListeners() {
		findViewById(R.id.btn_left).setOnClickListener(this);
	}

	public void onInitDone() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-requested on every resume so the list shows the latest balance.
		requestRewards();
	}

	public void populateGoldList() {
		if (goldInfo != null) {
			// 普通悬赏
			goldLayout.removeAllViews();
			// Clearing both layouts keeps repeated resumes from stacking duplicate rows.
			expertLayout.removeAllViews();
			// A null reward list skips the loop, leaving only the expert row.
			for (int i = 0; (goldInfo.getList_reward() != null)
					&& (i < goldInfo.getList_reward().size()); i++) {
				final int reward = goldInfo.getList_reward().get(i);

				View itemView = this.getLayoutInflater().inflate(
						R.layout.ask_gold_item, null);
				TextView itemTextTextView = (TextView) itemView
						.findViewById(R.id.item_text_tv);
				ImageView itemIconImageView = (ImageView) itemView
						.findViewById(R.id.item_icon_iv);
				// Backgrounds follow position: with three rewards, row 0 gets the top shape, row 2
				// the bottom and row 1 the plain one; a single reward gets only the top shape.
				if (i == 0) {
					itemView.setBackgroundResource(R.drawable.btn_top_round_selector);
				} else if (i == goldInfo.getList_reward().size() - 1) {
					itemView.setBackgroundResource(R.drawable.btn_bottom_round_selector);
				} else {
					itemView.setBackgroundResource(R.drawable.btn_default_selector);
				}

				itemTextTextView.setText(String.valueOf(reward));
				if (preValue == reward) {
					itemIconImageView.setVisibility(View.VISIBLE);
				} else {
					itemIconImageView.setVisibility(View.INVISIBLE);
				}
				itemView.setOnClickListener(new GoldTypeClickListener(this,
						reward));
				this.goldLayout.addView(itemView);

				// n rows get n−1 dividers, one after each row but the last.
				if (i < goldInfo.getList_reward().size() - 1) {
					ImageView mImageView = new ImageView(context);
					mImageView.setBackgroundColor(getResources().getColor(
							R.color.btn_line_color));
					this.goldLayout.addView(mImageView, dividerParams);
				}
			}

			// 专家悬赏
			View itemView = this.getLayoutInflater().inflate(
					R.layout.ask_gold_item, null);
			TextView itemTextTextView = (TextView) itemView
					.findViewById(R.id.item_text_tv);
			ImageView itemIconImageView = (ImageView) itemView
					.findViewById(R.id.item_icon_iv);

			itemView.setBackgroundResource(R.drawable.btn_all_round_selector);
			itemTextTextView.setText(String.valueOf(goldInfo.getExpert_reward())
					+ "(育儿顾问解答)");

			// The expert amount is checked against preValue too, so a previous expert choice shows
			// its icon.
			if (preValue == goldInfo.getExpert_reward()) {
				itemIconImageView.setVisibility(View.VISIBLE);
			} else {
				itemIconImageView.setVisibility(View.INVISIBLE);
			}

			itemView.setOnClickListener(new ExpertRewardClickListener(this));
			this.expertLayout.addView(itemView);

			// The balance is shown as the server's raw string.
			this.query.id(R.id.gold_count_tv).text("我的金币为"
					+ this.goldInfo.getUser_gold());
		} else {
			// With no gold info there is nothing to show, so the screen closes.
			onBack();
		}
	}

	public void requestRewards() {
		List<StringPair> params = new ArrayList<StringPair>();
		this.startHttpRequest("POST", "http://mqa.example/qareward/list_reward", params, true,
				AppConfig.loadingMessageShort, true, 30 * 1000, 60 * 1000, 0x0);
	}

	@Override
	public void onCallBackFromThread(String url, int flag) {
		super.onCallBackFromThread(url, flag);
		// Flag 0 is the tag passed by requestRewards; flag 1 is ignored.
		switch (flag) {
		case 0:
			try {
				AskGoldResponse response = new AskGoldResponse();
				response.parse(url);
				// goldInfo is stored before the status check, so a failed reply still replaces the
				// old info.
				this.goldInfo = response.getGoldInfo();
				if (response.getStatus() == 0) {
					populateGoldList();
				} else {
					this.showToast(response.getErrorMessage());
					onBack();
				}
			} catch (Exception e) {
				// Parse failures are printed and the screen is left.
				e.printStackTrace();
				onBack();
			}
			break;
		case 1:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_gold);
		query = new AQuery(this);
		readPreValue();
		initViews();
		initListeners();
		onInitDone();
	}

}
