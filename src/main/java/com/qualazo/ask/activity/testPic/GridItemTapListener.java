/*
 * Toggles one grid image's selection when its thumbnail is tapped. The limit counts both the
 * images already in ImageUtils.queueItems and those selected here, so with 3 queued only 2 more
 * can be picked. Under the limit, a tap flips isSelected, updates the cell's mark, selectedCount
 * and selectedPaths, and reports the new total. At the limit, a selected image can still be
 * deselected, while tapping an unselected one sends message 0 to the adapter's handler.
 */
package com.qualazo.ask.activity.testPic;

import android.os.Message;
import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.entity.ImageItem;

/**
 * 功能描述:点击网格中的图片时切换其选择状态，最多选择5张
 */
class GridItemTapListener implements View.OnClickListener {
	final GridAdapter		adapter;
	final ImageItem			item;
	final GridAdapter.ViewHolder	holder;
	final int				position;

	GridItemTapListener(GridAdapter adapter, int postion, ImageItem item, GridAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.position = postion;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// The path is looked up by position in the adapter's current list and serves as the
		// selectedPaths key.
		String imgPath = adapter.items.get(position).imagePath;// 获取选择图片的路径
		
		if (ImageUtils.queueItems.size() + adapter.selectedCount < 5) {
			// 改变item的数据
			item.isSelected = !item.isSelected;// 切换被选择图片的选择状态

			if (item.isSelected) {// 如果已经被选中
				holder.selectedIcon.setImageResource(R.drawable.icon_data_select);// 显示选中图标
				holder.titleText.setBackgroundResource(R.drawable.bgd_relatly_line);// 设置框框的显示
				adapter.selectedCount++;// 增加已经选择的数目
				if (adapter.countListener != null) {// 如果选择图片响应接口不为空
					adapter.countListener.onCountChanged(ImageUtils.queueItems.size()+ adapter.selectedCount);
				}
				adapter.selectedPaths.put((adapter.items.get(position).imagePath),// 记录被选图片的路径
						imgPath);
			} else if (!item.isSelected) {// 否则
				holder.selectedIcon.setImageResource(-1);// 设置选择图片为未选择的状态
				holder.titleText.setBackgroundColor(0);// 选择框的颜色
				adapter.selectedCount--;// 选择图片的数目减一
				if (adapter.countListener != null) {
					adapter.countListener.onCountChanged(ImageUtils.queueItems.size()+ adapter.selectedCount);
				}
				adapter.selectedPaths.remove(imgPath);// 移除图片路径
			}
		} else if (ImageUtils.queueItems.size() + adapter.selectedCount >= 5) {

			if (item.isSelected) {
				item.isSelected = item.isSelected ? false : true;// 设置被选择图片的选择状态为未被选状态

				holder.selectedIcon.setImageResource(-1);// 设置选择图片为未选择的状态
				holder.titleText.setBackgroundColor(0);// 选择框的颜色

				adapter.selectedCount--;// 选择图片的数目减一
				adapter.selectedPaths.remove(imgPath);// 移除图片路径
			} else {
				// Sends what = 0, which MaxSelectHandler answers with the five-image limit toast.
				Message.obtain(adapter.handler, 0).sendToTarget();
			}
			// The total is reported in both cases, so the label stays current after a deselect at
			// the limit.
			if (adapter.countListener != null) {
				adapter.countListener.onCountChanged(ImageUtils.queueItems.size() + adapter.selectedCount);
			}
		}
	}
}
