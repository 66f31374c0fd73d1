/*
 * Builds the 我的 tab. onCreate makes this activity the click handler of every entry row, onResume
 * rewrites the header from AppConfig.currentUser, and onClick sends each row to its screen. Rows
 * that need an account go through showSignedIn or showOwnList, which open LoginActivity instead
 * when nobody is signed in. The check happens at click time, so the same row behaves differently
 * before and after sign-in without rebuilding the tab.
 */
package com.qualazo.ask.activity.main;

import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.AccountActivity;
import com.qualazo.ask.activity.account.AccountAnswerActivity;
import com.qualazo.ask.activity.account.AccountApprovalActivity;
import com.qualazo.ask.activity.account.AccountQuestionActivity;
import com.qualazo.ask.activity.account.favorite.FavoriteQaFramentActivity;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.message.MessageActivity;
import com.qualazo.ask.activity.parenting.ParentingActivity;
import com.qualazo.ask.activity.setting.AccountManagerActivity;
import com.qualazo.ask.activity.setting.LoginActivity;
import com.qualazo.ask.activity.setting.MoreSettingActivity;
import com.qualazo.ask.activity.shop.MamatuanActivity;
import com.qualazo.ask.activity.shop.TuiguangfanxianActivity;
import com.qualazo.ask.activity.shop.coupons.CouponsActivity;
import com.qualazo.ask.activity.test.TestHomeActivity;
import com.qualazo.ask.common.AppConfig;

/**
 * The 我的 tab: the signed-in user (or a sign-in prompt) and the entries to the user's own
 * screens, settings and the other hubs.
 */
public class MineActivity extends BaseActivity {

    /**
     * Kept as a field because onResume rewrites the header through the same AQuery each time the
     * tab comes back.
     */
    AQuery aQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_layout);
        aQuery = new AQuery(this);
        aQuery.id(R.id.top_title).text(R.string.tab_mine);
        // Every id here needs a case in onClick; an id listed without one reaches only
        // BaseActivity's onClick.
        int[] entries = {R.id.user_info_layout, R.id.message_btn_layout, R.id.user_collect_btn, R.id.zhsz_btn_layout,
                R.id.tysz_btn_layout, R.id.wfzye_btn_layout, R.id.lmkc_btn_layout, R.id.yhq_btn_layout, R.id.mmt_btn_layout,
                R.id.tgfx_btn_layout, R.id.faxian_btn_layout, R.id.notify_btn_layout, R.id.more_btn_layout,
                R.id.my_question_btn_layout, R.id.my_answer_btn_layout, R.id.my_approval_btn_layout};
        for (int id : entries) {
            aQuery.id(id).clicked(this);
        }
    }

    /** The header follows sign-in and sign-out (the tab is not rebuilt). */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppConfig.currentUser != null) {
            aQuery.id(R.id.username_tv).text(AppConfig.currentUser.getUname());
            aQuery.id(R.id.login_text_tv).text(R.string.mine_home_page);
            // The avatar loads through BaseActivity's loadImage. The signed-out branch puts the
            // bundled default image back because this ImageView may still hold the previous user's
            // picture.
            loadImage(AppConfig.currentUser.getAvatar(), aQuery.id(R.id.useravatar_img).getImageView());
        } else {
            aQuery.id(R.id.username_tv).text(R.string.mine_not_signed_in);
            aQuery.id(R.id.login_text_tv).text(R.string.mine_sign_in);
            aQuery.id(R.id.useravatar_img).image(R.drawable.default_avatar);
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity sees every click first; the switch below then adds this tab's routing.
        super.onClick(v);
        switch (v.getId()) {
            // The header row leads to the user's account when someone is signed in and to sign-in
            // otherwise.
            case R.id.user_info_layout:
                showActivity(context, AppConfig.currentUser != null ? AccountActivity.class : LoginActivity.class);
                break;
            // Messages, general settings, parenting, tests, discovery, notices and more open with
            // no sign-in check. NotifyActivity itself shows its nothing-new text when there is no
            // user.
            case R.id.message_btn_layout:
                showActivity(context, MessageActivity.class);
                break;
            case R.id.user_collect_btn:
                showSignedIn(FavoriteQaFramentActivity.class);
                break;
            case R.id.zhsz_btn_layout:
                showSignedIn(AccountManagerActivity.class);
                break;
            case R.id.tysz_btn_layout:
                showActivity(context, MoreSettingActivity.class);
                break;
            case R.id.wfzye_btn_layout:
                showActivity(context, ParentingActivity.class);
                break;
            case R.id.lmkc_btn_layout:
                showActivity(context, TestHomeActivity.class);
                break;
            case R.id.yhq_btn_layout:
                showSignedIn(CouponsActivity.class);
                break;
            case R.id.mmt_btn_layout:
                showSignedIn(MamatuanActivity.class);
                break;
            case R.id.tgfx_btn_layout:
                showSignedIn(TuiguangfanxianActivity.class);
                break;
            case R.id.faxian_btn_layout:
                showActivity(context, FaXianActivity.class);
                break;
            case R.id.notify_btn_layout:
                showActivity(context, NotifyActivity.class);
                break;
            case R.id.more_btn_layout:
                showActivity(context, MineMoreActivity.class);
                break;
            // The three lists of the user's own need the uid as an extra, so they use showOwnList
            // rather than showSignedIn.
            case R.id.my_question_btn_layout:
                showOwnList(AccountQuestionActivity.class);
                break;
            case R.id.my_answer_btn_layout:
                showOwnList(AccountAnswerActivity.class);
                break;
            case R.id.my_approval_btn_layout:
                showOwnList(AccountApprovalActivity.class);
                break;
        }
    }

    /** A list of the signed-in user's own (questions, answers, likes received), by uid. */
    void showOwnList(Class<?> screen) {
        // With no user there is no uid to pass, so the sign-in screen opens and the list screen is
        // not started.
        if (AppConfig.currentUser == null) {
            showActivity(context, LoginActivity.class);
            return;
        }
        // A list screen started here gets the signed-in user's id under the key "uid".
        Bundle extras = new Bundle();
        extras.putString("uid", AppConfig.currentUser.getUid());
        showActivity(context, screen, extras);
    }

    /** A screen of the user's own: without a signed-in user, sign-in comes first. */
    void showSignedIn(Class<?> screen) {
        // No extras are passed here. For example, tapping coupons with no user signed in starts
        // LoginActivity and not CouponsActivity.
        showActivity(context, AppConfig.currentUser != null ? screen : LoginActivity.class);
    }
}
