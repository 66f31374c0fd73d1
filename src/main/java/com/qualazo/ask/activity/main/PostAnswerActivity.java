/*
 * Lets the user write and send a reply to a question (type 0), to an earlier reply (type 1) or to
 * an article's comments (type 3). The reply can carry text, a camera photo, face icons and speech
 * input. onCreate reads the type from the extras before parseIntent and initViews, because both
 * branch on it. The send button calls submitReply, and the server's answer arrives in
 * onCallbackFromThread, which closes the screen with RESULT_OK when the status number is "0". The
 * face button's tag records whether the face grid is open, and the photo is held both as a bitmap
 * (photo) and as a saved file path (photoPath).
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
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.model.Reply;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.ImageHelper;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.SpeechInput;
import com.qualazo.ask.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PostAnswerActivity 回复界面
 */
public class PostAnswerActivity extends BaseActivity {
	/**
	 * Reply target taken from the "type" extra: 0 answers a question, 1 answers a reply, 3
	 * comments on an article; any other value parses nothing and sends nothing.
	 */
	private int type = 0;
	/**
	 * Filled by parseIntent only for type 0; reply below is filled only for type 1.
	 */
	private Question question;
	private AQuery query;
	private Reply reply;
	/**
	 * Status from the last parsed server response.
	 */
	private StatusInfo status;

	EditText contentEdit;
	private TextView voiceButton;
	private Button cameraButton;
	Button faceButton;
	private LinearLayout footMenuLayout;

	private RelativeLayout photoLayout;
	private ImageView photoImage;
	private ImageView removePhotoButton;
	private GridView faceGrid;
	private FaceGridAdapter faceAdapter;
	private ImageHelper imageHelper;
	/**
	 * Bitmap shown in the thumbnail; only recyclePhoto frees it, before it is replaced and in
	 * onDestroy.
	 */
	private Bitmap photo;
	private SpeechInput voiceInput;
	/**
	 * sourceId and sourceReplyId are used only for type 3 and come from the "sid" and "srid"
	 * extras.
	 */
	private String sourceId;
	private String sourceReplyId;
	/**
	 * 照片路径
	 */
	private String photoPath = null;
	/**
	 * Replaced in onCreate by the "ask_is_sync" preference (default false), so this initial true
	 * never reaches a request.
	 */
	private boolean syncEnabled = true;
	
	/**
	 * The bundle must hold "type" plus the extras parseIntent reads for that type.
	 */
	public static void start(Context context, Bundle bundle) {
		showActivity(context, PostAnswerActivity.class, bundle);
	}

	private void initViews() {
		//设置发送按钮的文字
		query.id(R.id.btn_right).text(R.string.send);
		contentEdit = (EditText) findViewById(R.id.post_content_edit);
		contentEdit.setTag("");
		footMenuLayout = (LinearLayout) findViewById(R.id.foot_menu_layout);
		cameraButton = (Button) findViewById(R.id.post_camera);
		// With the camera hidden, type 3 has no button on this screen that sets a photo.
		if (type == 3) {
			cameraButton.setVisibility(View.GONE);
		}
		
		faceButton = (Button) findViewById(R.id.post_face_btn);
		voiceButton = (TextView) findViewById(R.id.post_vioce_btn);
		photoLayout = (RelativeLayout) findViewById(R.id.photo_layout);
		photoImage = (ImageView) findViewById(R.id.post_photo);
		removePhotoButton = (ImageView) findViewById(R.id.post_remove_photo);

		contentEdit.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		removePhotoButton.setOnClickListener(this);
		// Long clicks on the text box go to a separate listener that is given this activity.
		contentEdit.setOnLongClickListener(new PostAnswerLongClickListener(this));
	}

	private void initFaces() {
		faceAdapter = new FaceGridAdapter(this);
		faceGrid = (GridView) findViewById(R.id.tweet_pub_faces);
		faceGrid.setAdapter(faceAdapter);
		faceGrid.setOnItemClickListener(new PostAnswerItemClickListener(this));
	}

	/**
	 * A tag of Integer 1 marks the face grid as open; hideFaces sets it back to null, and
	 * toggleFaceKeyboard, onClick and onRestart test that tag.
	 */
	final void showFaces() {
		faceButton.setBackgroundResource(R.drawable.ask_face);
		faceButton.setTag(Integer.valueOf(1));
		faceGrid.setVisibility(View.VISIBLE);
	}

	final void hideFaces() {
		faceButton.setBackgroundResource(R.drawable.ask_face_no);
		faceButton.setTag(null);
		faceGrid.setVisibility(View.GONE);
	}

	private void recyclePhoto() {
		// The guard makes repeated calls harmless: a missing or already recycled bitmap is
		// skipped.
		if (photo != null && !photo.isRecycled()) {
			Logger.log("--------Ask Photo", "recycled");
			photo.recycle();
			photo = null;
		}
	}

	public void parseIntent() {
		// Types 0 and 1 decode the "info" JSON string; type 3 ignores it and reads the ids as
		// plain extras.
		String info = getIntent().getExtras().getString("info");
		if (type == 0) {
			question = (Question) JsonUtils.fromJson(new QuestionTypeToken(this), info);
		} else if (type == 1) {
			reply = (Reply) JsonUtils.fromJson(new ReplyTypeToken(this), info);
		}else if(type==3){
			sourceId=getIntent().getStringExtra("sid");
			sourceReplyId=getIntent().getStringExtra("srid");
		}
	}

	/**
	 * 用户回复 	qid	问题ID type=0 rid 回复ID	type=1 content 回复内容 issync 是否同步
	 */
	public void submitReply(String qid, String rid, String content, String content_pic, String issync) {
		// Type 3 maps qid to article_id, adds parent_id only for a non-null rid and adds picture
		// only for a non-empty path, then posts without a file.
		if(type==3){
			List<StringPair> params = new ArrayList<StringPair>();
			params.add(new StringPair("article_id",qid));
			if(rid!=null){
				params.add(new StringPair("parent_id",rid));
			}
			params.add(new StringPair("content",content));
			if (content_pic != null && !content_pic.equals("")) {
				params.add(new StringPair("picture", content_pic));
			}
			startHttpRequst("POST", "http://api.example/choice/add_article_comment", params, true,
					AppConfig.loadingMessageShort, true, 30000, 60000);
		}else{
			// Question and reply answers always send all five fields, even when the photo path is
			// null or "". A photo goes up as the file of a multipart post.
			List<StringPair> params = new ArrayList<StringPair>();
			params.add(new StringPair("qid", qid));
			params.add(new StringPair("rid", rid));
			params.add(new StringPair("content", content));
			params.add(new StringPair("issync", issync));
			params.add(new StringPair("content_pic", content_pic));
			// The multipart file is built only from a non-empty path, so a removed photo ("") or
			// no photo (null) sends no file.
			startHttpRequest(StringUtils.isNotEmpty(content_pic) ? new java.io.File(content_pic) : null, "POST",
					"http://api.example/qareward/add_reply", params, true, AppConfig.loadingMessageShort, true, 30000, 60000, -1);
		}
	}

	public void toggleFaceKeyboard() {
		// Grid closed: hide the keyboard and run PostAnswerInitRunnable 500 ms later. Grid open:
		// bring the keyboard back and close the grid.
		if (faceButton.getTag() == null) {
			AppUtils.hideSoftInput(context, contentEdit);
			handler.postDelayed(new PostAnswerInitRunnable(this), 500);
		} else {
			AppUtils.showSoftInput(context, contentEdit);
			hideFaces();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Any request code is handed to imageHelper, which decides whether the result holds a
			// photo.
			Bitmap newPhoto = imageHelper.getPhotoFromResult(this, requestCode, resultCode, data);
			// savePhoto gives null for no photo or when it cannot be saved.
			String newPath = imageHelper.savePhoto(newPhoto);
			// Only a successfully saved photo replaces the old one; otherwise the previous bitmap
			// and path stay as they were.
			if (newPath != null) {
				recyclePhoto();
				photo = newPhoto;
				photoLayout.setVisibility(View.VISIBLE);
				int size = getResources().getDimensionPixelSize(R.dimen.ask_photo_layout_size);
				// Shifts the footer menu right by ask_photo_layout_size while a thumbnail is
				// shown; removing the photo resets this padding to 0.
				footMenuLayout.setPadding(size, 0, 0, 0);
				photoImage.setBackgroundDrawable(new BitmapDrawable(photo));
				photoPath = newPath;
				handler.postDelayed(new PostAnswerSaveRunnable(this), 500);
			}

		} catch (Exception e) {
			// Failures are only printed, and the screen keeps its previous photo state.
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The caller gets RESULT_OK whether or not a reply was sent.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onCallbackFromThread(String result) {
		try {
			
			// An empty response is ignored and the screen stays open.
			if (StringUtils.isNotEmpty(result)) {
				StatusResponse statusResponse = new StatusResponse();
				statusResponse.parseChecked(result, true);
				status=statusResponse.getStatus2();
				//处理请求话题结果
				if(status!=null&&status.getStatus_no().equals("0")){
					showToast(status.getRes());
					setResult(RESULT_OK);
					finish();
				}else if(statusResponse!=null){
					showToast(getString(R.string.taost_error));
				}
			}
		} catch (Exception e) {
			// Parsing exceptions are passed to uploadError rather than shown to the user.
			uploadError(e);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.post_content_edit:
			// Tapping the text box while the face grid is open switches back to the keyboard.
			if (faceButton.getTag() != null) {
				toggleFaceKeyboard();
			}
			break;
		case R.id.post_face_btn:
			toggleFaceKeyboard();
			break;
		case R.id.post_vioce_btn:
			voiceInput.show();
			break;
		case R.id.post_camera:
			imageHelper.openCamera(this);
			break;
		case R.id.post_remove_photo:
			photoLayout.setVisibility(View.GONE);
			footMenuLayout.setPadding(0, 0, 0, 0);
			// Removal leaves photoPath as "" rather than null; submitReply still sends
			// content_pic, but with no file.
			photoPath = "";
			recyclePhoto();
			break;
		case R.id.btn_left:
			onBack();
			break;
		// Send button. For example, type 0 posts qid from the question with rid "0", while type 1
		// posts qid "0" with the reply's id.
		case R.id.btn_right_btn:
			String content = contentEdit.getText().toString();
			// The sync choice as "1" or "0", passed as issync for types 0 and 1.
			String isSync = syncEnabled ? "1" : "0";
			if (type == 0) {
				submitReply(question.getQid(), "0", content, photoPath,isSync);

			} else if (type == 1) {
				submitReply("0", reply.getReply_id(), content, photoPath, isSync);
			} else if (type == 3) {
				submitReply(sourceId, sourceReplyId, content, photoPath, isSync);
			}
			AppUtils.hideSoftInput(context, contentEdit);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_answer);
		query = new AQuery(this);
		//设置标题
		query.id(R.id.top_title).text(R.string.post_answer_title);
		query.id(R.id.btn_left).clicked(this);
		// This is the button that onClick treats as send; it is made visible here.
		query.id(R.id.btn_right_btn).text("发送").visibility(View.VISIBLE).clicked(this);
		syncEnabled = preferencesUtils.getBoolean("ask_is_sync", false);
		// type must be set before parseIntent and initViews, which both branch on it.
		type = getIntent().getExtras().getInt("type");
		parseIntent();
		initViews();
		imageHelper = new ImageHelper();
		// SpeechInput is bound to contentEdit, so it is created only after initViews has found
		// that view.
		voiceInput = new SpeechInput(context, contentEdit);
		initFaces();
	}

	@Override
	protected void onDestroy() {
		recyclePhoto();
		if (imageHelper != null) {
			imageHelper.release();
		}
		if (getCurrentFocus() != null) {
			AppUtils.hideSoftInput(context, getCurrentFocus());
		}
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// If the face grid was open when the screen was left, returning switches back to the
		// keyboard.
		if (faceButton.getTag() != null) {
			toggleFaceKeyboard();
		}
	}

}
