/*
 * Turns error codes from DownloadService.download into short toasts on the service's context, then
 * has the progress handler drop the download notification.
 */
package com.qualazo.ask.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadErrorHandler  extends Handler {
	final DownloadService service;
	DownloadErrorHandler(DownloadService _service){
		service=_service;
	}
	@Override
public void handleMessage(Message msg) {
	switch(msg.what){
	case 0:
		Toast.makeText(service.context, "服务器连接失败，请稍后再试！", Toast.LENGTH_SHORT).show();
		break;
	case 1:
		Toast.makeText(service.context, "服务器端文件不存在，下载失败！", Toast.LENGTH_SHORT).show();
		break;
	}
	// Sent for every code, so even an unknown one clears notification 0.
	service.progressHandler.sendEmptyMessage(2);
		}
}
