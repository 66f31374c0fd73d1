/*
 * Static helpers that fill MyApplication fields from the platform. deviceId comes from
 * manufacturer and model, appVersion from the OS release, and userAgent and channelName from the
 * screen size. urlEncode is a separate percent-encoder.
 */
package com.qualazo.ask.net.param;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.qualazo.ask.common.MyApplication;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

public class DeviceInfo {
	public static String urlEncode(String str) {
		try {
			// Form encoding is turned into URL-path style: "a b*~" encodes to "a+b*%7E" and then
			// becomes "a%20b%2A~"; null gives "".
			return str == null ? "" : URLEncoder.encode(str, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~").replace("#", "%23");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	public static void loadDeviceModel(Context context) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
		// Fields are read by reflection from new Build instances, and a missing field throws to
		// the caller. deviceId becomes manufacturer and model joined by a space, and the log line
		// also shows the SDK level and device code.
		int    sdkVersion = (Integer) Build.VERSION.class.getField("SDK_INT").get(new Build.VERSION());
		Field field = Build.class.getField("MANUFACTURER");
		String model = (String)Build.class.getField("MODEL").get(new Build());
		MyApplication.deviceId = (String) field.get(new Build()) + " " + model;
		String magmUnique = (String)Build.class.getField("DEVICE").get(new Build());
		Log.e("android","牌子:"+ MyApplication.deviceId +  " 型號:" + model + " SDK版本:" + sdkVersion + " 模組號碼:" + magmUnique);
	}
	
	public static void loadOsVersion(Context context) {
		TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        MyApplication.appVersion = Build.VERSION.RELEASE;
	}
	
	public static String buildScreenInfo(Context context) {
		String info = "";
		DisplayMetrics metric = new DisplayMetrics();
		metric = context.getApplicationContext().getResources().getDisplayMetrics();
		int width = metric.widthPixels;     // 屏幕宽度（像素）
		int height = metric.heightPixels;   // 屏幕高度（像素）
		float density = metric.density;     // 屏幕密度
		float xdpi = metric.xdpi;            //X dimension :pixels per inch.
		float ydpi = metric.ydpi;            //Y dimension :pixels per inch
		// On a 1080 by 1920 screen, userAgent becomes "1080" and channelName "1920". The returned
		// text lists width, height, density and both dpi values, one per line.
		MyApplication.userAgent = ""+width;
		MyApplication.channelName = ""+height;
		info += "The absolute width:" + String.valueOf(width) + "pixels\n";
		info += "The absolute heightin:" + String.valueOf(height) + "pixels\n";
		info += "The logical density of the display.:" + String.valueOf(density) + "\n";
		info += "X dimension :" + String.valueOf(xdpi) + "pixels per inch\n";
		info += "Y dimension :" + String.valueOf(ydpi) + "pixels per inch\n";
		return info;
	}
}
