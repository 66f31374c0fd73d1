/*
 * Handles LoadImagesTask's messages on the thread whose looper it was created with. Code 1 redraws
 * the owning adapter and code 2 prints a failure line; any other code only reaches the base
 * handler.
 */
package com.qualazo.ask.activity.testPic;

import android.os.Handler;
import android.os.Message;

/**
 * 功能描述:<br>
 * 继承了Handler类，接收加载线程发来的消息并刷新图片网格<br>
 */
class PublishHandler extends Handler {
	final PublishGridAdapter	adapter;

	PublishHandler(PublishGridAdapter adapter){
		this.adapter = adapter;
	}
	/**
	 * 功能描述:1 刷新网格，2 输出图片获取失败的提示<br>
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter.notifyDataSetChanged();
			break;
		case 2:
			System.out.println("图片获取失败。请重试..");
			break;
		}
		super.handleMessage(msg);
	}
}
