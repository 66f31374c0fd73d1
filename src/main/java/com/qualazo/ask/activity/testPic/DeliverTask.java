package com.qualazo.ask.activity.testPic;

/**
 * 功能描述:DeliverTask类实现了Runnable接口，在主线程中把加载结果交给回调<br>
 * 使用方法:见ImageLoadTask类方法体内 <br>
 */
class DeliverTask implements Runnable {
	final ImageLoadTask task;

	DeliverTask(ImageLoadTask task){
		this.task = task;
	}
	@Override
	public void run(){
		// Passes the full image URL as the extra argument, which the callbacks compare against the
		// view's tag.
		task.callback.onImageLoaded(task.view, task.bmp, task.url);
	}
}
