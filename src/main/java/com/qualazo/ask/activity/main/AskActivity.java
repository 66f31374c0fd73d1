/*
 * Screen for composing a question with text, an optional picture, emoticons from a grid, voice
 * input and an anonymous toggle, sent with the reward amount and type it was launched with. A
 * picked picture, from onActivityResult or onNewIntent, is shown as a preview and kept as the
 * string that submit sends in content_pic. onCallbackFromThread reads the reply status, closing
 * the screen and broadcasting a refresh on success or showing the server's error otherwise. The
 * face button's tag doubles as the flag for whether the emoticon grid is open.
 */
package com.qualazo.ask.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.adapter.FaceGridAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.PhotoHelper;
import com.qualazo.ask.util.SpeechInput;
import com.qualazo.ask.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AskActivity extends BaseActivity {
	private AQuery query;
	
	private LinearLayout footMenuLayout;
	private Button cameraButton;
	private Button hideButton;
	Button faceButton;
	private TextView voiceText;
	private LinearLayout goldLayout;
	private TextView goldText;
	private RelativeLayout photoLayout;
	private ImageView photoView;
	private ImageView removePhotoView;
	EditText contentEdit;
	private GridView facesGrid;
	private FaceGridAdapter faceAdapter;

	private PhotoHelper helper;
	private Bitmap photo;

	private SpeechInput voiceHelper;

	private StatusInfo status;

	private String photoUrl = null;
	private boolean isSync = true;
	private boolean anonymous = false;;
	private boolean pendingRecheck = false;

	int askGold = 0;
	private int rewardType = 0;

	/**
	 * Callers must go through here or supply both extras, because onCreate reads them from
	 * getExtras() without a null check.
	 */
	public static void launch(Context context, int askGold, int rewardType) {
		Bundle extras = new Bundle();
		extras.putInt("askGold", askGold);
		extras.putInt("reward_type", rewardType);
		showActivity(context, AskActivity.class, extras);
	}

	private void initHelpers() {
		helper = new PhotoHelper();
		// Needs contentEdit, so it has to run after initViews, as onCreate does.
		voiceHelper = new SpeechInput(context, contentEdit);
	}

	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.ask_content_edit);
		query.id(R.id.btn_right).text(R.string.send);
		footMenuLayout = (LinearLayout) findViewById(R.id.foot_menu_layout);
		cameraButton = (Button) findViewById(R.id.ask_camera);
		hideButton = (Button) findViewById(R.id.ask_hide);
		faceButton = (Button) findViewById(R.id.ask_face);
		voiceText = (TextView) findViewById(R.id.ask_vioce);
		photoLayout = (RelativeLayout) findViewById(R.id.photo_layout);
		photoView = (ImageView) findViewById(R.id.ask_photo);
		removePhotoView = (ImageView) findViewById(R.id.ask_remove_photo);
		this.goldLayout = ((LinearLayout) findViewById(R.id.ask_gold_layout));
		this.goldText = ((TextView) findViewById(R.id.ask_gold));

		contentEdit.setOnClickListener(this);
		hideButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		voiceText.setOnClickListener(this);
		contentEdit.setOnLongClickListener(new AskLongClickListener(this));
		this.goldLayout.setVisibility(View.VISIBLE);
		this.goldText.setText(this.getString(R.string.account_gold_name, askGold));
		this.goldLayout.setOnClickListener(new OpenAskGoldClickListener(this));
		removePhotoView.setOnClickListener(this);
		checkWeiboLogin(isSync);
	}

	private void initFaceGrid() {
		faceAdapter = new FaceGridAdapter(this);
		facesGrid = (GridView) findViewById(R.id.tweet_pub_faces);
		facesGrid.setAdapter(faceAdapter);
		facesGrid.setOnItemClickListener(new InsertTagItemClickListener(this));

	}

	/**
	 * The tag is 1 while the grid is visible and null when hidden; toggleFaces, onClick and
	 * onRestart test it against null.
	 */
	final void showFaces() {
		faceButton.setBackgroundResource(R.drawable.ask_face);
		faceButton.setTag(Integer.valueOf(1));
		facesGrid.setVisibility(View.VISIBLE);
	}

	final void hideFaces() {
		faceButton.setBackgroundResource(R.drawable.ask_face_no);
		faceButton.setTag(null);
		facesGrid.setVisibility(View.GONE);
	}

	/**
	 * Guarded so repeated calls, for example from onDestroy after a removal, do nothing once photo
	 * is null or already recycled.
	 */
	private void recyclePhoto() {
		if ((photo != null) && (!photo.isRecycled())) {
			Logger.log("--------Ask Photo", "recycled");
			photo.recycle();
			photo = null;
		}
	}

	public void submit() {
		// 是否匿名
		String isGuest = (this.anonymous) ? "1" : "0";

		// photoUrl is null if no picture was ever picked and empty after removal; either is sent
		// as content_pic.
		this.postQuestion(contentEdit.getText().toString(), photoUrl,
				rewardType, askGold, isGuest);
	}

	/**
	 * 
	 * @param content
	 *            问题内容
	 * @param isGuest
	 *            是否匿名 0：否 1：是
	 */
	public void postQuestion(String content, String contentPic,
			int rewardType, int rewardGold, String isGuest) {
		// Every value goes out as a string: numbers become decimal text and isGuest is already "0"
		// or "1".
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("content", content));
		params.add(new StringPair("content_pic", contentPic));
		params.add(new StringPair("reward_type", String.valueOf(rewardType)));
		params.add(new StringPair("reward_gold", String.valueOf(rewardGold)));
		params.add(new StringPair("is_guest", isGuest));
		startHttpRequst("POST", "http://mqa.example/qareward/add_q",
				params, true, AppConfig.loadingMessageShort, false,
				30 * 1000, 60 * 1000);
	}

	public void checkWeiboLogin(boolean isChecked) {
		String type = preferencesUtils.getString("user_login_weibo",
				"sina");
		if ("sina".equals(type)) {
			return;
		}

	}

	public void toggleFaces() {
		// Opening hides the keyboard and defers AskLoadRunnable by 500 ms; closing brings the
		// keyboard back and hides the grid at once.
		if (faceButton.getTag() == null) {
			AppUtils.hideSoftInput(context, contentEdit);
			handler.postDelayed(new AskLoadRunnable(this), 500);
		} else {
			AppUtils.showSoftInput(context, contentEdit);
			hideFaces();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			Bitmap picked = helper.getBitmapFromResult(this, requestCode, resultCode, data);

			// A null or recycled result is ignored, leaving the current preview as it was.
			if ((picked != null) && (!picked.isRecycled())) {
				// Encoding comes before recyclePhoto, so if it throws the catch below is reached
				// with the old preview still intact.
				String encoded = helper.bitmapToString(picked);
				recyclePhoto();
				photo = picked;
				photoLayout.setVisibility(View.VISIBLE);

				// The foot menu gets a left padding of ask_photo_layout_size while a preview is
				// shown, and zero again after removal.
				int padding = getResources().getDimensionPixelSize(
						R.dimen.ask_photo_layout_size);

				footMenuLayout.setPadding(padding, 0, 0, 0);
				photoView.setBackgroundDrawable(new BitmapDrawable(photo));

				photoUrl = encoded;
				handler.postDelayed(new AskInitRunnable(this), 500L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCallbackFromThread(String url) {
		try {
			// An empty reply is ignored; parse errors and other exceptions go to uploadError
			// instead of escaping the callback.
			if (StringUtils.isNotEmpty(url)) {
				StatusResponse askResponse = new StatusResponse();
				askResponse.parseChecked(url, true);

				status = askResponse.getStatus2();
				// Status_no "0" means success; any other value shows the status's error text, and
				// a null status shows nothing.
				if ((status != null) && "0".equals(status.getStatus_no())) {
					if (this.getCurrentFocus() != null) {
						AppUtils.hideSoftInput(context, contentEdit);
					}
					showToast(getString(R.string.post_success));

					this.sendBroadcast(new Intent(
							"qa_refersh_filter"));

					onBack();
				} else if (status != null) {
					showToast(status.getError());
				}

			}
		} catch (Exception e) {
			uploadError(e);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.ask_hide: {
			// The background is set for the state being entered before the flag flips: anonymous
			// true switches to ask_nm_no and becomes false.
			if (this.anonymous) {
				hideButton.setBackgroundResource(R.drawable.ask_nm_no);
			} else {
				hideButton.setBackgroundResource(R.drawable.ask_nm);
			}
			this.anonymous = !this.anonymous;
		}
			break;
		case R.id.ask_camera:
			helper.choosePhoto(this);
			break;
		case R.id.ask_face:
			toggleFaces();
			break;
		case R.id.ask_vioce:
			voiceHelper.show();
			break;
		case R.id.ask_remove_photo:
			photoLayout.setVisibility(View.GONE);
			footMenuLayout.setPadding(0, 0, 0, 0);
			photoUrl = "";
			recyclePhoto();
			break;
		case R.id.ask_content_edit: {
			// Tapping the text field while the grid is open closes it and brings back the
			// keyboard.
			if (this.faceButton.getTag() != null) {
				this.toggleFaces();
			}
		}
			break;
		case R.id.btn_left:
			onBack();
			break;
		case R.id.btn_right_btn:
			if (AppUtils.isSoftInputActive(context)) {
				AppUtils.hideSoftInput(context, context.getCurrentFocus());
			}
			submit();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask);
		// query must exist before initViews, which sets a button label through it.
		query = new AQuery(this);
		query.id(R.id.top_title).text(R.string.ask_title);
		query.id(R.id.btn_left).clicked(this);
		query.id(R.id.btn_right_btn).text("发送").visibility(View.VISIBLE)
				.clicked(this);
		isSync = preferencesUtils.getBoolean("ask_is_sync", false);
		// Missing keys read as 0, so a launch without them posts a zero reward of type 0.
		this.askGold = (this.getIntent().getExtras().getInt("askGold"));
		this.rewardType = (this.getIntent().getExtras().getInt("reward_type"));
		initViews();
		initHelpers();
		initFaceGrid();
	}

	@Override
	protected void onDestroy() {
		Logger.log("-------------------------", "onDestroy");
		// The preview bitmap is recycled before super.onDestroy, and a GC request follows it.
		recyclePhoto();
		if (helper != null) {
			helper.release();
		}
		if (getCurrentFocus() != null) {
			AppUtils.hideSoftInput(context, context.getCurrentFocus());
		}
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Same preview handling as onActivityResult, but only a null bitmap is rejected and
		// AskCheckRunnable is posted instead.
		Bitmap picked = helper.getBitmapFromIntent(intent);
		if ((picked != null)) {
			recyclePhoto();
			photo = picked;
			photoLayout.setVisibility(View.VISIBLE);

			int padding = getResources().getDimensionPixelSize(
					R.dimen.ask_photo_layout_size);
			footMenuLayout.setPadding(padding, 0, 0, 0);
			photoView.setBackgroundDrawable(new BitmapDrawable(photo));

			photoUrl = helper.bitmapToString(photo);

			handler.postDelayed(new AskCheckRunnable(this), 500L);
		}
		// A reused instance takes the new reward amount and type, and the gold row gets
		// OpenAskGoldAltClickListener in place of the one set in initViews.
		this.askGold = (intent.getExtras().getInt("askGold"));
		this.rewardType = (intent.getExtras().getInt("reward_type"));
		this.goldLayout.setVisibility(View.VISIBLE);
		this.goldText.setText(this.getString(R.string.account_gold_name, askGold));
		this.goldLayout.setOnClickListener(new OpenAskGoldAltClickListener(
				this));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppUtils.resetSoftInput(context);
		contentEdit.requestFocus();
		if (faceButton.getTag() != null) {
			toggleFaces();
		}

		// 登入成功，重新发布问题
		if ((AppConfig.currentUser != null) && pendingRecheck
				&& (AppConfig.currentUser.getIs_member() != 0)) {
			this.submit();
		}
		pendingRecheck = false;
	}

}
