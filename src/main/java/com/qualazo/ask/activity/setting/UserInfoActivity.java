/*
 * Profile screen that fills its rows from AppConfig.currentUser and lets each row open a menu, a
 * date dialog, the avatar picker or CityActivity. The right button copies the displayed values
 * into currentUser, maps them to codes and calls submitUserInfo. onCallBackFromThread handles that
 * reply under TASK_SAVE_INFO and persists the user as user_info_vo. An avatar picked through
 * onActivityResult waits in avatarData until a save succeeds, while one found in onNewIntent is
 * uploaded at once; city results come back with code 1122 and are applied in onNewIntent.
 */
package com.qualazo.ask.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.response.UserInfoResponse;
import com.qualazo.ask.util.AvatarPicker;
import com.qualazo.ask.util.ImageUtils;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile editor for name, avatar, identity, baby state, sex, birthday and city. All of these are
 * read from and written back to AppConfig.currentUser.
 */
public class UserInfoActivity extends BaseActivity {
	ImageView sexLine;
	ImageView stateLine;
	private LinearLayout iconLayout;
	private LinearLayout niceLayout;
	private LinearLayout identityLayout;
	private LinearLayout stateLayout;
	private LinearLayout cityLayout;
	private ImageView iconView;
	private EditText niceEdit;
	/**
	 * Request codes passed as the last startHttpRequest argument and matched in onCallBackFromThread.
	 */
	private final int TASK_LOAD_INFO = 1;
	private final int TASK_SAVE_INFO = 2;
	private final int TASK_UPLOAD_AVATAR = 3;
	private final int TASK_UPDATE_NAME = 4;
	private AvatarPicker avatarPicker;
	private AQuery query;
	private UserInfo userInfo;
	private StatusInfo statusInfo;
	private String resetText;
	/**
	 * These arrays are null until loadResources runs. bindViews and onClick index up to
	 * stateItems[2], so the state array needs at least three entries.
	 */
	private String[] stateItems = null;
	private String[] sexItems = null;
	private String[] identityItems = null;
	/**
	 * Holds the encoded avatar set in onActivityResult until a save succeeds and uploads it. It is
	 * not cleared afterwards, so each later successful save uploads it again.
	 */
	private String avatarData = null;
	LinearLayout sexLayout;
	LinearLayout birthdayLayout;
	TextView genderText;
	private TextView cityText;
	TextView sexText;
	TextView birthdayText;
	TextView stateText;
	TextView birthdayTitle;
	private DialogFactory.ItemSelectListener identityListener;
	private DialogFactory.ItemSelectListener stateListener;
	private DialogFactory.ItemSelectListener sexListener;
	private DialogFactory.DateSelectListener birthdayListener;

	 public UserInfoActivity()
	  {
	    // The listeners are built in the constructor and hold this activity; the dialogs opened
	    // from onClick are given them for the user's choice.
	    this.identityListener = new IdentityListener(this);
	    this.stateListener = new StateListener(this);
	    this.sexListener = new SexListener(this);
	    this.birthdayListener = new BirthdayListener(this);
	  }

	private void loadResources() {
		this.resetText = getString(R.string.btn_reset);
		this.avatarPicker = new AvatarPicker();
		this.stateItems = getResources().getStringArray(R.array.state_item);
		this.sexItems = getResources().getStringArray(R.array.sex_item);
		this.identityItems = getResources().getStringArray(R.array.identity_item);
	}

	private void bindViews() {
		this.iconLayout = (LinearLayout) findViewById(R.id.user_icon_layout);
		this.niceLayout = (LinearLayout) findViewById(R.id.user_nice_layout);
		this.identityLayout = (LinearLayout) findViewById(R.id.user_identity_layout);
		this.stateLayout = (LinearLayout) findViewById(R.id.user_state_layout);
		this.sexLayout = (LinearLayout) findViewById(R.id.user_sex_layout);
		this.birthdayLayout = (LinearLayout) findViewById(R.id.user_birthday_layout);
	    this.cityLayout = ((LinearLayout)findViewById(R.id.user_city_layout));
		this.iconView = (ImageView) findViewById(R.id.user_icon);
		this.niceEdit = (EditText) findViewById(R.id.user_nice);
		this.genderText = (TextView) findViewById(R.id.user_gender);
		this.stateText = (TextView) findViewById(R.id.user_state);
		this.sexText = (TextView) findViewById(R.id.user_sex);
		this.birthdayText = (TextView) findViewById(R.id.user_birthday);
		this.birthdayTitle = (TextView) findViewById(R.id.birthday_title);
	    this.cityText = ((TextView)findViewById(R.id.user_city));
		this.sexLine = (ImageView) findViewById(R.id.sex_line);
		this.stateLine = (ImageView) findViewById(R.id.user_state_line);
		// All six rows send taps to this activity's onClick, which dispatches by view id.
		this.iconLayout.setOnClickListener(this);
		this.identityLayout.setOnClickListener(this);
		this.stateLayout.setOnClickListener(this);
		this.sexLayout.setOnClickListener(this);
		this.birthdayLayout.setOnClickListener(this);
	    this.cityLayout.setOnClickListener(this);
		this.iconView.setBackgroundResource(R.drawable.default_avatar);
		// AppConfig.currentUser must be non-null before this screen opens.
		this.niceEdit.setText(AppConfig.currentUser.getUname());
		this.genderText.setText(AppConfig.currentUser.getGender());
		// The state text set here is overwritten by the branch below. Sex shows sexItems[0] only
		// when baby_gender is "1".
		this.stateText.setText("0".equals(AppConfig.currentUser.getBaby_gender()) ? this.stateItems[1] : this.stateItems[0]);
		this.sexText.setText("1".equals(AppConfig.currentUser.getBaby_gender()) ? this.sexItems[0] : this.sexItems[1]);
		this.birthdayText.setText(AppConfig.currentUser.getBaby_birthday());
	    this.cityText.setText(StringUtils.isEmpty(AppConfig.currentUser.getCity()) ? getString(R.string.location_null) : AppConfig.currentUser.getCity());
		// baby_birthday doubles as a state marker. baby_gender "0" with a birthday other than "1"
		// shows stateItems[1] with the birthday row and the baby_birthday2 title. Birthday "1"
		// shows stateItems[2] with the sex and birthday rows hidden. Any other value shows
		// stateItems[0] with the sex row.
		if ("0".equals(AppConfig.currentUser.getBaby_gender()) && !"1".equals(AppConfig.currentUser.getBaby_birthday())) {
			this.sexLayout.setVisibility(View.GONE);
			this.sexLine.setVisibility(View.GONE);
			this.birthdayLayout.setVisibility(View.VISIBLE);
			this.stateLine.setVisibility(View.VISIBLE);
			this.birthdayTitle.setText(R.string.baby_birthday2);
			this.stateText.setText(this.stateItems[1]);
		} else if ("1".equals(AppConfig.currentUser.getBaby_birthday())) {
			this.sexLayout.setVisibility(View.GONE);
			this.sexLine.setVisibility(View.GONE);
			this.stateLine.setVisibility(View.GONE);
			this.birthdayLayout.setVisibility(View.GONE);
			this.stateText.setText(this.stateItems[2]);
		} else {
			this.sexLayout.setVisibility(View.VISIBLE);
			this.sexLine.setVisibility(View.VISIBLE);
			this.birthdayTitle.setText(R.string.user_birthday);
			this.stateText.setText(this.stateItems[0]);
		}
		// The avatar view first gets the default drawable, and loadImage then fills it from the
		// stored avatar.
		loadImage(AppConfig.currentUser.getAvatar(), this.iconView);
	}

	@Override
	public synchronized void onCallBackFromThread(String result, int requestCode) {
		super.onCallBackFromThread(result, requestCode);
		try {
			switch (requestCode) {
			case TASK_LOAD_INFO: {
				if (StringUtils.isNotEmpty(result)) {
					UserInfoResponse userInfoResponse = new UserInfoResponse();
					userInfoResponse.parse(result);
					this.userInfo = userInfoResponse.getUserInfo();
				}
				break;
			}
			// On status "0" the save persists currentUser as user_info_vo and then uploads any
			// pending avatarData; other statuses show the reply's error. An empty reply is
			// ignored, and any exception during parsing or handling goes to uploadError.
			case TASK_SAVE_INFO: {
				if (StringUtils.isNotEmpty(result)) {
					StatusResponse statusResponse = new StatusResponse();
					statusResponse.parseChecked(result, true);
					this.statusInfo = statusResponse.getStatus2();
					if (this.statusInfo.getStatus_no().equals("0")) {
						showToast(getString(R.string.save_success));
						preferencesUtils.put("user_info_vo", JsonUtils.toJson(AppConfig.currentUser));
						// A locally picked avatar is uploaded only after the profile is saved
						if (this.avatarData != null)
							uploadAvatar(this.avatarData, AppConfig.platform);
					} else {
						showToast(this.statusInfo.getError());
					}
				}
				break;
			}
			case TASK_UPLOAD_AVATAR: {
				if (StringUtils.isNotEmpty(result)) {
					StatusResponse statusResponse = new StatusResponse();
					statusResponse.parseChecked(result, true);
					this.statusInfo = statusResponse.getStatus2();
					if (this.statusInfo.getStatus_no().equals("0")) {
						// On success the avatar field takes the reply's res value before the user
						// is saved again.
						AppConfig.currentUser.setAvatar(statusInfo.getRes());
						preferencesUtils.put("user_info_vo", JsonUtils.toJson(AppConfig.currentUser));
					} else {
						showToast(this.statusInfo.getError());
					}
				}
				break;
			}
			// The name update only shows a toast and changes no state.
			case TASK_UPDATE_NAME: {
				if (StringUtils.isNotEmpty(result)) {
					StatusResponse statusResponse = new StatusResponse();
					statusResponse.parseChecked(result, true);
					this.statusInfo = statusResponse.getStatus2();
					if (this.statusInfo.getStatus_no().equals("0")) {
						showToast(getString(R.string.taost_success));
					} else {
						showToast(this.statusInfo.getError());
					}
				}
				break;
			}
			}
		} catch (Exception e) {
			uploadError(e);
		}
	}

	public void uploadAvatar(String content, String source) {
		List<StringPair> params = new ArrayList<>();
		params.add(new StringPair("content", content));
		params.add(new StringPair("source", source));
		// TASK_UPLOAD_AVATAR routes the reply to the avatar case. Content is the encoded bitmap
		// and source is the platform string.
		startHttpRequest("POST", "https://api.parenting.example/account/avatar_upload", params, false, AppConfig.loadingMessageShort, false, 30000, 60000, TASK_UPLOAD_AVATAR);
	}
	
	/**
	 * Sends the profile with code TASK_SAVE_INFO. onClick passes AppConfig.channelId as imei and
	 * AppConfig.platform as source.
	 */
	public void submitUserInfo(String uname, String identity, String imei, String babyGender, String babyBirthday, String source)
	{
		  List<StringPair> params = new ArrayList<>();
		  params.add(new StringPair("uname", uname));
		  params.add(new StringPair("identity", identity));
		  params.add(new StringPair("imei", imei));
		  params.add(new StringPair("baby_gender", babyGender));
		  params.add(new StringPair("baby_birthday", babyBirthday));
		  params.add(new StringPair("source", source));
		  startHttpRequest("POST", "https://api.parenting.example/account/info_submit", params, false, AppConfig.loadingMessageShort, false, 30000, 60000, TASK_SAVE_INFO);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 1122 is the code used to start CityActivity; that result goes to onNewIntent so city
		// handling lives in one place. All other results are offered to the avatar picker.
		if (requestCode == 1122 && resultCode == RESULT_OK) {
			onNewIntent(intent);
			return;
		}
		// A picked bitmap is cached, shown and encoded into avatarData, and its upload waits for
		// the next successful save.
		Bitmap avatar = this.avatarPicker.handleResult(this, requestCode, resultCode, intent);
		if (avatar != null) {
			ImageUtils.saveBitmap(ImageUtils.format, ImageUtils.getCachePath(), avatar);
			this.iconView.setBackgroundDrawable(new BitmapDrawable(avatar));
			this.avatarData = AvatarPicker.encodeBitmap(avatar);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		String str;
		switch (view.getId()) {
		default:
			return;
		case R.id.btn_right:
			// The texts are written into currentUser before the request is sent, so currentUser
			// keeps the edits even if the save then fails.
			AppConfig.currentUser.setUname(this.niceEdit.getText().toString());
			AppConfig.currentUser.setBaby_birthday(this.birthdayText.getText().toString());
			AppConfig.currentUser.setGender(this.genderText.getText().toString());
			// stateItems[1] gives baby_gender "0". stateItems[2] gives baby_gender "0" and
			// birthday "1". Any other text gives "1" when the sex text equals sexItems[0], else
			// "2". For example, choosing stateItems[2] stores birthday "1", which bindViews later
			// reads back as stateItems[2] with the sex and birthday rows hidden.
			if (this.stateItems[1].equals(this.stateText.getText().toString()))
				AppConfig.currentUser.setBaby_gender("0");
			else if (this.stateItems[2].equals(this.stateText.getText().toString())) {
				AppConfig.currentUser.setBaby_gender("0");
				AppConfig.currentUser.setBaby_birthday("1");
			} else {
				AppConfig.currentUser.setBaby_gender(this.sexItems[0].equals(this.sexText.getText().toString()) ? "1" : "2");
			}
			 // Identity is "1" for identityItems[0] and "2" for any other gender text, including
			 // an empty one.
			 str = this.identityItems[0].equals(AppConfig.currentUser.getGender()) ? "1" : "2";
			submitUserInfo(AppConfig.currentUser.getUname(), str, AppConfig.channelId, AppConfig.currentUser.getBaby_gender(), AppConfig.currentUser.getBaby_birthday(), AppConfig.platform);
			break;
		case R.id.btn_left:
			onBack();
			break;
		case R.id.user_icon_layout:
			this.avatarPicker.pick(this);
			break;
		case R.id.user_identity_layout:
			DialogFactory.createMenuDialog(this.context, null, null, this.resetText, this.identityListener, null, R.array.identity_item);
			break;
		case R.id.user_birthday_layout:
			 // The date dialog is titled baby_birthday when the state text is stateItems[0], and
			 // baby_birthday2 otherwise.
			 str = this.stateItems[0].equals(this.stateText.getText().toString()) ? getString(R.string.baby_birthday) : getString(R.string.baby_birthday2);
			DialogFactory.createDateDialog(this.context, this.birthdayListener, str);
			break;
		case R.id.user_sex_layout:
			DialogFactory.createMenuDialog(this.context, null, null, this.resetText, this.sexListener, null, R.array.sex_item);
			break;
		case R.id.user_state_layout:
			DialogFactory.createMenuDialog(this.context, null, null, this.resetText, this.stateListener, null, R.array.state_item);
			break;
	    case R.id.user_city_layout:
	    	// Request code 1122 is matched in onActivityResult, which forwards the result to
	    	// onNewIntent.
	    	startActivityForResult(new Intent(this, CityActivity.class), 1122);
	    	break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		query = new AQuery(this);
		query.id(R.id.top_title).text(R.string.setting_user_info);
		query.id(R.id.btn_left).clicked(this);
		query.id(R.id.btn_right).clicked(this);
		loadResources();
		bindViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the avatar picker created in loadResources.
		this.avatarPicker.release();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	    // Every new intent, including a forwarded city result, is offered to the avatar picker
	    // first. An avatar found here is uploaded at once instead of waiting for a save, and the
	    // same intent may also carry a city.
	    Bitmap avatar = this.avatarPicker.handleIntent(intent);
	    if (avatar != null)
	    {
	      ImageUtils.saveBitmap(ImageUtils.format, ImageUtils.getCachePath(), avatar);
	      uploadAvatar(AvatarPicker.encodeBitmap(avatar), AppConfig.platform);
	      ImageUtils.displayImage(this.context, this.iconView, new BitmapDrawable(avatar));
	    }
	    if ((intent != null) && (intent.getExtras() != null) && (StringUtils.isNotEmpty(intent.getExtras().getString("city"))))
	    {
	      // The chosen city goes into AppConfig.currentUser, and pid and cid go into preferences. The
	      // whole user is then saved again.
	      AppConfig.currentUser.setCity(intent.getExtras().getString("city"));
	      preferencesUtils.put("user_city_pid", intent.getExtras().getString("pid"));
	      preferencesUtils.put("user_city_cid", intent.getExtras().getString("cid"));
	      preferencesUtils.put("user_info_vo", JsonUtils.toJson(AppConfig.currentUser));
	      this.cityText.setText(AppConfig.currentUser.getCity());
	    }
	}
}
