/*
 * Carries out the share option chosen in a dialog for the open article. It builds a title, a body
 * with the tags stripped and an article link from the id, then hands them to the activity's
 * WeChat, QQ, Qzone or Weibo helpers. Nothing is shared while the activity has no article loaded.
 */
package com.qualazo.ask.activity.parenting;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.QqShare;
import com.qualazo.ask.util.StringUtils;

class ParentingShareListener implements DialogFactory.ItemSelectListener {
	final ParentingDetailActivity activity;

	ParentingShareListener(ParentingDetailActivity parentingDetailActivity) {
		this.activity = parentingDetailActivity;
	}

	@Override
	public void onItemSelected(int position, Object data) {
		if (activity.parentingDetail != null) {
			// The regex removes every HTML tag but keeps the text, so "<p>Hi <b>all</b></p>"
			// becomes "Hi all".
			String shareContent = activity.parentingDetail.getAcontent().replaceAll("<[^>]+>", "");
			String shareArticleName=activity.parentingDetail.getAtitle();
			// Both link strings are built the same way, from the article id.
			String shareArticleId="http://www.share-site.example/five/" + activity.parentingDetail.getId();
			String shareArticleDetail="http://www.share-site.example/five/" + activity.parentingDetail.getId();
			switch (position) {
			case 0:
				// Options 0 and 1 pass the same values and differ only in the last flag given to
				// addWXPlatform.
				activity.addWXPlatform(shareArticleName, shareContent, shareArticleDetail, true);
				break;
			case 1:
				activity.addWXPlatform(shareArticleName, shareContent, shareArticleDetail, false);
				break;
			case 2: // QQ
				QqShare qqShare = new QqShare(activity.context);
				qqShare.shareToQQ(shareArticleName, shareContent, shareArticleId, activity.parentingDetail.getPic_url(), activity.getString(R.string.app_name));
				break;
			case 3: // QQ空间和新浪微博
				// Option 3 picks its service from the stored login platform, which defaults to qq
				// when none is saved.
				String loginWeibo = activity.preferencesUtils.getString(
						"user_login_weibo", "qq");
				if (loginWeibo.equals("qq")) {
					if (activity.parentingDetail.getPic_url() != null) {
						activity.shareToQzone(shareArticleName, shareContent, shareArticleDetail,
								activity.parentingDetail.getPic_url());
					} else {
						activity.shareToQzone(shareArticleName, shareContent, shareArticleDetail, null);
					}
				} else if (loginWeibo.equals("sina")) {
					activity.shareArticle(activity.parentingDetail.getId());
				} else {
					// Unlike the qq branch, this branch treats an empty picture URL as no picture.
					if (StringUtils.isNotEmpty(activity.parentingDetail
							.getPic_url())) {
						activity.shareToQzone(shareArticleName, shareContent, shareArticleDetail,
								activity.parentingDetail.getPic_url());
					} else {
						activity.shareToQzone(shareArticleName, shareContent, shareArticleDetail, null);
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
