/*
 * Runs when the user confirms deleting the picture shown in PhotoActivity. If only one page
 * remains, it resets the shared ImageUtils state and the format cache and finishes with RESULT_OK.
 * Otherwise it removes the current bitmap, queue item and page, and records the removed file's
 * base name in uploadItems. It then writes the activity's lists and position back into ImageUtils
 * and drops the cached formats for every name recorded so far.
 */
package com.qualazo.ask.activity.testPic;

import android.app.Activity;
import android.content.DialogInterface;

import com.qualazo.ask.entity.PicQueueItem;
import com.qualazo.ask.util.FormatCache;
import com.qualazo.ask.util.StringUtils;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener	parent;

	ConfirmDeleteListener(DeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (parent.activity.viewList.size() == 1) {
			ImageUtils.bitmaps.clear();
			ImageUtils.queueItems.clear();
			ImageUtils.selectedPosition = 0;
			ImageUtils.isChecked = true;
			FormatCache.clearFormats();// 清除对象
			parent.activity.setResult(Activity.RESULT_OK);
			parent.activity.finish();
			parent.activity.pagerAdapter.notifyDataSetChanged();
		} else {
			// Takes the base name between the last slash and the last dot, so /sdcard/a/pic01.jpg
			// gives pic01. This name later forms the cache key pic01.JPEG.
			String s = parent.activity.queueItems.get(parent.activity.index).getImgUrl().substring(
					parent.activity.queueItems.get(parent.activity.index).getImgUrl().lastIndexOf("/") + 1, parent.activity.queueItems.get(parent.activity.index)
							.getImgUrl().lastIndexOf("."));
			parent.activity.bitmaps.remove(parent.activity.index);
			parent.activity.queueItems.remove(parent.activity.index);
			PicQueueItem uploadItem = new PicQueueItem();
			uploadItem.setFileName(s);
			parent.activity.uploadItems.add(uploadItem);
			// position counts the decoded bitmaps, so it drops by one together with the removed
			// bitmap.
			parent.activity.position--;
			parent.activity.viewPager.removeAllViews();
			parent.activity.viewList.remove(parent.activity.index);
			parent.activity.pagerAdapter.setViews(parent.activity.viewList);
			parent.activity.pagerAdapter.notifyDataSetChanged();
			// ImageUtils now refers to the activity's own lists, so later changes through either
			// reference act on the same objects.
			ImageUtils.bitmaps = parent.activity.bitmaps;
			ImageUtils.queueItems = parent.activity.queueItems;
			ImageUtils.selectedPosition = parent.activity.position;
			// Keeps index within range after the last page is removed; for example, index 2 with
			// two items left becomes 1.
			if (parent.activity.index >= parent.activity.queueItems.size()) parent.activity.index = parent.activity.queueItems.size() - 1;
			// Every name recorded during this session is deleted again, not only the one just
			// added.
			for (int i = 0; i < parent.activity.uploadItems.size(); i++) {
				FormatCache.deleteFormat(parent.activity.uploadItems.get(i).getFileName() + ".JPEG");
			}
			// If the page that is now current has a result URL, it is handed to uploadPic.
			if (StringUtils.isNotEmpty(parent.activity.queueItems.get(parent.activity.index).getResultUrl())) {
				parent.activity.uploadPic(parent.activity.queueItems.get(parent.activity.index).getResultUrl());
			}
		}

	}
}
