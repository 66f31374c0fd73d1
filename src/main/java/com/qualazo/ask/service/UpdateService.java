/*
 * Downloads an APK into AppConfig.appDirectory as Ask.apk and offers it for install. startUpdate
 * passes the URL as the "url" extra; onStart calls checkAndDownload, which shows a 0% notification
 * and starts an UpdateThread unless one is already running. The thread streams the file and posts
 * progress, completion, cancel and error codes to UpdateHandler, which updates the notification,
 * starts the installer or shows a toast.
 */
package com.qualazo.ask.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.qualazo.ask.R;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateService extends Service {

	NotificationManager notificationManager;
	 private Notification notification;
	int notificationId=100000001;
	

	 
     private String apkFileName="Ask.apk";
	
	 
	public static  void startUpdate(Context context,String apkUrl){
		Bundle bundle = new Bundle();
		bundle.putString("url", apkUrl);
		Intent intent = new Intent(context, UpdateService.class);
		intent.putExtras(bundle);
		context.startService(intent);
	}

	/**
	 * Builds a new notification on each call; posting under the same notificationId replaces the
	 * previous one.
	 */
	public  void showProgress(int percent){
		   notification=new Notification(R.drawable.icon,getString(R.string.update_notify_title),System.currentTimeMillis());
			RemoteViews contentView=new RemoteViews(getPackageName(), R.layout.downloading_notification_layout);
			contentView.setProgressBar(R.id.pb, 100,percent , false);
			contentView.setCharSequence(R.id.progress_text,
					"setText", percent + "%");
			notification.contentView=contentView;
			Intent intent = new Intent();
			PendingIntent pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent=pendingIntent;
				notificationManager.notify(notificationId, notification);
	}
	public void installApk(Context context){
	// Same path UpdateThread writes to, so install reads what was just downloaded.
	Uri uri=Uri.fromFile(new File(AppConfig.appDirectory+File.separator+apkFileName));
		 Intent i=new Intent(Intent.ACTION_VIEW);
		 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 i.setDataAndType(uri, "application/vnd.android.package-archive");
		 context.startActivity(i);
	}
	
	
	/**
	 * True while no download runs; checkAndDownload clears it before starting a thread and the
	 * thread's finally sets it back, so a second start in between is ignored.
	 */
	private boolean ready=true;
	/**
	 * These codes must match the cases in UpdateHandler.
	 */
	private final int progressWhat=1;
	private final int completeWhat=2;
	private final int cancelWhat=3;
	private final int errorWhat=4;
	Context context=this;
	private Handler handler=new UpdateHandler(this);

	
	public void checkAndDownload(final Intent intent){
		Bundle extras = intent.getExtras();
		String url=extras.getString("url");
		if(ready){
			if(StringUtils.isNotEmpty(url)){
				showProgress(0);
				ready=false;
				new UpdateThread(url).start();
			}
		}
		
	}
	
	class UpdateThread extends Thread{
		private String downloadUrl="";
		private int percent=0;
		private int totalSize=0;
		private int downloadedBytes=0;
		public UpdateThread(String url) {
			this.downloadUrl=url;
		}
		public void run() {
			InputStream in=null;
			FileOutputStream out=null;
			try{
				File file=new File(AppConfig.appDirectory);
				if(!file.exists())file.mkdirs();
				URL url = new URL(downloadUrl);
				URLConnection conn = url.openConnection();
				in = conn.getInputStream();
				totalSize=conn.getContentLength();
				out=new FileOutputStream(new File(AppConfig.appDirectory+File.separator+apkFileName));
				byte[] bt=new byte[1024];
				int count=0;
				while((count=in.read(bt))!=-1){
					out.write(bt, 0, count);
					downloadedBytes+=count;
					// Float division keeps partial progress from truncating to 0: 51200 of 204800
					// bytes gives 25.
					percent=(int)((float)downloadedBytes/totalSize*100);
					// One message per read of up to 1024 bytes, unlike DownloadService, which
					// posts only on change.
					Message msg=new Message();
					msg.what=progressWhat;
					msg.obj=percent;
					handler.sendMessage(msg);
				}
				
				Message msg=new Message();
				msg.what=progressWhat;
				msg.obj=100;
				handler.sendMessage(msg);
				// Install runs one second after the final 100% message.
				handler.sendEmptyMessageDelayed(completeWhat, 1000);
				
			}catch(Exception e){
				e.printStackTrace();
				// Any Exception, including a bad URL, lands here and shows the failure toast.
				handler.sendEmptyMessage(errorWhat);
			}finally{
				try{ if(in!=null)in.close(); }catch(Exception e){ e.printStackTrace(); }
				try{ if(out!=null)out.close(); }catch(Exception e){ e.printStackTrace(); }
				// Sent on success and on failure; being undelayed, it reaches the handler before
				// the delayed install message, so the notification is gone by the time the
				// installer starts.
				handler.sendEmptyMessage(cancelWhat);
				// Re-enables checkAndDownload for the next start.
				ready=true;
			}
			
		}
	}
	
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager=(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		checkAndDownload(intent);
	}

}
