/*
 * Reads a cached ad description from preferences at creation and either shows its picture
 * full-screen or sends message 0 to AdSplashHandler at once. Status 2 shows the ad and sends
 * message 0 after five seconds, status 1 sends nothing, and an empty, unparsable or other status
 * sends message 0 without delay. onPause drops pending messages and onResume sends message 0 again
 * with the matching delay.
 */
package com.qualazo.ask.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.AdInfo;
import com.qualazo.ask.response.AdInfoTypeToken;
import com.qualazo.ask.response.AdResult;

public class AdSplashScreenActivity extends BaseActivity {
	private AdInfo adInfo;
	private long delayMillis = 5000;

	public Handler adHandler = new AdSplashHandler(this);

	private void checkAdState() {
		String adInfoJson = preferencesUtils.getString(
				"next_start_ad_vo", "");

		if (adInfoJson == null || "".equals(adInfoJson.trim())) {
			adHandler.sendEmptyMessage(0);
			return;
		}

		adInfo = (AdInfo) JsonUtils.fromJson(new AdInfoTypeToken(new AdResult()), adInfoJson);

		// Status 1 falls through both branches, so no message is queued at all.
		if (adInfo == null) {
			adHandler.sendEmptyMessage(0);
		} else if (adInfo != null && adInfo.getStatus() != 1) {
			if (adInfo.getStatus() == 2) {
				showAd();
			} else {
				adHandler.sendEmptyMessage(0);
			}
		}
	}

	public void showAd() {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		setContentView(imageView);

		loadImage(adInfo.getPic_url(), imageView);

		adHandler.sendEmptyMessageDelayed(0, delayMillis);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		checkAdState();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause() dropped the pending message 0; status 1 never sends one
		if (!adHandler.hasMessages(0) && (adInfo == null || adInfo.getStatus() != 1)) {
			// Status 2 waits the full delayMillis again, not the time that was left before the
			// pause.
			adHandler.sendEmptyMessageDelayed(0, adInfo != null && adInfo.getStatus() == 2 ? delayMillis : 0);
		}
	}
}
