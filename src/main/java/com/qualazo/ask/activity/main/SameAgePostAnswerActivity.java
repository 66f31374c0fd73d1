/*
 * Lets the user reply to a shared post (type 0) or to a comment on it (type 1), with text, face
 * icons, speech input and an optional picture. The picture can come from the camera, the gallery
 * or a new intent. With a picture chosen, sending takes two steps: uploadPhoto posts the file with
 * request code 1, and on status "0" that callback calls submitReply with the returned server path
 * as pic_url, using request code 2. Without a picture, submitReply is called directly. On status
 * "0" the code-2 callback shows a toast, broadcasts "refersh_filter" and leaves. picturePath alone
 * decides whether an upload happens; photoPath is written only in onNewIntent.
 */
package com.qualazo.ask.activity.main;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.adapter.FaceGridAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.entity.PicResultEntity;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.PicResultParser;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.ImageHelper;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.SpeechInput;
import com.qualazo.ask.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SameAgePostAnswerActivity extends BaseActivity {
	private int type = 0;// type 0代表回复晒单，1代表回复晒单中的评论
	/**
	 * Status from the last parsed reply response.
	 */
	private StatusInfo status;
	private AQuery query;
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
	private Bitmap photo;
	private SpeechInput voiceInput;
	/**
	 * 照片路径
	 */
	private String photoPath = null;
	/**
	 * Replaced in onCreate by the "ask_is_sync" preference and used only to set AppConfig.isSync
	 * when sending.
	 */
	private boolean syncEnabled = true;
	/**
	 * For type 0 this comes from the "id" extra, and for type 1 from "qid"; replyId below comes
	 * from "id" and only for type 1.
	 */
	private String experienceId;
	private String replyId;
	/**
	 * The local file chosen for upload. When it is non-null, sending uploads it before replying.
	 * It is set by the camera, the gallery or a new intent and cleared by removing the photo.
	 */
	private String picturePath;

	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.post_content_edit);
		contentEdit.setTag("");
		footMenuLayout = (LinearLayout) findViewById(R.id.foot_menu_layout);

		cameraButton = (Button) findViewById(R.id.post_camera);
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
		contentEdit.setOnLongClickListener(new SameAgePostAnswerLongClickListener(this));
	}

	private void initFaces() {
		faceAdapter = new FaceGridAdapter(this);
		faceGrid = (GridView) findViewById(R.id.tweet_pub_faces);
		faceGrid.setAdapter(faceAdapter);
		faceGrid.setOnItemClickListener(new SameAgePostAnswerItemClickListener(this));
	}

	final void showFaces() {
		faceButton.setBackgroundResource(R.drawable.ask_face);
		// A tag of Integer 1 marks the face grid as open; hideFaces clears it to null, and
		// toggleFaceKeyboard, onClick and onRestart test it.
		faceButton.setTag(Integer.valueOf(1));
		faceGrid.setVisibility(View.VISIBLE);
	}

	final void hideFaces() {
		faceButton.setBackgroundResource(R.drawable.ask_face_no);
		faceButton.setTag(null);
		faceGrid.setVisibility(View.GONE);
	}

	private void recyclePhoto() {
		// The guard makes repeated calls harmless, and the reference is dropped after recycling.
		if (photo != null && !photo.isRecycled()) {
			Logger.log("--------Ask Photo", "recycled");
			photo.recycle();
			photo = null;
		}
	}

	public void parseIntent() {
		// Here type is read by parseIntent itself, and onCreate calls this after initViews.
		type = getIntent().getExtras().getInt("type");
		if (type == 0) {
			experienceId = getIntent().getExtras().getString("id");
		} else if (type == 1) {
			experienceId = getIntent().getExtras().getString("qid");
			replyId = getIntent().getExtras().getString("id");
		}
		// imageHelper and voiceInput are created here, so any handler that uses them depends on
		// this call; SpeechInput needs contentEdit from initViews.
		imageHelper = new ImageHelper();
		voiceInput = new SpeechInput(context, contentEdit);
	}

	/**
	 * 提交照片至服务器
	 * 
	 * @param localpath
	 * @param pic_hd
	 * @param is_cover
	 */
	public void uploadPhoto(String localpath, String pic_hd, String is_cover) {
		List<StringPair> params = new ArrayList<StringPair>();
		// The send button passes null for both pic_hd and is_cover, so that upload carries only
		// the file.
		if (pic_hd != null)
			params.add(new StringPair("pic", pic_hd));
		if (is_cover != null)
			params.add(new StringPair("is_cover", is_cover));

		if (localpath != null) {
			File file = new File(localpath);
			// A missing file stops at a toast: nothing is uploaded and no reply is sent.
			if (file.exists()) {
				startHttpRequest(file, "POST", "http://api.example/experience/upload", params, true,
						AppConfig.loadingMessageShort, true, 30000, 60000, 1);
			} else {
				showToast("图片路径错误..请重新选择");
			}

		}
	}

	public void submitReply(String experienceId, String rid, String content, String picurl) {
		List<StringPair> params = new ArrayList<StringPair>();
		// Null arguments are left out. For example, type 0 without a picture sends only
		// experience_id and content; with a picture it also sends reply_id "0" and pic_url.
		if (experienceId != null)
			params.add(new StringPair("experience_id", experienceId));
		if (content != null)
			params.add(new StringPair("content", content));
		if (rid != null)
			params.add(new StringPair("reply_id", rid));
		if (picurl != null)
			params.add(new StringPair("pic_url", picurl));

		// Request code 2 routes the response to the reply branch of onCallBackFromThread.
		startHttpRequst("POST", "http://api.example/experience/reply", params, true, 2);

	}

	public void showPhotoMenu(Context context, View parent) {
		// Full-screen popup anchored at the bottom of parent. Its camera, gallery and cancel
		// buttons are handled by listener classes, each given this activity and the window.
		PopupWindow menuWindow = new PopupWindow(context);
		View view = View.inflate(context, R.layout.item_popupwindows, null);
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

		// 设置弹出窗体的大小和背景
		menuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		menuWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗体可点击
		menuWindow.setFocusable(true);
		menuWindow.setOutsideTouchable(true);
		// 设置弹出窗体的布局界面
		menuWindow.setContentView(view);
		// 显示PopupWindow
		menuWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		menuWindow.update();

		Button item_popupwindows_camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button item_popupwindows_Photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button item_popupwindows_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);

		item_popupwindows_camera.setOnClickListener(new SameAgePopupConfirmListener(this, menuWindow));
		item_popupwindows_Photo.setOnClickListener(new SameAgePopupPhotoListener(this, menuWindow));
		item_popupwindows_cancel.setOnClickListener(new SameAgePopupDismissListener(this, menuWindow));
	}

	public void openCamera() {
		// 调用系统中自带的相机类
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 定义一个文件对象，用来存放生成的图片
		File photoFile = new File(AppConfig.imageCacheDirectory, UUID.randomUUID() + ".jpg");
		// Kept globally, so case 4 can take the path once the camera returns a photo.
		MyApplication.cameraImagePath = photoFile.getPath();
		// 将file转换成uri
		Uri uri = Uri.fromFile(photoFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Request code 4 is matched by case 4 in onActivityResult.
		startActivityForResult(intent, 4);
	}

	public void toggleFaceKeyboard() {
		if (faceButton.getTag() == null) {
			AppUtils.hideSoftInput(context, contentEdit);
			handler.postDelayed(new SameAgePostAnswerRunnable(this), 500);
		} else {
			AppUtils.showSoftInput(context, contentEdit);
			hideFaces();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, and picturePath keeps its previous value.
		if (resultCode == RESULT_OK) {
			try {
				switch (requestCode) {
				// 相册
				case 3:
					// Gallery result: the content Uri is resolved to a file path through the
					// MediaStore DATA column of the first row.
					Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor1 = getContentResolver().query(selectedImage, filePathColumn, null, null, null);// 从系统表中查询指定Uri对应的照片
					try {
						int columnIndex = cursor1.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor1.moveToFirst();
						picturePath = cursor1.getString(columnIndex); // 获取照片路径
					} finally {
						if (cursor1 != null) {
							cursor1.close();
						}
					}
					break;
				// 相机
				case 4:
					picturePath = MyApplication.cameraImagePath; // 拍照返回路径
					break;
				}
				// For a request code other than 3 or 4, picturePath is unchanged, and its previous
				// value is shown again.
				query.id(R.id.post_photo).image(picturePath);
				query.id(R.id.photo_layout).visibility(View.VISIBLE);
				handler.postDelayed(new SameAgeSaveRunnable(this), 500);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onCallbackFromThread(String result) {
	}

	@Override
	public void onCallBackFromThread(String result, int requestCode) {
		super.onCallBackFromThread(result, requestCode);
		switch (requestCode) {
		case 2://回复 返回结果
			try {
				if (StringUtils.isNotEmpty(result)) {
					StatusResponse sr = new StatusResponse();
					sr.parseChecked(result, true);
					status = sr.getStatus2();
					// Success is status number "0": show the server's res text, broadcast
					// "refersh_filter" and leave the screen.
					if (status != null && status.getStatus_no().equals("0")) {
						showToast(status.getRes());
						sendBroadcast(new Intent().setAction("refersh_filter"));
						onBack();
					} else if (sr != null) {
						// Any other status shows the parser's own error message.
						showToast(sr.getErrorMessage());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:// 上传图片 返回结果
			try {
				if (StringUtils.isNotEmpty(result)) {
					PicResultParser pp = new PicResultParser();
					pp.parseChecked(result, true);
					List<PicResultEntity> list = pp.getResults();
					// Only the first upload result is checked; its server path becomes pic_url for
					// the reply.
					if (list != null) {
						String resultStatus = String.valueOf(pp.getResults().get(0).getStatus());
						if (resultStatus != null && resultStatus.equals("0")) {
							String content = contentEdit.getText().toString();
							// After an upload, type 0 sends reply_id "0", while the no-picture
							// path sends none.
							if (type == 0) {
								submitReply(experienceId, "0", content, list.get(0).getPath());
							} else if (type == 1) {
								submitReply(experienceId, replyId, content, list.get(0).getPath());
							}
						} else {
							// Upload failure ends here: the reply is not sent, so the user has to
							// send again.
							showToast("图片上传失败，请重试...");
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.post_content_edit:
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
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
							this.getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			showPhotoMenu(context, v);
			break;
		case R.id.post_remove_photo:
			photoLayout.setVisibility(View.GONE);
			footMenuLayout.setPadding(0, 0, 0, 0);
			// 移除后不再上传该照片
			picturePath = null;
			break;
		case R.id.btn_left:
			onBack();
			break;
		case R.id.btn_right:
			// The sync choice goes into the global AppConfig.isSync as "1" or "0" rather than as a
			// request parameter.
			AppConfig.isSync = syncEnabled ? "1" : "0";
			// A chosen picture is uploaded first; the reply itself is sent later from the code-1
			// callback.
			if (picturePath != null) {
				uploadPhoto(picturePath, null, null);
			} else {
				String content = contentEdit.getText().toString();
				if (type == 0) {
					submitReply(experienceId, null, content, null);
				} else if (type == 1) {
					submitReply(experienceId, replyId, content, null);
				}
			}
			// The keyboard is hidden as soon as the first request starts, whether that is the
			// upload or the reply.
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
		query.id(R.id.top_title).text(R.string.post_pinglun_title);//设置标题
		query.id(R.id.btn_left).clicked(this);
		query.id(R.id.btn_right).clicked(this);

		// Defaults to false when the preference has never been saved.
		syncEnabled = preferencesUtils.getBoolean("ask_is_sync", false);
		// initViews must come before parseIntent, because parseIntent binds SpeechInput to
		// contentEdit.
		initViews();
		parseIntent();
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
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A photo delivered by a new intent replaces the previous bitmap, which is then recycled.
		Bitmap picked = imageHelper.getPhotoFromIntent(intent);
		if (picked != null) {
			recyclePhoto();
			photo = picked;
			photoLayout.setVisibility(View.VISIBLE);
			int size = getResources().getDimensionPixelSize(R.dimen.ask_photo_layout_size);
			// Shifts the footer menu right by ask_photo_layout_size while the thumbnail shows;
			// removing the photo resets it to 0.
			footMenuLayout.setPadding(size, 0, 0, 0);
			photoImage.setImageDrawable(new BitmapDrawable(photo));
			photoPath = imageHelper.savePhoto(photo);
			// If savePhoto returns null, picturePath becomes null and sending skips the upload.
			picturePath = photoPath;
			// SameAgeSaveRefreshRunnable runs 500 ms after the new photo is shown.
			handler.postDelayed(new SameAgeSaveRefreshRunnable(this), 500);
		}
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
