/*
 * Handles the grid's confirm button. It copies the selected paths out of the adapter and appends
 * them as PicQueueItem entries to the shared ImageUtils queue, up to five entries in total. It
 * then closes the screen if the queue is non-empty and otherwise shows a toast.
 */
package com.qualazo.ask.activity.testPic;

import android.content.Intent;
import android.view.View;

import com.qualazo.ask.entity.PicQueueItem;
import com.qualazo.ask.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 功能描述:ConfirmClickListener类实现了OnClickListener接口 完成选择后的图片显示<br>
 */
class ConfirmClickListener implements View.OnClickListener {
	final ImageGridActivity	activity;

	ConfirmClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		ArrayList<String> list = new ArrayList<String>();// 选择要显示的图片的List
		// Values of the adapter's path map, where each key and value are the same image path.
		Collection<String> c = activity.gridAdapter.selectedPaths.values();// 已选择图片的路径
		Iterator<String> it = c.iterator();// 获取选择图片数据的迭代器
		for (; it.hasNext();) {
			list.add(it.next());// 将获取的数据加入list中
		}
		// A set isChecked flag is cleared and a refresh broadcast is sent before closing. A queue
		// already holding one to five items also sends the broadcast.
		if (ImageUtils.isChecked) {
			ImageUtils.isChecked = false;
			activity.sendBroadcast(new Intent("grid_refersh_filter"));
			activity.finish();
		} else if (ImageUtils.queueItems.size() <= 5 && ImageUtils.queueItems.size() > 0) {
			activity.sendBroadcast(new Intent("grid_refersh_filter"));
			activity.finish();
		}
		// for循环向队列加入图片
		for (int i = 0; i < list.size(); i++) {
			// The cap is checked again for each path, so with 3 queued and 4 selected only 2 are
			// added.
			if (ImageUtils.queueItems.size() < 5) {
				PicQueueItem item = new PicQueueItem(list.get(i));
				ImageUtils.queueItems.add(item);
			}
		}
		// An empty queue shows a toast and keeps the activity open, unless the branch above closed it.
		if (ImageUtils.queueItems.size() > 0) {
			activity.finish();
		} else if (!activity.isFinishing()) {
			ToastUtil.showToast(activity, "必须选择一张图片.");
		}

	}
}
