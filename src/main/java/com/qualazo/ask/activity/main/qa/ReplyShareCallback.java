/*
 * Handles the share choice for the adapter's selectedReply, only when the adapter has a question
 * and its host is QuestionDetailActivity. Items 0 and 1 send a link built from the question id
 * through the share helper with true or false as the last flag, and they swap title and text
 * between them. Item 2 saves a bitmap and shares it as a picture, and item 3 copies the adapter's
 * emptyText.
 */
package com.qualazo.ask.activity.main.qa;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualazo.ask.R;
import com.qualazo.ask.util.BitmapConverter;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.ImageFileUtil;
import com.qualazo.ask.wxapi.WeChatShareHelper;

class ReplyShareCallback implements DialogFactory.ItemSelectListener {
	final ReplyListAdapter owner;
	
	ReplyShareCallback(ReplyListAdapter a){
		this.owner = a;
	}

	@Override
	public void onItemSelected(int itemFlag, Object value) {
		if (owner.question != null) {
			// selectedReply is read without a null check, so it must be set before this dialog is
			// shown.
			String shareContent = "回答："
					+ owner.selectedReply.getRcontent();
			String title = owner.context.getString(
					R.string.app_name);
			String imagePath = owner.question.getPic_url();
			String filePath = ImageFileUtil
					.getLocalPath(imagePath);
			if (owner.context instanceof QuestionDetailActivity) {
				QuestionDetailActivity wxContext = (QuestionDetailActivity) owner.context;
				String url = "http://www.askshare.example/ask/a/"
						+ owner.question.getQid();
				shareLabel: switch (itemFlag) {
					case 0:
						WeChatShareHelper
								.getInstance((Activity) owner.context)
								.shareToWeixin(url,
										shareContent, title,
										true);
						break shareLabel;
					case 1:
						WeChatShareHelper
								.getInstance((Activity) owner.context)
								.shareToWeixin(url, title, shareContent,
										false);
						break shareLabel;
					case 2:
						// Falls back to the app icon when no local bitmap loads. The bitmap is
						// recycled once sharePicture returns, so it must not be used after that.
						Bitmap bm = ImageFileUtil.loadLocalBitmap(
								owner.question.getPic_url());
						if (bm == null) {
							bm = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.icon_108);
						}
						filePath = BitmapConverter
								.saveBitmap(bm);
						wxContext.summary = shareContent;
						wxContext.sharePicture(filePath, 1);
						bm.recycle();
						break shareLabel;
					case 3:
						wxContext.copyText(owner.emptyText);
						break shareLabel;
				}
			}
		}
	}	

}
