/*
 * Downloads the file named by the "updateURL" extra into AppConfig.appDirectory as Sample.apk and
 * reports through notifications. onStart sets up the ongoing notification and runs download on a
 * new thread, which only posts messages; the two Handlers created with the service apply them to
 * the notification and toasts. The volatile finished flag is shared between threads: onStart
 * clears it when a download starts, and onDestroy or the completion notification set it, ending
 * the read loop at its next check.
 */
package com.qualazo.ask.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.model.UpdateVesion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service{

	Context           context=this;
	NotificationManager  notificationManager;
	Notification notification;
	/**
	 * Returned by onBind; DownloadBinder declares no members, so a bound client gets no methods
	 * through it.
	 */
	private DownloadBinder binder=new DownloadBinder();
	   /**
	    * Bytes per second, written by the download thread and read by DownloadProgressHandler when
	    * it redraws.
	    */
	   int speed;                      
	   UpdateVesion updateInfo=null;
	   private volatile boolean finished;
	   private String updateUrl="";
	   private final String appName="示例应用";
	   private final String apkFileName="Sample.apk";
	   File downloadFile;

	Handler progressHandler=new DownloadProgressHandler(this);

	private Handler errorHandler=new DownloadErrorHandler(this);
	
	/**
	 * Type 0 posts an ongoing notification with the progress layout that opens MainActivity when
	 * tapped; type 1 posts an auto-cancel notification whose tap views downloadFile. The type
	 * doubles as the notification id, so the two do not replace each other.
	 */
	void showNotification(int type){
		int icon = R.drawable.icon;        // icon from resources
		long when = System.currentTimeMillis(); 
		switch(type){
		case 0:
			notification = new Notification(icon, "示例应用开始下载",when); 
			notification.flags=Notification.FLAG_ONGOING_EVENT;

			RemoteViews contentView=new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
			contentView.setTextViewText(R.id.fileName, "正在下载示例应用");
			notification.contentView=contentView;
			Intent notificationIntent = new Intent(this, MainActivity.class); 
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT); 
			notification.contentIntent=contentIntent;
			break;
		case 1:
			notification = new Notification(icon, "下载完成",when); 
			notification.flags=Notification.FLAG_AUTO_CANCEL;

			Intent intent = new Intent(); 
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			intent.setAction(android.content.Intent.ACTION_VIEW); 												
			String type1 = getMimeType(downloadFile); 

			intent.setDataAndType(Uri.fromFile(downloadFile), type1);
			PendingIntent contentIntent2 = PendingIntent.getActivity(context, 
					0, intent, 0);
			notification.setLatestEventInfo(context, "示例应用",
					"已下载完毕", contentIntent2);
			// Completion ends the service; stopSelf leads to onDestroy, which sets finished as
			// well.
			stopSelf();   
			finished=true;
			break;
		 
		}
		notificationManager.notify(type, notification);
	}
	
	void openFile(File downloadFile) {
		Intent intent = new Intent(); 
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		intent.setAction(android.content.Intent.ACTION_VIEW); 												
		String type = getMimeType(downloadFile); 
		//设置intent的data和Type属性。 
		intent.setDataAndType(Uri.fromFile(downloadFile), type); 
		startActivity(intent); 
	}
	
	private String getMimeType(File file) { 
		String fName=file.getName(); 
		/* 获取文件的后缀名，没有"."时为整个文件名*/ 
		String end=fName.substring(fName.lastIndexOf(".")+1, fName.length()).toLowerCase(); 
		String type;
		if(end.equals("m4a")||end.equals("mp3")||end.equals("mid")||end.equals("xmf")||end.equals("ogg")||end.equals("wav")){
			type="audio";
		}else if(end.equals("3gp")||end.equals("mp4")){
			type="video";
		}else if(end.equals("jpg")||end.equals("gif")||end.equals("png")||end.equals("jpeg")||end.equals("bmp")){
			type="image";
		}else if(end.equals("apk")){
			type="application/vnd.android.package-archive";
		}else{
			type="*";
		}
		//apk已是完整类型，其余补上通配子类型
		if(!end.equals("apk"))type=type+"/*";
		return type; 
	} 
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets a running download loop stop at its next check without posting the completion
		// message.
		finished=true;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		updateUrl=intent.getStringExtra("updateURL");
		Logger.trace("更新地址2", updateUrl);
		notificationManager=(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// Set before the URL check so an empty URL leaves the service with nothing running.
		finished=true;
		if (StringUtils.isNotEmpty(updateUrl)) {
			finished=false;
			downloadFile=new File(AppConfig.appDirectory, apkFileName);
			showNotification(0);
			new Thread(new Runnable() {
				@Override
				public void run() {
					download();
				}
			}).start();
		}
	}

	/**
	 * Fetches updateUrl into downloadFile (on a thread of its own): progressHandler hears the
	 * percentage (0, with the speed in bytes a second) and the end (1); errorHandler hears a
	 * failed connection (0) or a file the server does not have (1). Stops early once finished.
	 */
	void download() {
		InputStream in = null;
		OutputStream out = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(updateUrl).openConnection();
			// The connection gives up after 30 seconds and each read after 60 seconds, both
			// raising an IOException handled below.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			// Only 404 is treated as a missing file; the early return still passes through
			// finally.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				errorHandler.sendEmptyMessage(1);
				return;
			}
			// -1 when the server sends no length; percent then stays 0 throughout.
			int total = conn.getContentLength();
			in = conn.getInputStream();
			downloadFile.getParentFile().mkdirs();
			out = new FileOutputStream(downloadFile);
			long start = System.currentTimeMillis();
			long done = 0;
			int lastPercent = -1;
			byte[] buffer = new byte[4096];
			// finished is checked before each read, so a stop takes effect within one 4096-byte
			// chunk.
			for (int n; !finished && (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
				done += n;
				// Average speed since start: 8192 bytes after 500 ms gives 16384. Math.max keeps
				// the divisor at least 1 during the first millisecond.
				speed = (int) (done * 1000 / Math.max(1, System.currentTimeMillis() - start));
				// 50000 of 200000 bytes gives 25; long arithmetic keeps done * 100 from
				// overflowing an int on large files.
				int percent = total > 0 ? (int) (done * 100 / total) : 0;
				// Posts only on change, so the handler sees one message per percent step rather
				// than one per chunk.
				if (percent != lastPercent) {
					lastPercent = percent;
					progressHandler.sendMessage(progressHandler.obtainMessage(0, percent, 0));
				}
			}
			// A stopped loop skips the completion message, so a cancelled file is never opened.
			if (!finished) {
				progressHandler.sendEmptyMessage(1);
			}
		} catch (IOException e) {
			Logger.trace("下载失败", String.valueOf(e));
			// Error code 0 shows the connection toast, after which the error handler clears
			// notification 0.
			errorHandler.sendEmptyMessage(0);
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				Logger.trace("下载失败", String.valueOf(e));
			}
		}
	}

	/**
	 * 下载的绑定类
	 * 
	 */
	public class DownloadBinder extends Binder {
		
	}
	

}
