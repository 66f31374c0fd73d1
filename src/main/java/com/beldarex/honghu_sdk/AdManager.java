/*
 * Opens AdViewActivity for a result under request code 0xdf28, passing the sound flag, app key and
 * slot key as extras.
 */
package com.beldarex.honghu_sdk;

import android.app.Activity;
import android.content.Intent;

public class AdManager {
	public static void showAdView(Activity activity,boolean isSoundOn,String appKey,String slotKey){
		Intent intent = new Intent(activity, AdViewActivity.class);
		intent.putExtra("enableSound", isSoundOn);
		intent.putExtra("app_key", appKey);
		intent.putExtra("slot_key", slotKey);
	    activity.startActivityForResult(intent,0xdf28);
	}
}
