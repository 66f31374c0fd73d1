/*
 * Handles the QQ login result. It reads the openid, token and expiry from the JSON and asks the
 * activity to bind that QQ account, or shows a bind error when no openid came back.
 */
package com.qualazo.ask.activity.parenting;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

class QqBindListener extends
		ParentingDetailActivity.QqUiListener {
	final ParentingDetailActivity activity;

	QqBindListener(ParentingDetailActivity parentingDetailActivity) {
		// The superclass is an inner class of the activity, so it needs the activity as its
		// enclosing instance.
		parentingDetailActivity.super();
		this.activity = parentingDetailActivity;
	}

	@Override
	protected void onJsonComplete(JSONObject json) {
		String openId = "";
		String accessToken = "";
		String expiresIn = "";
		// A missing key stops the reads at that point, and the fields after it keep their empty
		// defaults.
		try {
			openId = json.getString("openid");
			accessToken = json.getString("access_token");
			expiresIn = json.getString("expires_in");
		} catch (JSONException e) {
		}
		if ("".equals(openId)) {
			BaseActivity.showToast(activity
					.getString(R.string.invite_bind_error));
		} else {
			activity.bindThirdParty("qq", openId, accessToken,
					expiresIn);
		}
	}
}
