package com.qualazo.ask.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.common.PreferenceHelper;
import com.qualazo.ask.db.CacheDao;
import com.qualazo.ask.net.BaseTask;
import com.qualazo.ask.net.DefaultThreadPool;
import com.qualazo.ask.net.GetRequest;
import com.qualazo.ask.net.PostRequest;
import com.qualazo.ask.net.ThreadCallback;
import com.qualazo.ask.net.param.NetworkUtil;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.QqShare;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.wxapi.WeChatShareHelper;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: the shared per-screen state (context, the "config" preferences, the
 * response cache, the image loaders, a handler) and plumbing: server requests run on
 * DefaultThreadPool whose answers come back to onCallBackFromThread, a loading dialog, toasts,
 * navigation and sharing. Every screen is kept in AppConfig.activityStack while it lives.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, ThreadCallback {
    /** Umeng controller every screen shares for Sina sign-in. */
    private static final String SOCIAL_DESCRIPTOR = "com.umeng.login";
    /** Page a picture shared to QQ links to. */
    private static final String SHARE_SITE_URL = "http://www.site.example/ask";

    /** The "config" preferences, shared by every screen and by the listeners that reach them. */
    public static PreferenceHelper preferencesUtils;

    public final String TAG = getClass().getSimpleName();
    public Activity context;
    public CacheDao cacheDB;
    public Handler handler;
    public LayoutInflater inflater;
    /** Thumbnails (avatars, list pictures). */
    public ImageTagFactory imageTagFactory;
    public ImageManager imageManager;
    /** Large pictures. */
    public ImageTagFactory imageBigTagFactory;
    public ImageManager imageBigManager;
    public UMSocialService mController;
    /** Snapshot of the screen a share is made from. */
    public SoftReference<Bitmap> shareBitmap;

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        preferencesUtils = new PreferenceHelper(getApplicationContext(), "config");
        cacheDB = new CacheDao();
        handler = new Handler();
        inflater = LayoutInflater.from(this);
        imageManager = MyApplication.getRequestQueue();
        imageTagFactory = ImageTagFactory.newInstance(this, R.drawable.default_avatar);
        imageTagFactory.setErrorImageId(R.drawable.default_avatar);
        imageBigManager = MyApplication.getImageRequestQueue();
        imageBigTagFactory = ImageTagFactory.newInstance(this, R.drawable.default_img);
        imageBigTagFactory.setErrorImageId(R.drawable.default_img);
        mController = UMServiceFactory.getUMSocialService(SOCIAL_DESCRIPTOR);
        AppConfig.activityStack.add(this);
    }

    /** A screen started as a tab of the main screen gets the foot bar under its content. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        MainActivity.attachTabBar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.updateTabBar(this);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        AppConfig.activityStack.remove(this);
        super.onDestroy();
    }

    /**
     * The title bar's back button (btn_left) leaves the screen; screens handle their other buttons
     * and call this first.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            onBack();
        }
    }

    /**
     * The answer of a request has come: the loading dialog it may have shown goes away. Screens
     * override this and call it first.
     */
    @Override
    public void onCallBackFromThread(String json, int id) {
        dismissLoadingDialog();
    }

    /**
     * Answer of a request made without a request code (startHttpRequst); runs before the
     * two-argument callback with id -1.
     */
    @Override
    public void onCallbackFromThread(String json) {
    }

    public static void showToast(String message) {
        if (MyApplication.appContext != null && message != null) {
            Toast.makeText(MyApplication.appContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showActivity(Context from, Class<?> target) {
        showActivity(from, target, (Bundle) null);
    }

    public static void showActivity(Context from, Class<?> target, Bundle extras) {
        Intent intent = new Intent(from, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /**
     * Opens the screen with the text (a JSON object as a rule) as its "info" extra.
     */
    public static void showActivity(Context from, Class<?> target, String info) {
        Bundle extras = new Bundle();
        extras.putString("info", info);
        showActivity(from, target, extras);
    }

    /**
     * Goes back with the result bundle: to the screen that answers the action, when one is
     * given, else to the caller as this screen's result.
     */
    public void showPreviousActivity(Context from, String action, Bundle extras) {
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (StringUtils.isNotEmpty(action)) {
            intent.setAction(action);
            intent.setPackage(from.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            from.startActivity(intent);
        } else {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    public void onBack() {
        finish();
    }

    /**
     * Finishes every screen that is open (on logout).
     */
    public void clearActivity() {
        List<Activity> open = new ArrayList<Activity>(AppConfig.activityStack);
        AppConfig.activityStack.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * An error while handling an answer: logged with its stack trace.
     */
    public void uploadError(Exception e) {
        Log.e(TAG, "error while handling a server answer", e);
    }

    public void setTitleText(String title) {
        View view = findViewById(R.id.top_title);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    /**
     * Tells the main screen that the stored unread counts (the user's "push_last_number") changed,
     * so it shows them again.
     */
    public void initUnreadNumber() {
        sendBroadcast(new Intent("main_refersh_filter"));
    }

    protected void loadImage(String url, ImageView view) {
        if (StringUtils.isNotEmpty(url) && view != null && imageManager != null) {
            view.setTag(imageTagFactory.build(url, context));
            imageManager.getLoader().load(view);
        }
    }

    protected void loadBigImage(String url, ImageView view) {
        if (StringUtils.isNotEmpty(url) && view != null && imageBigManager != null) {
            view.setTag(imageBigTagFactory.build(url, context));
            imageBigManager.getLoader().load(view);
        }
    }

    // ---- loading dialog

    public void initLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(AppConfig.loadingMessage);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog(AppConfig.loadingMessage, true);
    }

    public void showLoadingDialog(String message, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        initLoadingDialog();
        loadingDialog.setMessage(StringUtils.isNotEmpty(message) ? message : AppConfig.loadingMessage);
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // ---- requests

    /**
     * Sends a request whose answer comes to onCallBackFromThread(answer, requestCode) on the main
     * thread. With showDialog the network is checked first (no network: the system prompt, and
     * nothing is sent) and the loading dialog shows until the answer comes. The app's source,
     * imei and ver parameters are added to params. "POST" (any case) posts a form, anything else
     * is a GET.
     */
    public void startHttpRequest(String method, String url, List<StringPair> params, boolean showDialog,
                                 String loadingMessage, boolean cancelable, int connectTimeout, int readTimeout,
                                 int requestCode) {
        startHttpRequest(null, method, url, params, showDialog, loadingMessage, cancelable, connectTimeout,
                readTimeout, requestCode);
    }

    /**
     * Like the other startHttpRequest; a POST with a file uploads it as multipart/form-data.
     */
    public void startHttpRequest(File file, String method, String url, List<StringPair> params, boolean showDialog,
                                 String loadingMessage, boolean cancelable, int connectTimeout, int readTimeout,
                                 int requestCode) {
        if (showDialog && !NetworkUtil.checkNetworkOrPrompt(this)) {
            return;
        }
        if (params == null) {
            params = new ArrayList<StringPair>();
        }
        params.add(new StringPair("source", AppConfig.platform));
        params.add(new StringPair("imei", AppConfig.channelId));
        params.add(new StringPair("ver", AppUtils.getVersionName(this)));

        Logger.log("requestUrl", url);
        for (StringPair pair : params) {
            Logger.log("requestParameter", pair.getKey() + "=" + pair.getValue());
        }
        if (showDialog) {
            showLoadingDialog(loadingMessage, cancelable);
        }
        BaseTask task;
        if ("POST".equalsIgnoreCase(method)) {
            task = new PostRequest(file, this, this, url, params, showDialog, loadingMessage, cancelable,
                    connectTimeout, readTimeout, requestCode);
        } else {
            task = new GetRequest(this, this, url, params, showDialog, loadingMessage, cancelable,
                    connectTimeout, readTimeout, requestCode);
        }
        DefaultThreadPool.getInstance().execute(task);
    }

    /**
     * A request without a request code: its answer comes to onCallbackFromThread(answer), then to
     * onCallBackFromThread(answer, -1).
     */
    public void startHttpRequst(String method, String url, List<StringPair> params, boolean showDialog,
                                String loadingMessage, boolean cancelable, int connectTimeout, int readTimeout) {
        startHttpRequest(method, url, params, showDialog, loadingMessage, cancelable, connectTimeout, readTimeout, -1);
    }

    /**
     * Short form with the usual message and timeouts (30 s to connect, 60 s to read).
     */
    public void startHttpRequst(String method, String url, List<StringPair> params, boolean showDialog,
                                int requestCode) {
        startHttpRequest(method, url, params, showDialog, AppConfig.loadingMessageShort, true, 30000, 60000,
                requestCode);
    }

    // ---- sharing

    public void shareToQQ(String title, String content, String url) {
        new QqShare(this).shareToQQ(title, content, url, null, getString(R.string.app_name));
    }

    public void shareToQzone(String title, String content, String url, String imageUrl) {
        new QqShare(this).shareToQzone(title, content, url, imageUrl);
    }

    /**
     * Shares a picture file to QQ.
     */
    public void sharePic(String picturePath) {
        QqShare share = new QqShare(this);
        String appName = getString(R.string.app_name);
        Bundle bundle = share.buildShareBundle(appName, picturePath, SHARE_SITE_URL, "", appName, appName);
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", picturePath);
        share.shareBundleToQQ(bundle);
    }

    /**
     * Shares a link to WeChat: to a chat when toSession is true, else to the moments timeline.
     */
    public void addWXPlatform(String title, String content, String url, boolean toSession) {
        WeChatShareHelper.getInstance(this).shareLink(url, title, content, !toSession);
    }
}
