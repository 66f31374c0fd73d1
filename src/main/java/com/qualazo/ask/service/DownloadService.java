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
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.model.UpdateVesion;

import java.io.File;

public class DownloadService extends Service{

	Context           context=this;
	NotificationManager  notificationManager;
	Notification notification;
	private DownloadBinder binder=new DownloadBinder();
	   int speed;                      
	   UpdateVesion updateInfo=null;
	   private boolean finished;
	   private String updateUrl="";
	   private final String appName="示例应用";
	   private final String apkFileName="Sample.apk";
	   File downloadFile;

	Handler progressHandler=new DownloadProgressHandler(this);

	private Handler errorHandler=new DownloadErrorHandler(this);
	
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
		finished=true;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		updateUrl=intent.getStringExtra("updateURL");
		Logger.trace("更新地址2", updateUrl);
		notificationManager=(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		finished=true;

	}

	/**
	 * 下载的绑定类
	 * 
	 */
	public class DownloadBinder extends Binder {
		
	}
	

}
