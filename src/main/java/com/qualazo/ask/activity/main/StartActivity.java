package com.qualazo.ask.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.TagAliasCallback;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.setting.LoginActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.AdInfo;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.response.AdInfoTypeToken;
import com.qualazo.ask.response.AdResult;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.weiget.guanggao.GuangGaoViewPageActivity;

/**
 * The launcher: shows the splash, restores the stored user and registers it as the JPush alias
 * (retried every 60 s until JPush accepts it), then opens the first screen.
 */
public class StartActivity extends BaseActivity {

    /** Message 0 from the splash runnables leads to navigateAfterStart. */
    Handler uiHandler = new StartHandler(this);
    /** Message 1001 (obj: the alias) sets the JPush alias. */
    Handler callbackHandler = new AliasHandler(this);
    TagAliasCallback tagAliasCallback = new AliasResultCallback(this);
    /** The start-up ad: fetched at each start into config next_start_ad_vo, shown at the next one. */
    static final String START_AD_URL = "http://mqa.example/default/start_ad";
    static final int START_AD_CODE = 1;
    /** The start-up ad stored at the last start (null: none), read before this start's fetch replaces it. */
    private AdInfo startAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_view);
        String startAdJSON = preferencesUtils.getString("next_start_ad_vo", null);
        if (StringUtils.isNotEmpty(startAdJSON)) {
            startAd = (AdInfo) JsonUtils.fromJson(new AdInfoTypeToken(new AdResult()), startAdJSON);
        }
        startHttpRequst("GET", START_AD_URL, null, false, START_AD_CODE);
        String userInfoJSON = preferencesUtils.getString("user_info_vo", null);
        if (StringUtils.isNotEmpty(userInfoJSON)) {
            AppConfig.currentUser = (UserInfo) JsonUtils.fromJson(new UserInfoTypeToken(this), userInfoJSON);
        }
        if (AppConfig.currentUser != null && StringUtils.isNotEmpty(AppConfig.currentUser.getUid())) {
            MyApplication.pushAlias = AppConfig.currentUser.getUid();
            callbackHandler.sendMessage(callbackHandler.obtainMessage(1001, MyApplication.pushAlias));
        }
        // A returning user waits 1.5 s, a first start (no stored user) 3 s.
        new Thread(AppConfig.currentUser != null ? new SplashDelayShortRunnable(this)
                : new SplashDelayLongRunnable(this)).start();
    }

    /**
     * First start → the welcome guide; a stored user → BabyInfoActivity while the baby's birthday
     * is "0", else the main screen; nobody stored → sign-in.
     */
    void navigateAfterStart() {
        Intent intent = new Intent();
        if (preferencesUtils.getBoolean("is_first_type_tag", true)) {
            preferencesUtils.putBoolean("is_first_type_tag", false);
            intent.setClass(this, FirstGuideActivity.class);
        } else if (AppConfig.currentUser != null) {
            intent.setClass(this, "0".equals(AppConfig.currentUser.getBaby_birthday())
                    ? BabyInfoActivity.class : MainActivity.class);
            showStartAd(intent);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * On the way to the main screen a stored start-up ad of status 2 comes first: an ad with
     * pictures in the carousel (GuangGaoViewPageActivity, which then routes on), else its one
     * picture (AdSplashScreenActivity, which then opens the main screen).
     */
    private void showStartAd(Intent intent) {
        if (startAd == null || startAd.getStatus() != 2
                || !MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            return;
        }
        if (startAd.getPics().isEmpty()) {
            intent.setClass(this, AdSplashScreenActivity.class);
        } else {
            String[] imagePaths = new String[startAd.getPics().size()];
            for (int i = 0; i < imagePaths.length; i++) {
                imagePaths[i] = startAd.getPics().get(i).getPic_url();
            }
            intent.setClass(this, GuangGaoViewPageActivity.class);
            intent.putExtra("imagepaths", imagePaths);
        }
    }

    /** The start-up ad's answer: kept for the next start (an answer that fails keeps the old one). */
    @Override
    public void onCallBackFromThread(String json, int id) {
        super.onCallBackFromThread(json, id);
        if (id != START_AD_CODE) {
            return;
        }
        AdResult result = new AdResult();
        try {
            result.parse(json);
        } catch (Exception e) {
            return;
        }
        if (result.getStatus() == 0 && result.getAd() != null) {
            preferencesUtils.putString("next_start_ad_vo", JsonUtils.toJson(result.getAd()));
        }
    }
}
