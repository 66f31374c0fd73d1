/*
 * Passes selection counts from the grid adapter to the image grid screen by rewriting its confirm
 * button label, so a count of 3 shows 完成(3).
 */
package com.qualazo.ask.activity.testPic;

/**
 * 功能描述:ActivityCountListener实现了接口CountChangeListener 重载方法<br>
 */
class ActivityCountListener implements GridAdapter.CountChangeListener {
	final ImageGridActivity activity; // 针对当前的activity引用

	ActivityCountListener(ImageGridActivity activity) {
		this.activity = activity; // 获取activity引用
	}

	/**
	 * The count already includes images queued earlier, so with 2 queued and 1 tapped the label
	 * reads 完成(3).
	 */
	@Override
	public void onCountChanged(int count) {
		// 用户选择了一些图片
		activity.confirmButton.setText("完成(" + count + ")");
	}
}
