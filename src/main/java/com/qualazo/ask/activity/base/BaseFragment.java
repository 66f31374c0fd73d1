package com.qualazo.ask.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.net.BaseTask;
import com.qualazo.ask.net.DefaultThreadPool;
import com.qualazo.ask.net.GetRequest;
import com.qualazo.ask.net.PostRequest;
import com.qualazo.ask.net.ThreadCallback;
import com.qualazo.ask.net.param.NetworkUtil;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's fragments: the image loader pair (set when the fragment is attached) and
 * server requests whose answers come back to onCallBackFromThread, with the loading dialog of
 * BaseActivity.startHttpRequest.
 */
public abstract class BaseFragment extends Fragment implements ThreadCallback {
    /** Manager that loads the list pictures. */
    public ImageManager appInstance;
    /** Tag factory of the list pictures (default picture while loading). */
    public ImageTagFactory displayOptions;
    /** The same tag factory, under the name some lists take it by. */
    public ImageTagFactory eventHandler;

    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appInstance = MyApplication.getRequestQueue();
        displayOptions = ImageTagFactory.newInstance(activity, R.drawable.default_img);
        displayOptions.setErrorImageId(R.drawable.default_img);
        eventHandler = displayOptions;
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    public static void launchActivity(Context from, Class<?> target) {
        BaseActivity.showActivity(from, target);
    }

    public void showToast(String message) {
        Activity activity = getActivity();
        if (activity != null && message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The answer of a request has come: the loading dialog goes away. Fragments override this and
     * call it first.
     */
    @Override
    public void onCallBackFromThread(String json, int id) {
        dismissLoadingDialog();
    }

    @Override
    public void onCallbackFromThread(String json) {
    }

    /**
     * Sends a request (no file) as BaseActivity.startHttpRequest does; the answer comes to
     * onCallBackFromThread(answer, requestCode). Nothing is sent while the fragment is detached.
     */
    public void requestDataNoFile(String method, String url, List<StringPair> params, boolean showDialog,
                                  String loadingMessage, boolean cancelable, int connectTimeout, int readTimeout,
                                  int requestCode) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (showDialog && !NetworkUtil.checkNetworkOrPrompt(activity)) {
            return;
        }
        if (params == null) {
            params = new ArrayList<StringPair>();
        }
        params.add(new StringPair("source", AppConfig.platform));
        params.add(new StringPair("imei", AppConfig.channelId));
        params.add(new StringPair("ver", AppUtils.getVersionName(activity)));

        Logger.log("requestUrl", url);
        for (StringPair pair : params) {
            Logger.log("requestParameter", pair.getKey() + "=" + pair.getValue());
        }
        if (showDialog) {
            showLoadingDialog(activity, loadingMessage, cancelable);
        }
        BaseTask task;
        if ("POST".equalsIgnoreCase(method)) {
            task = new PostRequest(activity, this, url, params, showDialog, loadingMessage, cancelable,
                    connectTimeout, readTimeout, requestCode);
        } else {
            task = new GetRequest(activity, this, url, params, showDialog, loadingMessage, cancelable,
                    connectTimeout, readTimeout, requestCode);
        }
        DefaultThreadPool.getInstance().execute(task);
    }

    private void showLoadingDialog(Activity activity, String message, boolean cancelable) {
        if (activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(StringUtils.isNotEmpty(message) ? message : AppConfig.loadingMessage);
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
