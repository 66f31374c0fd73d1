/*
 * Hosts a WebView that opens the URL from the launching intent, or a fixed shop home page when
 * none is given. It lets pages upload an image and read the logged-in user's profile. A page's
 * file-chooser request stores its callback in mUploadMessage, and selectImage asks whether to use
 * the camera or the gallery. onActivityResult then answers that callback with a file Uri or null
 * and clears it, so one upload is pending at a time. JavaScript calls checkAppLogin on the
 * injected JSInterface object, which hands user data to the page's outputAppUserInfo function only
 * when the current page's host matches the opened one.
 */
package com.qualazo.ask.activity.shop.coupons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.PreferenceHelper;
import com.qualazo.ask.util.UriUtil;

import org.json.JSONObject;

import java.io.File;

public class WebKitActivity extends Activity {
	/**
	 * File Uri the camera is told to write to; openCarcme sets it, and it is handed to the page
	 * once the capture succeeds.
	 */
	Uri cameraUri;
	private AQuery aq;
	private String url;
	private JavaScriptInterface JSInterface;
	WebView mWebView;
	public static final int FILECHOOSER_RESULTCODE = 1;
	private static final String SHOP_HOME_URL = "http://wap.koudaitong.com/v2/home/qei2a873";
	private static final int REQ_CAMERA = 2;
	private static final int REQ_CHOOSE = 3;
	/**
	 * Pending upload callback from the page; it is non-null while a chooser request is open, and
	 * every path that answers it also resets it to null.
	 */
	ValueCallback<Uri> mUploadMessage;
	/**
	 * Absolute path of the latest camera target file, read by afterOpenCamera after the capture.
	 */
	String imagePaths;
	private String title;

	/**
	 * 拿到相册图片的Uri，仅支持png或jpg
	 */
	private Uri afterChosePic(Intent intent) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		String path = null;
		Uri uri = null;
		path = UriUtil.getPathFromUri(WebKitActivity.this, intent.getData());
		// Only paths ending in .png, .PNG, .jpg or .JPG pass; e.g. a.jpeg or a.Jpg gives a toast
		// and a null Uri, which reaches the page as no file.
		if (path != null && (path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".JPG"))) {
			File selectFile = new File(path);
			uri = Uri.fromFile(selectFile);
		} else {
			Toast.makeText(WebKitActivity.this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
		}
		return uri;
	}

	private void addImageGallery(File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// Registers the captured file in the media store under its absolute path, typed as JPEG,
		// so gallery apps can list it.
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	public final boolean checkSDcard() {
		// True only when external storage is mounted read-write; otherwise a toast is shown before
		// returning false.
		boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (!flag) {
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * 拍摄后
	 */
	private void afterOpenCamera() {
		File f = new File(imagePaths);
		addImageGallery(f);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		/******************** 执行打开相机 *********************************/
		if(requestCode == REQ_CAMERA){
			if (null == mUploadMessage)
				return;
			switch (resultCode) {
			// -1 is Activity.RESULT_OK: the camera has written to cameraUri, so the file goes into
			// the gallery before the page gets its Uri.
			case -1:
				afterOpenCamera();
				mUploadMessage.onReceiveValue(cameraUri);
				break;
			case 0:
				mUploadMessage.onReceiveValue(null);
				break;
			}
			// Cleared for every result code, including codes other than OK and cancel that leave
			// the callback unanswered; while it stays set, openFileChooser ignores new requests.
			mUploadMessage = null;
		
	/******************** 执行本地相册操作 *********************************/
		} else if(requestCode == REQ_CHOOSE) {
			if (null == mUploadMessage)
				return;
			switch (resultCode) {
			case -1:
				// afterChosePic returns null for unsupported formats, and that null is passed on
				// just as for a cancel.
				Uri result = afterChosePic(intent);
				mUploadMessage.onReceiveValue(result);
				break;
			case 0:
				mUploadMessage.onReceiveValue(null);
				break;
			}
			mUploadMessage = null;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Checks the orientation of the screen
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

		}
		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {

		} else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webkit_layout);
		aq = new AQuery(this);
		// initData must run first so that initView has the title to show and the URL to load.
		initData();
		initView();
	}

	private void initData() {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
	}

	private void initView() {
		aq.id(R.id.btn_left).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebKitActivity.this.finish();
			}
		});
		aq.id(R.id.top_title).text(title);
		mWebView = aq.id(R.id.webView1).getWebView();

		// Clients and settings are installed before the first loadUrl, so the first page already
		// runs with JavaScript and the injected interface.
		webKitSetting();

		if(url != null){
			mWebView.loadUrl(url);
		} else {
			mWebView.loadUrl(SHOP_HOME_URL);
		}
	}

	/**
	 * 打开相册
	 */
	final void chosePic() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		Intent wrapperIntent = Intent.createChooser(intent, null);
		startActivityForResult(wrapperIntent, REQ_CHOOSE);

	}

	/**
	 * 打开相机
	 */
	final void openCarcme() {
		Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is the current time in milliseconds, e.g. TEMP/12345.jpg under the app
		// directory.
		imagePaths = AppConfig.appDirectory + File.separator + "TEMP" + File.separator + System.currentTimeMillis() + ".jpg";
		File picFile = new File(imagePaths);
		// A missing file gets its TEMP folder created, and an existing file with the same name is
		// deleted so the camera writes a fresh one.
		if (!picFile.exists()) {
			picFile.getParentFile().mkdirs();
		} else if (picFile.exists()) {
			picFile.delete();
		}
		cameraUri = Uri.fromFile(picFile);
		in.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(in, REQ_CAMERA);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first and leaves the activity only when there is
		// nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Progress 0 shows the bar and 100 hides it, while values in between only move it.
			if(newProgress == 0){
				aq.id(R.id.progressBar).visible();
			}
			ProgressBar pb = aq.id(R.id.progressBar).getProgressBar();
			pb.setProgress(newProgress);
			pb.invalidate();
			if(newProgress == 100){
				aq.id(R.id.progressBar).gone();
			}
		}
		
		/**
		 * The one- and three-argument forms both funnel into the two-argument version, which does
		 * not use the accept type or capture hint.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadFile) {
			openFileChooser(uploadFile, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadFile,
				String acceptType) {
			// A new request is ignored while a callback is still pending, so the picker dialog is
			// not shown twice.
			if (mUploadMessage == null) {
				mUploadMessage = uploadFile;
				selectImage();
			}
		}

		public void openFileChooser(ValueCallback<Uri> uploadFile,
				String acceptType, String capture) {
			openFileChooser(uploadFile, acceptType);
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	private class MyWebViewClient extends WebViewClient {
		private Context mContext;
		private static final String TAG = "webkit";

		public MyWebViewClient(Context context) {
			this.mContext = context;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.i(TAG, "onPageFinished");
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d(TAG, "URL地址:" + url);
			super.onPageStarted(view, url, favicon);
		}
	}

	private void webKitSetting() {
		mWebView.setWebChromeClient(new MyWebChromeClient());
		WebSettings webSettings = mWebView.getSettings();
		mWebView.setWebViewClient(new MyWebViewClient(this));
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Appends a fixed marker to the WebView's default user agent string, which pages can read
		// from navigator.userAgent.
		webSettings.setUserAgentString(mWebView.getSettings().getUserAgentString()+" kdtunion_Ask ");
		webSettings.setJavaScriptEnabled(true); // 启用JavaScript
		JSInterface = new JavaScriptInterface(this); // JSInterface是自定义的一个类，作为JavaScript的接口，通过JavaScript注入的对象只能访问注入的java对象的公共方法
		mWebView.addJavascriptInterface(JSInterface, "JSInterface"); // addJavascriptInterface(Obj,
																		// interfaceName);
																		// 就是把Obj类对象映射到interfaceName字符串上面，而这个interfaceName是JavaScript访问java类的接口标识了
	}

	protected final void selectImage() {
		// Without mounted storage, the pending callback is answered with null and cleared at once,
		// so the page is not left waiting and a later request can open the chooser.
		if (!checkSDcard()) {
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
			return;
		}
		// Index 0 opens the camera, 1 the gallery and 2 answers null; the which value in onClick
		// follows these positions.
		String[] selectPicTypeStr = { "相机拍摄", "选择相片", "取消" };
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(selectPicTypeStr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which 从0开始计
				switch (which) {
				case 0:
					openCarcme();
					break;
				case 1:
					chosePic();
					break;
				default:
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
					break;
				}
			}
		}).create();
		// Back and outside touches cannot dismiss the dialog, so one of the three items always
		// runs and the callback is either answered or passed on to an activity result.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/***
	 * 供网页调用的JavaScript接口
	 */
	public class JavaScriptInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		JavaScriptInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void checkAppLogin(){
			Log.i("JS", "checkAppLogin");
			// 未登录时不向网页输出用户信息
			if (AppConfig.currentUser == null) {
				return;
			}
			
			String gender = AppConfig.currentUser.getGender();
			// The two recognised gender labels map to "2" and "1"; any other value sends "0".
			if(gender.equals("妈妈")){
				gender = "2";
			} else if (gender.equals("爸爸")){
				gender = "1";
			} else {
				gender = "0";
			}
			String userPhone = (new PreferenceHelper(mContext, "config")).getString("user_phone", "");
			// 用户信息作为JS对象传给网页，各值经转义以免破坏脚本
			final String userInfo = "{\"user_id\" : " + JSONObject.quote(String.valueOf(AppConfig.currentUser.getUid())) + "," +
									"\"user_name\" : " + JSONObject.quote(String.valueOf(AppConfig.currentUser.getUname())) + "," +
									"\"nick_name\" : " + JSONObject.quote(String.valueOf(AppConfig.currentUser.getUname())) + "," +
									"\"gender\" : \"" + gender + "\"," +
									"\"telephone\" : " + JSONObject.quote(String.valueOf(userPhone)) + "," +
									"\"avatar\" : " + JSONObject.quote(String.valueOf(AppConfig.currentUser.getAvatar())) +
									"}";
			Log.d("Tracer", userInfo);
			// JavascriptInterface methods are called on a WebView background thread, so the
			// WebView is touched only inside this Runnable posted to the UI thread.
			mWebView.post(new Runnable() {
				public void run() {
					Log.i("JS", "run");
					// 只向本页打开的网站输出用户信息，链接带去的其他网站得不到
					String opened = url != null ? url : SHOP_HOME_URL;
					if (!TextUtils.equals(Uri.parse(opened).getHost(), Uri.parse(String.valueOf(mWebView.getUrl())).getHost())) {
						return;
					}
					// Calls the page's outputAppUserInfo with userInfo inserted as an object
					// literal rather than a quoted string.
					mWebView.loadUrl("javascript:outputAppUserInfo("+userInfo+")");
				}
			});
		}
	}
}
