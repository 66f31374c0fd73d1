/*
 * Background ad service. Given a non-null start intent, it records the screen size, makes a
 * .nomedia marker under storageRoot/honghu and joins stored show counts for the passed ad list. If
 * any network is connected, it gathers device, app and network details into an AdFetchThread;
 * otherwise it stops itself for that start id. Helper methods post the ad request and return its
 * raw text, post show reports signed with an MD5 checksum, and queue portrait and landscape
 * picture downloads to paths built from each ad key's suffix. storageRoot, telephony and wifiInfo
 * come from onCreate, and screen size and prefs from onStartCommand, so the helpers depend on both
 * having run.
 */
package com.beldarex.honghu_sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AdService extends Service {
	/**
	 * Read only through its "allads" key, which must hold AdInfoWing objects; it must be assigned
	 * before queueAllPictureDownloads runs, or that call throws a NullPointerException.
	 */
	HashMap adMap = null;
	private SharedPreferences prefs;
	/**
	 * Set true by queueAllPictureDownloads whenever it runs, even when the "allads" list is
	 * absent.
	 */
	boolean adsLoaded = false;
	private Thread worker;
	private String storageRoot; //存储根目录
	/**
	 * Shared by postAdRequest: reset to "" on each call, then holds the joined response text or
	 * the "Exception" marker.
	 */
	String responseBody = "";
	/**
	 * Loaded from prefs key "ad_current_picture_version" (default "0") and sent as the pv
	 * parameter in both the ad request and the show report.
	 */
	String currentPictureVersion = "";
	ArrayList adList = null; //广告列表
	ArrayList dfAdList = null; //兜底广告列表
	/**
	 * Built in onStartCommand together with adKeys in the same order, so the nth count belongs to
	 * the nth key.
	 */
	String adShowCounts = "";//当前slot的所有广告已展示次数集合
	String adKeys = ""; //当前slot的所有广告关键字集合
	public static final String preferencesName = "beldarex_SharedPreferences"; //存储广告版本和广告显示次数的数据文件名
	String screenWidth;	
	String screenHeight;
	/**
	 * Holds ImageDownloadTask entries added by addDownloadTask; it is created in onCreate, so
	 * tasks can only be queued after that.
	 */
	ArrayList downloadQueue; //下载队列 
	boolean picDownloadRunning;
	boolean landDownloadRunning;
	ArrayList portPictureList = null;
	ArrayList landPictureList = null;
	
	/**
	 * Both are obtained once in onCreate; wifiInfo is a snapshot of the connection at that moment
	 * and is not refreshed.
	 */
	TelephonyManager telephony;
	WifiInfo wifiInfo;

	/*
	 * 按指定选项解码图片
	 */
	Bitmap decodeBitmap(byte[] data, int sampleSize){
		// inSampleSize divides each dimension by that factor, e.g. 2 decodes a 1280x720 picture as
		// 640x360; values of 1 or less decode at full size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * Yields "WiFi" or "2G/3G" only when isNetworkConnected is true and the active network is
	 * Wi-Fi or mobile; any other case returns null.
	 */
	final String getConnectionType(){
		String type = null;
		ConnectivityManager conManager = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conManager.getActiveNetworkInfo();
		if (isNetworkConnected(this)) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				type = "WiFi";
			}else if(info.getType() == ConnectivityManager.TYPE_MOBILE) {
				type = "2G/3G";
			}
		}
		return type;
	}
	final String getRadioType(){
		// Network types without a case below keep the "UNKNOWN" default.
		String radioType = "UNKNOWN";
		switch (telephony.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			radioType = "CDMA - 1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			radioType = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			radioType = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			radioType = "CDMA - EvDo rev. 0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			radioType = "CDMA - EvDo rev. A";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			radioType = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			radioType = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			radioType = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			radioType = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			radioType = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			radioType = "CDMA - EvDo rev. B";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			radioType = "CDMA - eHRPD";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			radioType = "iDEN";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			radioType = "LTE";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			radioType = "HSPA+";
			break;
		}
		return radioType;		
	}

	/*
	 * 将图片以JPEG格式保存到指定文件
	 */
	void saveBitmap(Bitmap bitmap, File file) throws IOException{
		// Creates any missing parent folders and the file, then writes the bitmap as JPEG at
		// quality 100, replacing earlier content.
		if (!file.getParentFile().exists())
		{
			file.getParentFile().mkdirs();
		}
		if (!file.exists())
		{
			file.createNewFile();
		}
		FileOutputStream outstream = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
		outstream.close();
	}

	/*
	 * 删除指定广告的竖屏和横屏图片
	 */
	void deletePictureFiles(String pictureName){
		// Pass 0 removes the portrait file and pass 1 the landscape one; the delete results are
		// ignored, so missing files are skipped silently.
		for(int i = 0; i < 2; i++){
			switch (i) {
			case 0:
				new File(getPortPicturePath(pictureName)).delete();
				break;
			default:
				new File(getLandPicturePath(pictureName)).delete();
				break;
			}
		}
	}

	/*
	 * 按屏幕尺寸为所有广告添加竖屏和横屏图片下载任务
	 */
	void queueAllPictureDownloads(){
		// screenWidth and screenHeight must be numeric strings from the start intent, or
		// Integer.valueOf throws NumberFormatException. Each ad gets two tasks, one per
		// orientation, named by its key suffix.
		ArrayList allAds = (ArrayList)adMap.get("allads");
		adsLoaded = true;
		if(allAds != null){
			for(int i = 0; i < allAds.size(); i++){
				String keySuffix = extractKeySuffix(((AdInfoWing)allAds.get(i)).getAd_key());
				for(int orientation = 0; orientation < 2; orientation++){
					if(orientation == 0){
						int width = Integer.valueOf(screenWidth);
						int height = Integer.valueOf(screenHeight);
						// Exact sizes are matched first, then float width/height ratios; e.g.
						// 720x1280 gives 0.5625 and reaches "640x1136.jpg", while an unmatched
						// ratio such as 1080x2340 ends at "640x960.jpg".
						String sizeName = width == 320 && height == 480 ? "320x480.jpg"
								: width == 480 && height == 854 ? "640x1136.jpg"
								: width == 640 && height == 960 || (float)width / height == 0.6666667F ? "640x960.jpg"
								: width == 600 && height == 800 || width == 768 && height == 1024 ? "768x1024.jpg"
								: (float)width / height == 0.75F ? "1536x2048.jpg"
								: (float)width / height == 0.6F ? "480x800.jpg"
								: (float)width / height == 0.625F ? "800x1280.jpg"
								: (float)width / height == 0.5625F ? "640x1136.jpg" : "640x960.jpg";
						// The remote name is the picture URL plus "_" and the size name, so
						// pic_url P becomes P_640x1136.jpg; the local target is port/<suffix>.jpg.
						addDownloadTask(((AdInfoWing)allAds.get(i)).getPic_url() + "_" + sizeName, getPortPicturePath(keySuffix));
					}
					if(orientation == 1){
						int width = Integer.valueOf(screenWidth);
						int height = Integer.valueOf(screenHeight);
						// Mirrors the portrait table with width and height swapped in the name, so
						// 720x1280 requests the "1136x640.jpg" variant.
						String sizeName = width == 320 && height == 480 ? "480x320.jpg"
								: width == 480 && height == 854 ? "1136x640.jpg"
								: width == 640 && height == 960 || (float)width / height == 0.6666667F ? "960x640.jpg"
								: width == 600 && height == 800 || width == 768 && height == 1024 ? "1024x768.jpg"
								: (float)width / height == 0.75F ? "2048x1536.jpg"
								: (float)width / height == 0.6F ? "800x480.jpg"
								: (float)width / height == 0.625F ? "1280x800.jpg"
								: (float)width / height == 0.5625F ? "1136x640.jpg" : "960x640.jpg";
						addDownloadTask(((AdInfoWing)allAds.get(i)).getPic_url() + "_" + sizeName, getLandPicturePath(keySuffix));
					}
				}
			}
		}
	}

	/*
	 * 上报广告展示数据
	 */
	void sendShowReport(){
		try {
			// If the package lookup fails, the whole report is skipped and only the stack trace is
			// printed.
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0);
			String appName = packageInfo.applicationInfo.loadLabel(this.getPackageManager()).toString();
			String appVersionName = String.valueOf(packageInfo.versionName);
			String timestamp = String.valueOf(System.currentTimeMillis());
			// The checksum is the MD5 of the app label, the fixed key strings, the joined show
			// counts and the timestamp; the same timestamp is also sent as ts.
			String checksum = ToolUtilBeldarex.getMD5(appName + "APP_KEY_PLACEHOLDER" + "SLOT_KEY_PLACEHOLDER"
					+ "SECRET_PLACEHOLDER" + adShowCounts + timestamp);
			String pictureVersion = currentPictureVersion;
			String deviceId = telephony.getDeviceId();
			String deviceMd5 = ToolUtilBeldarex.getMD5(deviceId);
			String macAddress = wifiInfo.getMacAddress();
			String deviceModel = Build.MODEL;
			String osVersion = Build.VERSION.RELEASE;
			String accessType = getConnectionType();
			String radioType = getRadioType();
			String carrier = getOperatorName();
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("ak","APP_KEY_PLACEHOLDER"));
			pairs.add(new BasicNameValuePair("an",appName));
			pairs.add(new BasicNameValuePair("av",appVersionName));
			pairs.add(new BasicNameValuePair("cs",checksum));
			pairs.add(new BasicNameValuePair("cts",adShowCounts));
			pairs.add(new BasicNameValuePair("sk","SLOT_KEY_PLACEHOLDER"));
			pairs.add(new BasicNameValuePair("adks",adKeys));
			pairs.add(new BasicNameValuePair("pv",pictureVersion));
			pairs.add(new BasicNameValuePair("dd",deviceId));
			pairs.add(new BasicNameValuePair("d5",deviceMd5));
			pairs.add(new BasicNameValuePair("mc",macAddress));
			pairs.add(new BasicNameValuePair("skv","1.5"));
			pairs.add(new BasicNameValuePair("os","android"));
			pairs.add(new BasicNameValuePair("dm",deviceModel));
			pairs.add(new BasicNameValuePair("osv",osVersion));
			pairs.add(new BasicNameValuePair("acc",accessType));
			pairs.add(new BasicNameValuePair("accs",radioType));
			pairs.add(new BasicNameValuePair("car",carrier));
			pairs.add(new BasicNameValuePair("ts",timestamp));
			try {
				// The response body is consumed and discarded; I/O and runtime failures are
				// printed and swallowed, so callers never see a failed report.
				HttpEntity reportEntity = HttpUtilsBeldarex.getEntity("http://adserver.example/hh/s", pairs, 2);
				if (reportEntity != null) {
					reportEntity.consumeContent();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returning null means the service cannot be bound and works only as a started service.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		//判断有 / 没有sdcard；存储根目录
        if (ToolUtilBeldarex.hasSdcard()){
        	storageRoot = Environment.getExternalStorageDirectory().getPath();
        }else{
        	storageRoot = getFilesDir().getPath();
        }        
        
        downloadQueue = new ArrayList();
        picDownloadRunning = true;
        landDownloadRunning = true;
		
        telephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
        // The MAC address sent in later requests comes from this one snapshot.
        wifiInfo = ((WifiManager)getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        ((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	/**
	 * With a null intent or no connected network the service stops itself for this startId at
	 * once; every path returns super.onStartCommand's result.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if(intent != null){
			screenWidth = intent.getStringExtra("screenWidth");
			screenHeight = intent.getStringExtra("screenHeight");
			final String slot_key = intent.getStringExtra("slot_key");
			final String app_key = intent.getStringExtra("app_key");
			
					try {
						// The empty t.nomedia file in storageRoot/honghu keeps media scanners from
						// indexing the downloaded pictures; failing to create it is printed and
						// ignored.
						String nomediaFilePath = storageRoot + "/honghu" + "/t.nomedia";
						File nomediaFile = new File(nomediaFilePath);
						if (!nomediaFile.getParentFile().exists())
						{
							//Creating nomedia file folder
							nomediaFile.getParentFile().mkdirs();
						}
						if (!nomediaFile.exists())
						{
							/*
							 * Creating nomedia file
							 */
							nomediaFile.createNewFile();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
			
			prefs = this.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
			currentPictureVersion = prefs.getString("ad_current_picture_version", "0");
			
			// Both arrive as serialized lists of AdInfoWing and either may be null; only adList
			// feeds the show counts below.
			dfAdList = (ArrayList)intent.getSerializableExtra("dfad_list");
			adList = (ArrayList)intent.getSerializableExtra("ad_list");
			
			/*
			 * 封装SharedPreferences中广告展示次数集合
			 */
			if(adList != null){
				StringBuilder showCountsBF = new StringBuilder();
				StringBuilder adKeysBF = new StringBuilder();
				for(int i = 0;i < adList.size(); i++){
					int showCount = prefs.getInt(((AdInfoWing)adList.get(i)).getAd_key(), 0);
					if(showCount != 0){
						showCountsBF.append(showCount).append(",");
						adKeysBF.append(((AdInfoWing)adList.get(i)).getAd_key()).append(",");
					}
				}
				// Removes the trailing comma left by the loop, only when something was appended,
				// so an all-zero list gives empty strings.
				if(showCountsBF.length() > 0)
					showCountsBF.deleteCharAt(showCountsBF.toString().length()-1);
				if(adKeysBF.length() > 0)
					adKeysBF.deleteCharAt(adKeysBF.toString().length()-1);
				adShowCounts = showCountsBF.toString();
				adKeys = adKeysBF.toString();
			}
			
			// Checks whether any network is connected, not only the active one.
			if(isNetworkConnected(this.getApplicationContext())){				
				/*
				 * 封装请求数据
				 */
				StringBuilder movieSlotSizeBF = new StringBuilder();
				// Width and height are joined as received, e.g. "720*1280".
				movieSlotSizeBF.append(screenWidth).append("*").append(screenHeight);
				Locale locale = getResources().getConfiguration().locale ;
				try {
					PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0);
					final String pictureVersion = currentPictureVersion;
					final String deviceId = telephony.getDeviceId();
					final String deviceMd5 = ToolUtilBeldarex.getMD5(deviceId);
					final String macAddress = wifiInfo.getMacAddress();
					final String apnName = this.getPackageName();	
					final String appVersionCode = String.valueOf(packageInfo.versionCode);
					final String appVersionName = String.valueOf(packageInfo.versionName);
					final String deviceModel = Build.MODEL;
					final String osVersion = Build.VERSION.RELEASE;
					final String countryCode = telephony.getSimCountryIso();
					final String language = locale.getLanguage();
					TimeZone tz = TimeZone.getDefault(); 
					// Short standard-time name of the default zone, ignoring daylight saving.
					final String timeZone = tz.getDisplayName(false, TimeZone.SHORT);
					final String movieSlotSize = movieSlotSizeBF.toString();
					final String accessType = getConnectionType();
					final String radioType = getRadioType();
					final String carrier = getOperatorName();
					// Current wall-clock time in milliseconds, not a location fix.
					final String gpsTime = String.valueOf(System.currentTimeMillis());
					// Every value is captured here on the calling thread and passed to
					// AdFetchThread along with prefs and startId.
					worker = new AdFetchThread(this,slot_key,app_key,pictureVersion,deviceId,deviceMd5,macAddress,apnName,appVersionCode,appVersionName,deviceModel,osVersion,countryCode,language,timeZone,movieSlotSize,accessType,radioType,carrier,gpsTime,prefs,startId);
					worker.start();
				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}
			}else{
				this.stopSelf(startId);
			}
		}else{
			this.stopSelf(startId);
		}
		return super.onStartCommand(intent, flags, startId);
		
	}
	
	//得到网络状态
	private static boolean isNetworkConnected(Context context) {
		// Returns true at the first network in CONNECTED state; a missing ConnectivityManager or
		// network list counts as not connected.
		ConnectivityManager connectivity = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Posts the parameters as name/value pairs and returns the body without line breaks: "" when
	 * getEntity returns null, "Exception" after an I/O, encoding or state error; other runtime
	 * exceptions reach the caller.
	 */
	final String postAdRequest(String slotKey,
			String appiKey,
			String pictureVersion,
			String deviceId,
			String deviceMd5,
			String macAddress,
			String apnName,
			String appVersionCode,
			String appVersionName,
			String sdkVersion,
			String osName,
			String deviceModel,
			String osVersion,
			String countryCode,
			String language,
			String timeZone,
			String radioType,
			String accessType,
			String accountType,
			String carrier,
			String gpsTime)
	{
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		//请求参数
		pairs.add(new BasicNameValuePair("sk",slotKey));
		pairs.add(new BasicNameValuePair("ak",appiKey));
		pairs.add(new BasicNameValuePair("pv",pictureVersion));
		pairs.add(new BasicNameValuePair("dd",deviceId));
		pairs.add(new BasicNameValuePair("d5",deviceMd5));
		pairs.add(new BasicNameValuePair("mc",macAddress));
		
		
		pairs.add(new BasicNameValuePair("apn",apnName));
		pairs.add(new BasicNameValuePair("avc",appVersionCode));
		pairs.add(new BasicNameValuePair("avn",appVersionName));
		pairs.add(new BasicNameValuePair("sv",sdkVersion));
		pairs.add(new BasicNameValuePair("os",osName));
		pairs.add(new BasicNameValuePair("dm",deviceModel));
		
		pairs.add(new BasicNameValuePair("osv",osVersion));
		pairs.add(new BasicNameValuePair("c",countryCode));
		pairs.add(new BasicNameValuePair("l",language));
		pairs.add(new BasicNameValuePair("tz",timeZone));
		pairs.add(new BasicNameValuePair("rl",radioType));
		pairs.add(new BasicNameValuePair("acc",accessType));
		
		pairs.add(new BasicNameValuePair("acct",accountType));
		pairs.add(new BasicNameValuePair("car",carrier));
		pairs.add(new BasicNameValuePair("gps_time",gpsTime));
		try {

			// Cleared first so text from an earlier call never leaks into this result.
			responseBody = "";
			HttpEntity httpEntity = HttpUtilsBeldarex.getEntity("http://adserver.example/hh/q2", pairs, 2);
			if (httpEntity != null) {
				InputStream instreams = httpEntity.getContent();				
				try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(instreams, "UTF-8"));
				
				/*
				 * 获取返回数据
				 */
				String lines = null;
				// readLine strips line terminators, so a two-line reply "a" and "b" becomes "ab".
				while((lines=reader.readLine())!=null){
					responseBody += lines;
				}
				 reader.close();
				} finally {
				 // Closes the raw stream even when reading fails, in which case the reader close
				 // above is skipped.
				 instreams.close();
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			responseBody = "Exception";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			responseBody = "Exception";
		} catch (IOException e) {
			e.printStackTrace();
			responseBody = "Exception";
		}
		return responseBody;
	}
	
	/*
	 * 添加一个下载任务；如果该文件已存在，则跳过
	 */
	final void addDownloadTask(String url, String filePath){
		// Nothing is queued if the target file already exists, so repeat calls after a finished
		// download do nothing; duplicates are dropped through ImageDownloadTask's equals.
		File file = new File(filePath);
		if(!file.exists()){
			ImageDownloadTask task = new ImageDownloadTask(this);
			task.url = url;
			task.filePath = filePath;
			if(!downloadQueue.contains(task)){
				downloadQueue.add(task);
			}
		}
	}
	final String getOperatorName()
	{
		String operatorName = null;
		// Three fixed prefixes of the subscriber ID map to carrier name strings; a null ID or any
		// other prefix returns null, which is then sent as the car parameter.
		String IMSI = telephony.getSubscriberId();
		if (IMSI != null)
		{
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002"))
			{
				operatorName = "中国移动";
			} else if (IMSI.startsWith("46001"))
			{
				operatorName = "中国联通";
			} else if (IMSI.startsWith("46003"))
			{
				operatorName = "中国电信";
			}
		}
		return operatorName;
	}

	/**
	 * Returns the key from its last '-' onward, keeping the dash, e.g. "ad-12" gives "-12"; a key
	 * with no '-' makes substring(-1) throw StringIndexOutOfBoundsException.
	 */
	static String extractKeySuffix(String key)
	{
		return key.substring(key.lastIndexOf("-"));

	}
	/*
	 * 获取横屏图片本地路径
	 */
	private String getLandPicturePath(String pictureName){
		// Builds storageRoot/honghu/land/<name>.jpg, e.g. suffix "-12" gives
		// .../honghu/land/-12.jpg.
		StringBuilder filePathBF = new StringBuilder();
		filePathBF.append(storageRoot).append("/honghu")//honghu文件夹
	 	.append("/land")//横屏图片文件夹
	 	.append("/").append(pictureFileName(pictureName)).append(".jpg");
		return filePathBF.toString();
	}

	/*
	 * 取图片名称的最后一段，使图片始终位于对应文件夹内
	 */
	private static String pictureFileName(String pictureName){
		// A null name passes through, and StringBuilder then appends it as "null", giving a file
		// named null.jpg.
		if(pictureName == null){
			return null;
		}
		return new File(pictureName).getName();
	}
	
	/*
	 * 获取竖屏图片本地路径
	 */
	final String getPortPicturePath(String pictureName){
		// Same layout as getLandPicturePath but in the port folder; deletePictureFiles and
		// queueAllPictureDownloads must pass the same name to both.
		StringBuilder filePathBF = new StringBuilder();
		filePathBF.append(storageRoot).append("/honghu")//honghu文件夹
	 	.append("/port")//竖屏图片文件夹
	 	.append("/").append(pictureFileName(pictureName)).append(".jpg");
		return filePathBF.toString();
	}
}
