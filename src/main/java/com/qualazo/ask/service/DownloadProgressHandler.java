/*
 * Applies download progress from DownloadService to its notification: code 0 redraws the bar, 1
 * finishes, 2 clears.
 */
package com.qualazo.ask.service;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.qualazo.ask.R;

class DownloadProgressHandler extends Handler {
	final DownloadService service ;
	
	DownloadProgressHandler(DownloadService _service){
		service=_service;
	}
 @Override
public void handleMessage(Message msg) {
	switch(msg.what){
	case 0:
		RemoteViews  contentView=service.notification.contentView;
		
		// A negative speed shows as 0; arg1 42 with speed 2048 renders "2048b/s   42%".
		contentView.setTextViewText(R.id.rate,(service.speed<0?0:service.speed)+"b/s   "+msg.arg1+"%");
		contentView.setProgressBar(R.id.progress, 100, msg.arg1, false);
		service.notificationManager.notify(0, service.notification);
		break;
	case 1:
		// Drops the ongoing notification 0, posts the completion notification under id 1, then
		// opens the file.
		service.notificationManager.cancel(0);
		service.showNotification(1);
		service.openFile(service.downloadFile);
		break;
	case 2:
		service.notificationManager.cancel(0);
		break;
	}
		}
}
