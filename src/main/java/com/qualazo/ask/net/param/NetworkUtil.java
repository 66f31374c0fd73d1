/*
 * Checks for an active, available network. When there is none, it shows a dialog whose confirm
 * button opens wireless settings and whose neutral button cancels, and checkNetworkOrPrompt
 * returns false.
 */
package com.qualazo.ask.net.param;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	public static boolean checkNetworkOrPrompt(Context context) {
		if (!isNetworkAvailable(context)) {
			showNoNetworkDialog(context);
			return false;
		}
		return true;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// No active network at all also counts as unavailable.
		if (network != null) {
			return network.isAvailable();
		}
		return false;
	}

	private static void showNoNetworkDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("没有可用的网络");
		builder.setMessage("请开启GPRS或WIFI网络连接");
		builder.setPositiveButton("确定", new WifiSettingsClickListener(context))
				.setNeutralButton("取消", new CancelClickListener())
				.create().show();
	}

}
