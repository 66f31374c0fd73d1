/*
 * Runs one timed quiz question from fetch to answer. On creation it requests a question, and each
 * server reply comes back through onCallBackFromThread, keyed by the request-type constants. A
 * parsed question fills up to four answer rows and starts a countdown that reposts itself on the
 * base handler once a second until it reaches zero and shows a timeout dialog. Tapping an answer
 * stops the countdown and posts that row's text, and the reply opens a success or error dialog.
 * Sharing is posted to the server, and a 1038 status starts Weibo SSO or QQ login; a successful
 * bind then replays the share choice.
 */
package com.qualazo.ask.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.response.StringResult;
import com.qualazo.ask.response.TestAnswerResponse;
import com.qualazo.ask.response.TestQuestionResponse;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.EventIds;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.QqShare;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.model.TestAnswer;
import com.qualazo.ask.model.TestQuestion;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TestDetailActivity extends BaseActivity {

	private AQuery aQuery;
	/** the Sina weibo accessToken. */
	public Oauth2AccessToken accessToken;

	LinearLayout layout;
	private TextView correctRateView;
	private TextView timerView;
	private TextView goldView;
	private ViewFlipper tipsFlipper;

	private TextView questionView;
	private RelativeLayout answer1Layout;
	private RelativeLayout answer2Layout;
	private RelativeLayout answer3Layout;
	private RelativeLayout answer4Layout;

	private Tencent tencent;
	private Weibo weibo;
	private SsoHandler ssoHandler;

	TestQuestion question;
	private TestAnswer answer;
	private QqShare shareHelper;
	
	/**
	 * Request types passed to startHttpRequest and switched on in onCallBackFromThread; the reply
	 * switch also handles the literal type 1001.
	 */
	private final int TYPE_GET = 0;
	private final int TYPE_ANSWER =1;
	private final int TYPE_SHARE =3;
	private final int TYPE_BIND = 4;

	private int resultCode = 0;
	/**
	 * Sent as the "first" parameter of the question request and then reset to 0; a timeout or a
	 * wrong answer sets it back to 1, so the next initServices call sends first=1 again.
	 */
	private int needDialog = 1;

	/**
	 * Overwritten by the question's timeout in startCountdown before any tick reads it.
	 */
	private int remainingSeconds = 10;
	/**
	 * A single Runnable instance, so removeCallbacks in stopCountdown can cancel whichever tick is
	 * pending.
	 */
	private CountdownTask countdownTask = new CountdownTask();
	private DialogFactory.ItemSelectListener shareListener = new TestDetailShareCallback(this);

	boolean soundEnabled = true;
	private DialogFactory.ItemSelectListener dialogListener = new TestDetailActionCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		EventIds.logEvent(this, EventIds.testingEvent);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_paper);
		aQuery = new AQuery(this);
		initServices();
		initViews();
		bindClickListeners();
		// Renders only if a question is already set; otherwise the TYPE_GET reply renders it.
		renderQuestion();
	}

	public void initServices() {
		soundEnabled = preferencesUtils.getBoolean("test_sound", true);
		//请求后台
		requestQuestion(String.valueOf(needDialog));
		needDialog = 0;
		
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		weibo = Weibo.a("YOUR_SINA_APP_KEY", "http://sns.whalecloud.com/sina2/callback");
	}

	public void initViews() {
		aQuery.id(R.id.btn_left).clicked(this);
		aQuery.id(R.id.top_title).text(R.string.test_title);
		aQuery.id(R.id.btn_right).image(R.drawable.btn_top_share).clicked(this);

		layout = (LinearLayout) this.findViewById(R.id.layout);
		correctRateView = (TextView) this.findViewById(R.id.test_correct_rate);
		timerView = (TextView) this.findViewById(R.id.test_timer);
		goldView = (TextView) this.findViewById(R.id.test_user_gold);
		tipsFlipper = (ViewFlipper) this.findViewById(R.id.test_tips);

		questionView = (TextView) this.findViewById(R.id.test_question);
		answer1Layout = (RelativeLayout) this.findViewById(R.id.test_answer1);
		answer2Layout = (RelativeLayout) this.findViewById(R.id.test_answer2);
		answer3Layout = (RelativeLayout) this.findViewById(R.id.test_answer3);
		answer4Layout = (RelativeLayout) this.findViewById(R.id.test_answer4);
	}

	
	public void bindClickListeners() {
		answer1Layout.setOnClickListener(this);
		answer2Layout.setOnClickListener(this);
		answer3Layout.setOnClickListener(this);
		answer4Layout.setOnClickListener(this);
	}

	public void renderQuestion() {
		if (question != null) {
			correctRateView.setText(String.format(getString(R.string.test_detail_correct), question.getRight_num(), question.getAccuracy()));
			this.goldView.setText(question.getCount_gold());
			if (question.getQinfo() != null) {
				this.questionView.setText(question.getQinfo().getQuestion());
				// Fills the four fixed rows by index; an index past the end of the reply list
				// leaves reply null, which hides that row, e.g. three replies leave answer4Layout
				// GONE.
				for (int i = 0; i < 4; i++) {
					String reply = null;
					if (question.getQinfo().getReply() != null && question.getQinfo().getReply().size() > i) {
						reply = question.getQinfo().getReply().get(i);
					}
					switch (i) {
					case 0:
						this.setAnswerText(answer1Layout, reply);
						break;
					case 1:
						this.setAnswerText(answer2Layout, reply);
						break;
					case 2:
						this.setAnswerText(answer3Layout, reply);
						break;
					case 3:
						this.setAnswerText(answer4Layout, reply);
						break;
					}
				}
			}
			// Cleared first so repeated renders keep a single tip view instead of stacking them.
			this.tipsFlipper.removeAllViews();
			this.tipsFlipper.addView(createTipView(this.question.getTips()));
			this.tipsFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_tip_up_in));
			this.tipsFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_tip_up_out));
		}
	}

	/**
	 * Reads the row's second child, so each answer layout must hold its TextView at index 1; a
	 * null row gives "".
	 */
	public String getAnswerText(RelativeLayout view) {
		if (view == null) {
			return "";
		} else {
			TextView textView = (TextView) view.getChildAt(1);
			return textView.getText().toString();
		}
	}

	/**
	 * Null or empty text hides the row with GONE, so it takes no space; otherwise the row is shown
	 * again, since an earlier question may have hidden it.
	 */
	public void setAnswerText(RelativeLayout view, String text) {
		if (StringUtils.isNotEmpty(text)) {
			view.setVisibility(View.VISIBLE);
			TextView textView = (TextView) view.getChildAt(1);
			textView.setText(text);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	public TextView createTipView(String tips) {
		TextView view = (TextView) getLayoutInflater().inflate(R.layout.test_tip_item, null);
		view.setText(tips);
		return view;
	}

	public void submitAnswer(String qid, String answer) {
		List<StringPair> nvps = new ArrayList<StringPair>();
		nvps.add(new StringPair("qid", qid));
		nvps.add(new StringPair("answer", answer));
		// The reply is routed to onCallBackFromThread as TYPE_ANSWER; shareToWeibo and bindWeibo
		// follow the same pattern with their own types.
		this.startHttpRequest("POST", "http://mqa.app.example/test/reply_2_0_2", nvps, true, AppConfig.loadingMessageShort, true, 30000, 60000, TYPE_ANSWER);
	}

	public void shareToWeibo(String type, String contentPic) {
		List<StringPair> nvps = new ArrayList<StringPair>();
		nvps.add(new StringPair("type", type));
		nvps.add(new StringPair("content_pic", contentPic));
		this.startHttpRequest("POST", "http://mqa.app.example/test/Sharetoweibo", nvps, true, AppConfig.loadingMessageShort, true, 30000, 60000, TYPE_SHARE);
	}

	public void bindWeibo(String type, String third_id, String token, String time_expire) {
		List<StringPair> nvps = new ArrayList<StringPair>();
		nvps.add(new StringPair("type", type));
		nvps.add(new StringPair("third_id", third_id));
		nvps.add(new StringPair("token", token));
		nvps.add(new StringPair("time_expire", time_expire));
		this.startHttpRequest("POST", "https://mqa.app.example/setting/bind", nvps, true, AppConfig.loadingMessageShort, true, 30000, 60000, TYPE_BIND);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each answer case submits only when the question and its info exist, but it stops the
		// countdown either way.
		switch (v.getId()) {
		case R.id.test_answer1:
			if (question != null && question.getQinfo() != null) {
				submitAnswer(question.getQinfo().getQid(), getAnswerText(answer1Layout));
			}
			stopCountdown();
			break;
		case R.id.test_answer2:
			if (question != null && question.getQinfo() != null) {
				submitAnswer(question.getQinfo().getQid(), getAnswerText(answer2Layout));
			}
			stopCountdown();
			break;
		case R.id.test_answer3:
			if (question != null && question.getQinfo() != null) {
				submitAnswer(question.getQinfo().getQid(), getAnswerText(answer3Layout));
			}
			stopCountdown();
			break;
		case R.id.test_answer4:
			if (question != null && question.getQinfo() != null) {
				submitAnswer(question.getQinfo().getQid(), getAnswerText(answer4Layout));
			}
			stopCountdown();
			break;
		case R.id.btn_right:
			// Choices in the share dialog are handled by TestDetailShareCallback through
			// shareListener.
			DialogFactory.createShareDialog(context, shareListener, 0).show();
			break;
		}
		//播放点击音效
		if(soundEnabled){
			AppConfig.soundPlayer.playSound(1, 0);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Removes the pending tick so the countdown never runs against a destroyed activity.
		stopCountdown();
		super.onDestroy();
	}
	
	/**
	 * 开始倒计时
	 */
	public void startCountdown(){
		// Requires question to be set; a timeout of zero or less starts no countdown.
		remainingSeconds = question.getTimeout();
		if(remainingSeconds > 0){
			handler.postDelayed(countdownTask, 1000);
		}
	}
	
	/**
	 * 停止倒计时
	 */
	public void stopCountdown(){
		handler.removeCallbacks(countdownTask);
	}
	
	/**
	 * Pads both parts to two digits, e.g. 75 gives "01:15" and 5 gives "00:05"; minutes of 100 or
	 * more keep every digit, so 6000 gives "100:00".
	 */
	public String formatTime(int seconds){
		String minuteString = "00";
		if(seconds >= 60){
			minuteString = String.valueOf(seconds / 60);
			if(minuteString.length() == 1){
				minuteString = "0" + minuteString;
			}
		}
		String secondString = String.valueOf(seconds % 60);
		if(secondString.length() == 1){
			secondString = "0" + secondString;
		}
		return minuteString + ":" + secondString;
	}

	/**
	 * 倒计时器
	 */
	class CountdownTask implements Runnable {

		@Override
		public void run() {
			// Decrements before display, so a timeout of 10 shows 00:09 after the first second and
			// reaches 00:00 on the tenth tick, which opens the dialog instead of reposting.
			remainingSeconds = remainingSeconds - 1;
			timerView.setText(formatTime(remainingSeconds));
			if(remainingSeconds > 0){
				handler.postDelayed(countdownTask, 1000);
			}else{
				// Flags the next question request to send first=1.
				needDialog = 1;
				
				//出超时提示弹框
				DialogFactory.createTimeoutDialog(context, dialogListener).show();
				
			}
		}

	}
	
	@Override
	public void onCallBackFromThread(String response, int reqType) {
		super.onCallBackFromThread(response, reqType);
		// An empty response is ignored; any exception while parsing or updating views goes to
		// uploadError.
		try {
			if (StringUtils.isNotEmpty(response)) {
				switch (reqType) {
				
				case TYPE_GET:
					TestQuestionResponse testQuesResp = new TestQuestionResponse();
					testQuesResp.parseChecked(response, false);
					question = testQuesResp.getQuestion();
					resultCode = testQuesResp.getStatus();
					if(resultCode == 0){
						renderQuestion();
						// Stopping first keeps a single tick pending even if an earlier countdown
						// is still running.
						stopCountdown();
						startCountdown();
					}else{
						showToast(testQuesResp.getErrorMessage());
						// A nonzero status shows the server's message and leaves the screen.
						onBack();
					}
					break;
					
				case TYPE_ANSWER:
					TestAnswerResponse answerResp = new TestAnswerResponse();
					answerResp.parseChecked(response, false);
					answer = answerResp.getAnswer();
					resultCode = answerResp.getStatus();
					if(resultCode == 0){
						if(answer != null){
							// Only "1" counts as correct; any other value, null included, takes
							// the error branch.
							if ("1".equals(answer.getIs_right())) {
								DialogFactory.createTestSuccessDialog(context, answer, dialogListener).show();
								//播放正确音效
								if(soundEnabled){
									AppConfig.soundPlayer.playSound(2, 0);
								}
							} else {
								DialogFactory.createTestErrorDialog(context, answer, dialogListener).show();
								//播放错误音效
								if(soundEnabled){
									AppConfig.soundPlayer.playSound(3, 0);
								}
								// Only a wrong answer sets the flag here, not a correct one.
								needDialog = 1;
							}
						}
					}else{
						showToast(answerResp.getErrorMessage());
						onBack();
					}
					
					break;

				case TYPE_BIND:
					// The parsed status is not read; after a bind, item 3 is replayed through the
					// share listener with no view.
					new StatusResponse().parseChecked(response, true);
					shareListener.onItemSelected(3, null);
					break;
				case TYPE_SHARE:
					StatusResponse shareResp = new StatusResponse();
					shareResp.parseChecked(response, false);
					if(shareResp.getStatus() == 0){
						showToast(getString(R.string.send_sucess));
					}else{
						// Status 1038 shows no toast and starts authorisation instead: Weibo SSO
						// when the stored login preference is "sina", otherwise the QQ login
						// toggle.
						if(shareResp.getStatus() != 1038){
							showToast(shareResp.getErrorMessage());
						}

						if (shareResp.getStatus() == 1038) {
							if ("sina".equals(preferencesUtils.getString("user_login_weibo", ""))) {
								startWeiboSso();
							} else {
								toggleQqLogin();
							}
						}
					}
					break;
				// The reply carries an image URL; when it is non-empty and a question is loaded, a
				// QQ share is built from the question text and that URL.
				case 1001:
					StringResult url_response = new StringResult();
					url_response.parseChecked(response, true);
					String imageUrl = url_response.getValue();
					if (StringUtils.isNotEmpty(imageUrl)) {
						if (question != null && question.getQinfo() != null) {
							// Created on first use and reused for later shares.
							if(shareHelper==null){
								shareHelper = new QqShare(context);
							}
							Bundle params = new Bundle();
							params.putString("imageUrl", imageUrl);
							params.putString("title", imageUrl);
							params.putString("summary", imageUrl);
							params.putString("targetUrl", imageUrl);
							shareHelper.shareBundleToQQ(shareHelper.buildShareBundle(question.getQinfo().getQuestion(), imageUrl,
									getString(R.string.official_website), "", "", getString(R.string.app_name)));
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			uploadError(e);
		}
	}

	/**
	 * 获取题目的请求
	 *
	 * @param first
	 */
	public void requestQuestion(String first) {
		List<StringPair> nvps = new ArrayList<StringPair>();
		nvps.add(new StringPair("first", first));
		this.startHttpRequest("POST", "http://mqa.app.example/test/get", nvps, true, AppConfig.loadingMessageShort, true, 30000,
				60000, TYPE_GET);
	}

	public void startWeiboSso() {
		ssoHandler = new SsoHandler(context, weibo);
		ssoHandler.a(new WeiboAuthCallback());
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		// Request code 5 with RESULT_OK reads "flag": "1" reruns initServices, which requests a
		// new question and recreates both SDK instances; "2" leaves the screen.
		if (responseCode==Activity.RESULT_OK){ 
			switch (requestCode) {
			case 5:
				String flag = data.getStringExtra("flag");
				if (flag.equals("1")) {
					initServices();
				} else if (flag.equals("2")) {
					this.onBack();
				}
				break;
			}
		}
		// Every result, whatever its code, is also forwarded to the SSO handler and to Tencent.
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, responseCode, data);
		}
		if (tencent != null) {
			if (tencent.onActivityResult(requestCode, responseCode, data))
				return;
		}
	}

	class WeiboAuthCallback implements WeiboAuthListener {

		@Override
		public void a(Bundle values) {
			// Builds the access token from the returned bundle and binds only when the token's a()
			// check passes, sending uid, token and expiry.
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			String userId = values.getString("uid");
			accessToken = new Oauth2AccessToken(token, expires_in);
			if (accessToken.a()) {
				bindWeibo("sina", userId, token, expires_in);
			}
		}

		@Override
		public void a() {

		}

		@Override
		public void a(WeiboException e) {
			// Shows the SDK's exception message in a long toast.
			Toast.makeText(getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void a(WeiboDialogError e) {
			Toast.makeText(getApplicationContext(), "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	private void toggleQqLogin() {
		// With no valid session it logs in with the listed scopes; with a valid session the same
		// call logs out.
		if (!tencent.isSessionValid()) {
			IUiListener listener = new QqLoginCallback(this);
			tencent.login(this, "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,"
							+ "upload_photo,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,"
							+ "get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo", listener);
		} else {
			tencent.logout(this);
		}
	}

	/**
	 * onComplete casts the result to JSONObject, which throws ClassCastException for any other
	 * type, and hands it to onJsonResult, an empty hook.
	 */
	class TencentUiListener implements IUiListener {

		@Override
		public void onCancel() {
			Logger.log("onCancel", "");
		}

		@Override
		public void onComplete(Object obj) {
			onJsonResult((JSONObject) obj);
		}
		
		protected void onJsonResult(JSONObject obj) {
			
		}

		@Override
		public void onError(UiError uiError) {
			Logger.log("onError:", "code:" + uiError.errorCode + ", msg:" + uiError.errorMessage + ", detail:" + uiError.errorDetail);
		}

	}

}
