/*
 * Screen where the user writes a post of at least five non-blank characters, attaches up to five
 * photos and sends both to the server. Photos sit in the static ImageUtils.queueItems list, which
 * the grid adapter also shows. submitArticle uploads the first item still lacking a result URL,
 * and each upload reply in onCallBackFromThread stores the returned path and uploads the next
 * item, so uploads run one after another in queue order. Once the last item has a URL, the text
 * and all URLs are posted together. A successful reply resets the shared ImageUtils state and
 * returns RESULT_OK.
 */
package com.qualazo.ask.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.testPic.ImageUtils;
import com.qualazo.ask.activity.testPic.PublishGridAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.entity.PicQueueItem;
import com.qualazo.ask.entity.PicResultEntity;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.PicResultParser;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.util.ToastUtil;
import com.qualazo.ask.widget.view.NoMoveGridView;

import org.a.a.a.c;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 投稿界面
 */
public class SpecialSubmitActivity extends BaseActivity {
	/**
	 * Bound to this activity in onCreate; every view lookup goes through it, so it must exist
	 * before initViews runs.
	 */
	AQuery query;
	protected String articleType = "6";
	NoMoveGridView gridView;
	/**
	 * Path of the file the camera was told to write, set by takePhoto and read when request code 3
	 * returns.
	 */
	private String imagePath;
	/**
	 * Result URLs gathered from the queue just before submitContent; refilled on each gathering
	 * and emptied after failed replies.
	 */
	private List<String> picUrls = new ArrayList<String>();
	private PublishGridAdapter adapter;
	/**
	 * Text that initViews puts back into the editor when it is not null.
	 */
	private String contentText; // 重新编辑的内容

	private void initData() {
	}

	/**
	 * 发布经验的内容及相关图片
	 */
	public void submitArticle() {

		// Text shorter than five characters after trimming is rejected with a toast, the loading
		// dialog is dismissed, and nothing is sent.
		if (query.id(R.id.content_et).getText() == null
				|| query.id(R.id.content_et).getText().toString()
						.trim().length() < 5) {
			dismissLoadingDialog();
			ToastUtil.showToast(context, getString(R.string.content_alert));
		} else {
			if (ImageUtils.queueItems != null
					&& ImageUtils.queueItems.size() > 0) {
				// Scans in queue order: the first item without a result URL is uploaded and the
				// scan stops, its reply carrying the chain on. An item that already has a URL is
				// passed over unless the last item has one too, in which case the post is sent at
				// once. Example: with URLs on the first two of three items, only the third is
				// uploaded.
				for (int i = 0; i < ImageUtils.queueItems.size(); i++) {
					if (ImageUtils.queueItems.get(i).getResultUrl().equals("")) {
						uploadImage(ImageUtils.queueItems.get(i).getImgUrl(),
								null);
						break;
					} else {
						if (!ImageUtils.queueItems
								.get(ImageUtils.queueItems.size() - 1)
								.getResultUrl().equals("")) {
							// 提交内容和图片URL
							String content = query
									.id(R.id.content_et).getText().toString();
							picUrls.clear();
							for (int j = 0; j < ImageUtils.queueItems.size(); j++) {
								picUrls.add(ImageUtils.queueItems.get(j)
										.getResultUrl());
							}
							submitContent(content, picUrls);
							break;
						}
					}
				}
			} else {
				// With an empty queue the text is sent straight away, passing picUrls along.
				if (ImageUtils.queueItems.size() == 0) {
					// 提交内容
					submitContent(query.id(R.id.content_et).getText()
							.toString(), picUrls);
				}
			}
		}
	}

	public void showPhotoMenu(Context context, View parent) {

		PopupWindow popupWindow = new PopupWindow(context);

		View view = View.inflate(context, R.layout.item_popupwindows, null);
		view.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view
				.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_bottom_in_2));

		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		// With a background drawable set and the popup focusable and outside-touchable, a touch
		// outside its content can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);

		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.update();

		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);

		// The camera, gallery and cancel buttons each get a listener holding this activity and the
		// popup.
		bt1.setOnClickListener(new SpecialSubmitPopupConfirmListener(this,
				popupWindow));
		bt2.setOnClickListener(new SpecialSubmitPopupGalleryListener(this,
				popupWindow));
		bt3.setOnClickListener(new SpecialSubmitPopupDismissListener(this,
				popupWindow));
	}

	/**
	 * Uploads one image file, sending picName as the "pic" field when given. A null path does
	 * nothing and a missing file only shows a toast, so the upload chain stops there. The final 1
	 * matches the upload-reply case in onCallBackFromThread.
	 */
	public void uploadImage(String picPath, String picName) {
		List<StringPair> param = new ArrayList<StringPair>();
		if (picName != null)
			param.add(new StringPair("pic", picName));
		if (picPath != null) {
			File file = new File(picPath);
			if (file.exists())
				startHttpRequest(
						file,
						"POST",
						"http://api.example/experience/upload",
						param,
						true,
						AppConfig.loadingMessageShort,
						true,
						30 * 1000,
						60 * 1000,
						1);
			else
				showToast("图片路径错误..请重新选择");
		}
	}

	/**
	 * 将经验描述和图片URL上传至服务器
	 */
	public void submitContent(String exp_text, List<String> picUrls) {
		// One "content" pair, then one "pic_urls[]" pair per URL in queue order; the final 4
		// matches the post-reply case.
		List<StringPair> param = new ArrayList<StringPair>();
		param.add(new StringPair("content", exp_text));
		for (int i = 0; i < picUrls.size(); i++) {
			param.add(new StringPair("pic_urls[]", picUrls.get(i)));
		}
		startHttpRequest("POST", "http://api.example/choice/add_article",
				param, false, AppConfig.loadingMessageShort, true, 30 * 1000,
				60 * 1000, 4);
	}

	public void initViews() {
		query.id(R.id.top_title).text(R.string.tougao);
		query.id(R.id.btn_left)
				.clicked(new SpecialSubmitBackClickListener(this));
		query.id(R.id.btn_right_btn).visibility(View.VISIBLE)
				.text("发送").clicked(new SpecialSubmitClickListener(this));
		if (contentText != null)
			query.id(R.id.content_et).text(contentText);
		gridView = (NoMoveGridView) findViewById(R.id.noMoveGridView);
		// A transparent selector hides the default pressed highlight on grid cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new PublishGridAdapter(context);
		adapter.refresh();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new SpecialSubmitGridItemClickListener(
				this));
	}

	/**
	 * 拍照
	 */
	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用自带照相机
		// Each shot gets a new random file name in the image cache directory, so earlier photos
		// are not overwritten.
		File file = new File(AppConfig.imageCacheDirectory, UUID.randomUUID()
				+ ".jpg");
		imagePath = file.getPath();
		// Also kept in MyApplication.pushAlias so onActivityResult can still find the path if
		// imagePath is null by then.
		MyApplication.pushAlias = imagePath;
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		// Request code 3 is the case handled in onActivityResult.
		startActivityForResult(intent, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3:
				if (imagePath == null)
					imagePath = MyApplication.pushAlias;
				// Once five items are queued, further photos are dropped without notice.
				if (ImageUtils.queueItems.size() < 5) {
					PicQueueItem myItem = new PicQueueItem(imagePath);
					ImageUtils.queueItems.add(myItem);
				}
				break;
			default:
				break;
			}
			// Any OK result refreshes the grid, whatever the request code.
			if (adapter != null)
				adapter.refresh();
		}
	}

	@Override
	public void onCallBackFromThread(String message, int messageType) {
		super.onCallBackFromThread(message, messageType);
		switch (messageType) {
		// 图片上传结果
		case 1:
			// Upload reply: only a first result with status "0" counts as success. Its path goes
			// into the first queue item still lacking a URL, which, with uploads running in queue
			// order, is the one just sent.
			try {
				if (StringUtils.isNotEmpty(message)) {
					PicResultParser resultParser = new PicResultParser();
					resultParser.parseChecked(message, true);
					List<PicResultEntity> picResultEntities = resultParser
							.getResults();
					if (null != picResultEntities) {
						String picResultStatus = String
								.valueOf(resultParser.getResults().get(0)
										.getStatus());
						if (null != picResultStatus
								&& picResultStatus.equals("0")) {
							if (ImageUtils.queueItems.size() > 0) {
								for (int i = 0; i < ImageUtils.queueItems
										.size(); i++) {
									if (ImageUtils.queueItems.get(i)
											.getResultUrl().equals("")) {
										ImageUtils.queueItems
												.get(i)
												.setResultUrl(
														picResultEntities.get(0)
																.getPath());
										// 进行图片的提交
										if (ImageUtils.queueItems.size() > i
												&& (i + 1) < ImageUtils.queueItems
														.size()) {
											// If another item follows, it is flagged and uploaded
											// and the loop stops; that upload's reply comes back
											// into this case.
											ImageUtils.queueItems.get(i + 1)
													.setIs_submit(true);
											uploadImage(
													ImageUtils.queueItems.get(
															i + 1).getImgUrl(),
													null);
											break;
										} else {
											// The item just filled was the last, so all result
											// URLs are gathered and posted with the text.
											if (!ImageUtils.queueItems
													.get(ImageUtils.queueItems
															.size() - 1)
													.getResultUrl().equals("")) {
												// 提交内容和图片URL
												String content = query
														.id(R.id.content_et)
														.getText().toString();
												picUrls.clear();
												for (int j = 0; j < ImageUtils.queueItems
														.size(); j++) {
													picUrls.add(ImageUtils.queueItems
															.get(j)
															.getResultUrl());
												}
												submitContent(content, picUrls);
												break;
											}
										}
									}
								}
							} else {
								if (ImageUtils.queueItems.size() == 0) {
									// 提交内容
									submitContent(query
											.id(R.id.content_et).getText()
											.toString(), picUrls);
								}
							}

						} else {
							// A failed upload ends the chain; finished items keep their URLs, so a
							// later submitArticle resumes from the first pending one.
							showToast("图片上传失败，请重试...");
							picUrls.clear();
						}
					}
				}
			} catch (c e) {
				// If parsing throws c, only the loading dialog is dismissed.
				dismissLoadingDialog();
			}
			break;
		// 投稿结果
		case 4:
			try {
				if (StringUtils.isNotEmpty(message)) {
					StatusResponse response = new StatusResponse();
					response.parseChecked(message, true);
					StatusInfo info = response.getStatus2();
					if (info != null
							&& info.getStatus_no().equals("0")) {
						// Post accepted: a custom centred toast is shown, then the shared queue,
						// bitmaps and selection in ImageUtils are reset so the next post starts
						// empty, and RESULT_OK is set before leaving.
						Toast t = new Toast(context);
						LayoutInflater li = LayoutInflater.from(context);
						View layout = li.inflate(
								R.layout.tougao_toast_dialog, null);
						t.setView(layout);
						t.setDuration(Toast.LENGTH_LONG);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
						dismissLoadingDialog();
						ImageUtils.queueItems.clear();
						ImageUtils.bitmaps.clear();
						ImageUtils.selectedPosition = 0;
						ImageUtils.isChecked = true;
						setResult(RESULT_OK);
						onBack();
					} else if (response != null) {
						// On a rejected post the gathered URLs are dropped, but queue items keep
						// theirs, so a retry posts again without uploading anything.
						picUrls.clear();
						showToast(response.getErrorMessage());
					}
				}
			} catch (c e) {
				dismissLoadingDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_submit_layout);
		query = new AQuery(this);
		if (adapter != null)
			adapter.refresh();
		// Lets other screens request a grid refresh through the "grid_refersh_filter" action;
		// onDestroy unregisters it.
		refreshReceiver = new GridRefreshReceiver();
		registerReceiver(refreshReceiver, new IntentFilter(
				"grid_refersh_filter"));
		initData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除广播
		unregisterReceiver(refreshReceiver);
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to onBack and is consumed, so the default handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (adapter != null)
			adapter.refresh();
	}

	private BroadcastReceiver refreshReceiver;

	class GridRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("grid_refersh_filter".equals(intent.getAction())) {
				if (adapter != null)
					adapter.refresh();
			}
		}
	}
}
