/*
 * Runs UpdateService's UI steps from thread messages: 1 shows progress, 2 installs, 3 cancels the
 * notification, 4 shows a failure toast.
 */
package com.qualazo.ask.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends Handler {
	final UpdateService service ;
	
	UpdateHandler(UpdateService _service){
		service=_service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			// UpdateThread puts a boxed Integer in obj; toString then parseInt turns it back into
			// an int.
			int percentage=Integer.parseInt(msg.obj.toString());
			service.showProgress(percentage);
			break;
		case 2:
			service.installApk(service.context);
			break;
		case 3:
			service.notificationManager.cancel(service.notificationId);
			break;
		case 4:
			 Toast.makeText(service.context, "下载失败，请检查网络连接!", Toast.LENGTH_SHORT).show();
			break;
		}
			}
}
