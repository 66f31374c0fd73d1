/*
 * Runs the account settings screen, which loads the signed-in user's profile and baby list from
 * the server, shows them, and lets the user change the avatar, gender, city and name and then
 * save. Each network call is started with a numeric request type, and onCallBackFromThread uses
 * that number to route the reply: 1 is the baby list, 3 is the info submit, 4 is the avatar upload
 * and 5 is the user info. The global AppConfig.currentUser and the preference keys user_city_pid,
 * user_city_cid and user_info_vo are shared between the reply handlers, the city picker result and
 * submitUserInfo. onCreate loads the identity labels before it builds the views, and a registered
 * receiver reloads the baby list whenever a refresh broadcast arrives.
 */
package com.qualazo.ask.activity.setting;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.bitmap.util.ImagePicker;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.entity.BabyInfo;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.BabyInfoResponse;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.response.UserInfoResponse;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.util.ToastUtil;
import com.qualazo.ask.util.DialogFactory.ItemSelectListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The baby birthdays are formatted with SimpleDateFormat patterns that pass no locale, so the lint
 * warning about that is suppressed for the whole class.
 */
@SuppressLint("SimpleDateFormat")
public class AccountManagerActivity extends BaseActivity {
    /**
     * View helper bound to this activity, created in onCreate; every view lookup and click binding
     * goes through it, so it must exist before any other method runs.
     */
    AQuery query;
    /**
     * Holds 4, the request-type code that onCallBackFromThread treats as an avatar upload reply.
     */
    private final int avatarUploadRequestType;
    /**
     * Holds 3, the request-type code that onCallBackFromThread treats as a profile submit reply.
     */
    private final int submitInfoRequestType;
    /**
     * Babies from the most recent baby-list reply; renderBabyList replaces it on each reload.
     */
    List<BabyInfo> babyList;
    /**
     * Text of the btn_reset string resource, read once in onCreate.
     */
    String resetLabel;
    ItemSelectListener httpCallback;
    private UserInfo userInfo;
    /**
     * Entries of the identity_item array: index 0 maps to gender tag "1" and index 1 to tag "2".
     */
    String[] identityItems;
    /**
     * Status parsed from the most recent submit or avatar-upload reply.
     */
    private StatusInfo statusInfo;
    private String pendingAvatarData;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private AccountManagerActivity.RefreshReceiver refreshReceiver;

    /**
     * Sets the two request-type codes and creates a SexPickedListener bound to this activity.
     */
    public AccountManagerActivity() {
        this.submitInfoRequestType = 3;
        this.avatarUploadRequestType = 4;
        this.httpCallback = new SexPickedListener(this);
    }

    /**
     * identityItems must be filled here, before initViews runs, because initViews and
     * applyUserInfo index into it. The profile request runs without a loading dialog, while the
     * baby-list request shows one.
     */
    private void loadUserAndBabies() {
        this.identityItems = this.getResources().getStringArray(R.array.identity_item);
        if(AppConfig.currentUser != null) {
            this.requestUserInfo(AppConfig.currentUser.getUid(), AppConfig.platform, false);
        }

        this.requestBabyList(true);
    }

    /**
     * Copies each field of the server profile into the global AppConfig.currentUser, so later
     * screens see the refreshed values, and then updates the avatar, name, gender and city views.
     */
    private void applyUserInfo(UserInfo info) {
        AppConfig.currentUser.setAvatar(info.getAvatar());
        AppConfig.currentUser.setUname(info.getUname());
        AppConfig.currentUser.setBaby_age(info.getBaby_age());
        AppConfig.currentUser.setCount_reply(info.getCount_reply());
        AppConfig.currentUser.setCount_gold(info.getCount_gold());
        AppConfig.currentUser.setCity(info.getCity());
        AppConfig.currentUser.setGender(info.getGender());

        AppConfig.currentUser.setIs_star(info.getIs_star());

        AppConfig.currentUser.setCount_follow(info.getCount_follow());
        AppConfig.currentUser.setCount_fans(info.getCount_fans());
        AppConfig.currentUser.setCover(info.getCover());

        AppConfig.currentUser.setCount_q_collect(info.getCount_q_collect());
        AppConfig.currentUser.setCount_goods_collect(info.getCount_goods_collect());

        AppConfig.currentUser.setLv(info.getLv());

        AppConfig.currentUser.setProvince_id(info.getProvince_id());
        AppConfig.currentUser.setCity_id(info.getCity_id());

        // These province and city ids are what submitUserInfo later sends, so a profile reload
        // resets any earlier city choice to the server's values.
        this.preferencesUtils.putString("user_city_pid", this.userInfo.getProvince_id());
        this.preferencesUtils.putString("user_city_cid", this.userInfo.getCity_id());

        loadImage(AppConfig.currentUser.getAvatar(), this.query.id(R.id.user_avatar_img).getImageView());

        this.query.id(R.id.user_name_et).text(AppConfig.currentUser.getUname());
        // The tag stores the gender as a code: "1" when it matches identityItems[0], "2" when it
        // matches identityItems[1], and null when it matches neither. The display text is set
        // regardless.
        this.query.id(R.id.user_gender).text(AppConfig.currentUser.getGender())
                .tag(this.identityItems[0].equals(info.getGender()) ? "1" : this.identityItems[1].equals(info.getGender()) ? "2" : null);
        this.query.id(R.id.user_address_tv).text(AppConfig.currentUser.getCity());
    }

    /**
     * Fills up to three fixed baby slots from a baby-list reply. An empty response changes nothing
     * on screen. If parsing throws, the stack trace is printed and the list is still read from the
     * response, so a null or empty list leads to the failure toast and hides all three slots.
     */
    private void renderBabyList(String responseString, int requestType) {
        System.out.println(responseString)  ;
        if(StringUtils.isNotEmpty(responseString)) {
            BabyInfoResponse babyInfoResponse = new BabyInfoResponse();

            try {
                babyInfoResponse.parse(responseString);
            } catch (org.a.a.a.c parseException) {
                parseException.printStackTrace();
            }

            this.babyList = babyInfoResponse.getBabyInfos();
            if (babyList != null && babyList.size() != 0) {
                String birthday;
                Date birthdayDate;
                // Binds the add button to the normal add-child action first, so a reload that
                // drops from three babies to fewer replaces the limit-reached listener set in the
                // three-baby branch.
                this.query.id(R.id.addChild_btn).clicked(new AddChildClickListener(this));
                if (babyList.size() == 1) {
                    String id = babyList.get(0).getId();
                    String name = babyList.get(0).getName();
                    birthday = babyList.get(0).getBirthday();
                    String gender = babyList.get(0).getGender();
                    String defFlag = babyList.get(0).getIs_default();

                    // The birthday arrives as seconds since the epoch, and appending "000" turns
                    // it into milliseconds. For example, "1500000000" becomes 1500000000000 ms and
                    // is shown as a date in 2017 (the exact day depends on the device time zone).
                    Long currentTime = Long.valueOf(birthday + "000");
                    birthdayDate = new Date(currentTime.longValue());
                    String birthdayString = new SimpleDateFormat("yyyy-MM-dd").format(birthdayDate);

                    // The default marker is shown only when is_default is exactly "1"; any other
                    // value hides it.
                    query.id(R.id.flag_1_img).visibility((defFlag.equals("1")) ? View.VISIBLE : View.GONE);
                    query.id(R.id.baby_name_1_tv).text(name);
                    query.id(R.id.baby_birthday_1_tv).text(birthdayString);

                    query.id(R.id.baby_info_layout2).visibility(View.GONE);
                    query.id(R.id.baby_info_layout3).visibility(View.GONE);

                    EditChildFourthClickListener editChildFourthClickListener = new EditChildFourthClickListener(this, id, name, currentTime, gender, defFlag);
                    // The slot is tagged with the baby id, and its click listener carries that
                    // baby's id, name, millisecond birthday, gender and default flag for editing.
                    query.id(R.id.baby_info_layout1).clicked(editChildFourthClickListener).visibility(View.VISIBLE).tag(id);

                    // A birthday earlier than now gets the 生日 label, and a date equal to or after
                    // now gets the 预产期 label.
                    if(new GregorianCalendar().getTimeInMillis() - currentTime > 0) {
                        query.id(R.id.baby_birthday_1_tv_text).text("生日");
                    } else {
                        query.id(R.id.baby_birthday_1_tv_text).text("预产期");
                    }

                    // A birthday of "0" together with gender "0" overrides the label chosen above
                    // with 备孕期 and clears the date text. This check must stay after the date
                    // comparison, or that comparison would overwrite it.
                    if(birthday.equals("0") && gender.equals("0")) {
                        query.id(R.id.baby_birthday_1_tv_text).text("备孕期");
                        query.id(R.id.baby_birthday_1_tv).text("");
                    }
                }

                // With two babies, slots 1 and 2 are filled, each with its own edit listener, and
                // slot 3 is hidden. The date, label and override rules are the same as in the
                // one-baby case.
                if (babyList.size() == 2) {
                    String id = babyList.get(0).getId();
                    birthday = babyList.get(0).getBirthday();
                    String gender = babyList.get(0).getGender();
                    String name = babyList.get(0).getName();
                    String defFlag = babyList.get(0).getIs_default();
                    Long currentTime = Long.valueOf(birthday + "000");
                    birthdayDate = new Date(currentTime.longValue());
                    String birthdayString = new SimpleDateFormat("yyyy-MM-dd").format(birthdayDate);
                    final String id1 = babyList.get(1).getId();
                    String birthday1 = babyList.get(1).getBirthday();
                    final String name1 = babyList.get(1).getName();
                    final String gender1 = babyList.get(1).getGender();
                    final String defFlag1 = babyList.get(1).getIs_default();
                    Long currentTime1 = Long.valueOf(birthday1 + "000");
                    Date birthdayDate1 = new Date(currentTime1.longValue());
                    String birthdayString1 = new SimpleDateFormat("yyyy-MM-dd").format(birthdayDate1);
                    query.id(R.id.flag_1_img).visibility((defFlag.equals("1")) ? View.VISIBLE : View.GONE);
                    query.id(R.id.flag_2_img).visibility((defFlag1.equals("1")) ? View.VISIBLE : View.GONE);
                    query.id(R.id.baby_name_1_tv).text(name);
                    query.id(R.id.baby_birthday_1_tv).text(birthdayString);
                    query.id(R.id.baby_name_2_tv).text(name1);
                    query.id(R.id.baby_birthday_2_tv).text(birthdayString1);
                    EditChildFifthClickListener editChildFifthClickListener = new EditChildFifthClickListener(this, id, name, currentTime, gender, defFlag);
                    query.id(R.id.baby_info_layout1).clicked(editChildFifthClickListener).visibility(View.VISIBLE).tag(id);
                    AccountChildEditListener accountChildEditListener = new AccountChildEditListener(this, id1, name1, currentTime1, gender1, defFlag1);
                    query.id(R.id.baby_info_layout2).clicked(accountChildEditListener).visibility(View.VISIBLE).tag(id1);

                    query.id(R.id.baby_info_layout3).visibility(View.GONE);

                    // The current time is read once so that both slots are compared against the
                    // same moment.
                    long currentbTime = new GregorianCalendar().getTimeInMillis();
                    if(currentbTime - currentTime > 0) {
                        query.id(R.id.baby_birthday_1_tv_text).text("生日");
                    } else {
                        query.id(R.id.baby_birthday_1_tv_text).text("预产期");
                    }

                    if(currentbTime - currentTime1 > 0) {
                        query.id(R.id.baby_birthday_2_tv_text).text("生日");
                    } else {
                        query.id(R.id.baby_birthday_2_tv_text).text("预产期");
                    }

                    if(birthday.equals("0") && gender.equals("0")) {
                        query.id(R.id.baby_birthday_1_tv_text).text("备孕期");
                        query.id(R.id.baby_birthday_1_tv).text("");
                    }

                    if(birthday1.equals("0") && gender1.equals("0")) {
                        query.id(R.id.baby_birthday_2_tv_text).text("备孕期");
                        query.id(R.id.baby_birthday_2_tv).text("");
                    }
                }

                // With three babies all slots are filled. This is the only branch that rebinds the
                // add button, to a listener that shows a limit message instead of adding a child.
                if (babyList.size() == 3) {
                    String id = babyList.get(0).getId();
                    birthday = babyList.get(0).getBirthday();
                    String gender = babyList.get(0).getGender();
                    String name = babyList.get(0).getName();
                    String defFlag = babyList.get(0).getIs_default();
                    Long currentTime = Long.valueOf(birthday + "000");
                    birthdayDate = new Date(currentTime.longValue());
                    String birthdayString = new SimpleDateFormat("yyyy-MM-dd").format(birthdayDate);
                    final String id1 = babyList.get(1).getId();
                    String birthday1 = babyList.get(1).getBirthday();
                    final String gender1 = babyList.get(1).getGender();
                    final String name1 = babyList.get(1).getName();
                    final String defFlag1 = babyList.get(1).getIs_default();
                    Long currentTime1 = Long.valueOf(birthday1 + "000");
                    Date birthdayDate1 = new Date(currentTime1.longValue());
                    String birthdayString1 = new SimpleDateFormat("yyyy-MM-dd").format(birthdayDate1);
                    String id2 = babyList.get(2).getId();
                    String birthday2 = babyList.get(2).getBirthday();
                    final String name2 = babyList.get(2).getName();
                    final String gender2 = babyList.get(2).getGender();
                    final String defFlag2 = babyList.get(2).getIs_default();
                    Long currentTime2 = Long.valueOf(birthday2 + "000");
                    Date birthdayDate2 = new Date(currentTime2.longValue());
                    String birthdayString2 = new SimpleDateFormat("yyyy-MM-dd").format(birthdayDate2);
                    query.id(R.id.flag_1_img).visibility((defFlag.equals("1")) ? View.VISIBLE : View.GONE);
                    query.id(R.id.flag_2_img).visibility((defFlag1.equals("1")) ? View.VISIBLE : View.GONE);
                    query.id(R.id.flag_3_img).visibility((defFlag2.equals("1")) ? View.VISIBLE : View.GONE);
                    query.id(R.id.baby_name_1_tv).text(name);
                    query.id(R.id.baby_birthday_1_tv).text(birthdayString);
                    query.id(R.id.baby_name_2_tv).text(name1);
                    query.id(R.id.baby_birthday_2_tv).text(birthdayString1);
                    query.id(R.id.baby_name_3_tv).text(name2);
                    query.id(R.id.baby_birthday_3_tv).text(birthdayString2);
                    EditChildFirstClickListener editChildFirstClickListener = new EditChildFirstClickListener(this, id, name, currentTime, gender, defFlag);
                    query.id(R.id.baby_info_layout1).clicked(editChildFirstClickListener).visibility(View.VISIBLE).tag(id);
                    EditChildSecondClickListener editChildSecondClickListener = new EditChildSecondClickListener(this, id1, name1, currentTime1, gender1, defFlag1);
                    query.id(R.id.baby_info_layout2).clicked(editChildSecondClickListener).visibility(View.VISIBLE).tag(id1);
                    EditChildThirdClickListener editChildThirdClickListener = new EditChildThirdClickListener(this, id2, name2, currentTime2, gender2, defFlag2);
                    query.id(R.id.baby_info_layout3).clicked(editChildThirdClickListener).visibility(View.VISIBLE).tag(id2);
                    MaxChildToastClickListener maxChildToastClickListener = new MaxChildToastClickListener(this);

                    query.id(R.id.addChild_btn).clicked(maxChildToastClickListener);

                    // One shared timestamp for all three label comparisons, as in the two-baby
                    // branch.
                    long currentbTime = new GregorianCalendar().getTimeInMillis();
                    if(currentbTime - currentTime > 0) {
                        query.id(R.id.baby_birthday_1_tv_text).text("生日");
                    } else {
                        query.id(R.id.baby_birthday_1_tv_text).text("预产期");
                    }

                    if(currentbTime - currentTime1 > 0) {
                        query.id(R.id.baby_birthday_2_tv_text).text("生日");
                    } else {
                        query.id(R.id.baby_birthday_2_tv_text).text("预产期");
                    }

                    if(currentbTime - currentTime2 > 0) {
                        query.id(R.id.baby_birthday_3_tv_text).text("生日");
                    } else {
                        query.id(R.id.baby_birthday_3_tv_text).text("预产期");
                    }


                    // Each slot gets its own override check, applied after its date label, for the
                    // case where the birthday and gender are both "0".
                    if(birthday.equals("0") && gender.equals("0")) {
                        query.id(R.id.baby_birthday_1_tv_text).text("备孕期");
                        query.id(R.id.baby_birthday_1_tv).text("");
                    }

                    if(birthday1.equals("0") && gender1.equals("0")) {
                        query.id(R.id.baby_birthday_2_tv_text).text("备孕期");
                        query.id(R.id.baby_birthday_2_tv).text("");
                    }

                    if(birthday2.equals("0") && gender2.equals("0")) {
                        query.id(R.id.baby_birthday_3_tv_text).text("备孕期");
                        query.id(R.id.baby_birthday_3_tv).text("");
                    }
                }

                // More than three babies fills no slots and only shows an error toast; whatever
                // the slots showed before stays on screen.
                if (babyList.size() > 3) {
                    ToastUtil.showToast(context, "数据错误，请联系客服。");
                }
            } else {
                ToastUtil.showToast(context, "获取宝宝信息失败，请重试..");
                query.id(R.id.baby_info_layout1).visibility(View.GONE);
                query.id(R.id.baby_info_layout2).visibility(View.GONE);
                query.id(R.id.baby_info_layout3).visibility(View.GONE);
            }

        }
    }

    /**
     * Wires the city, add-child, back, save, avatar and identity actions, and fills the gender,
     * name, avatar and city views from the cached AppConfig.currentUser until the profile reply
     * arrives.
     */
    private void initViews() {
        query.id(R.id.address_btn_layout).clicked(new AccountManagerCityListener(this));
        this.query.id(R.id.addChild_btn).clicked(new AddChildClickListener(this));
        this.query.id(R.id.btn_left).clicked(new SaveAccountBackClickListener(this));
        this.query.id(R.id.btn_right_btn).text("保存").visibility(View.VISIBLE).clicked(new AccountSaveClickListener(this));

        // Only a gender equal to one of the two identity labels sets the view; any other value
        // leaves the gender view untouched and untagged.
        if(AppConfig.currentUser != null && AppConfig.currentUser.getGender().equals(this.identityItems[0])) {
            this.query.id(R.id.user_gender).text(this.identityItems[0]).tag("1");
        } else if(AppConfig.currentUser != null && AppConfig.currentUser.getGender().equals(this.identityItems[1])) {
            this.query.id(R.id.user_gender).text(this.identityItems[1]).tag("2");
        }
        this.query.id(R.id.user_name_et).text(AppConfig.currentUser.getUname());
        query.id(R.id.top_title).text(R.string.setting_zhsz);
        loadImage(AppConfig.currentUser.getAvatar(), this.query.id(R.id.user_avatar_img).getImageView());
        this.query.id(R.id.user_avatar_layout).clicked(new ChangeCoverDialogClickListener(this));
        this.query.id(R.id.user_identity_layout).clicked(new IdentityPickerClickListener(this));
        this.query.id(R.id.user_address_tv).text(AppConfig.currentUser.getCity());
    }

    /**
     * Broadcasts the window-refresh action with select set to 3; it runs just before the screen
     * closes on the back key.
     */
    final void sendRefreshBroadcast() {
        Intent intent = new Intent("reback_window_refersh_filter");
        intent.putExtra("select", 3);
        sendBroadcast(intent);
    }

    /**
     * Posts the Base64 image data and the platform source as request type 4, so the reply is
     * handled by the avatar branch of onCallBackFromThread.
     */
    public void uploadAvatar(String base64Data, String source) {
        List<StringPair> params = new ArrayList<>();
        params.add(new StringPair("content", base64Data));
        params.add(new StringPair("source", source));
        this.startHttpRequest("POST", "http://api.example/account/avatar_upload", params, true, AppConfig.loadingMessageShort, false, 30000, 60000, 4);
    }

    /**
     * The province and city ids come from preferences, which are written by applyUserInfo or by
     * the city picker result, and default to an empty string if neither has run. The request uses
     * type 3.
     */
    public void submitUserInfo(String userNameString, String identity, String babyGender, String babyBirth) {
        String ustProvinceId = this.preferencesUtils.getString("user_city_pid", "");
        String ustCityId = this.preferencesUtils.getString("user_city_cid", "");
        List<StringPair> params = new ArrayList<>();
        params.add(new StringPair("uname", userNameString));
        params.add(new StringPair("identity", identity));
        params.add(new StringPair("province_id", ustProvinceId));
        params.add(new StringPair("city_id", ustCityId));
        params.add(new StringPair("baby_gender", babyGender));
        params.add(new StringPair("baby_birthday", babyBirth));
        this.startHttpRequest("POST", "http://api.example/account/info_submit", params, true, AppConfig.loadingMessageShort, true, 30000, 60000, 3);
    }

    /**
     * Asks for the profile of the given uid as request type 5; the caller decides whether a
     * loading dialog is shown.
     */
    public void requestUserInfo(String uIdString, String platformId, boolean isShowDialog) {
        List<StringPair> params = new ArrayList<>();
        params.add(new StringPair("uid", uIdString));
        params.add(new StringPair("source", platformId));
        this.startHttpRequest("POST", "http://api.example/user/info_1_2", params, isShowDialog, AppConfig.loadingMessageShort, true, 30000, 60000, 5);
    }

    /**
     * Requests the baby list with no parameters as request type 1; it is called both at startup
     * and from the refresh receiver.
     */
    public void requestBabyList(boolean isShowWaiting) {
        this.startHttpRequest("POST", "http://api.example/account/baby_list", new ArrayList(), isShowWaiting, AppConfig.loadingMessageShort, true, 30000, 60000, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled pickers fall through and change nothing.
        if(resultCode == -1) {
            switch(requestCode) {
                // City picker result: the display name goes into the current user, and the
                // province and city ids go into preferences for the next submit. The whole user is
                // then saved as JSON under user_info_vo. An empty city name skips all of this.
                case 1122:
                    if(data != null && data.getExtras() != null && StringUtils.isNotEmpty(data.getExtras().getString("city"))) {
                        AppConfig.currentUser.setCity(data.getExtras().getString("city"));
                        this.preferencesUtils.putString("user_city_pid", data.getExtras().getString("pid"));
                        this.preferencesUtils.putString("user_city_cid", data.getExtras().getString("cid"));

                        this.preferencesUtils.putString("user_info_vo", JsonUtils.toJson(AppConfig.currentUser));

                        this.query.id(R.id.user_address_tv).text(AppConfig.currentUser.getCity());
                    }
                    break;
                // A camera capture is cropped from the uri that ImagePicker stored before
                // launching the camera, because that result carries no data uri of its own.
                case 5001:
                    if(ImagePicker.cameraUri != null) {
                        ImagePicker.cropImage(this, ImagePicker.cameraUri, 500, 500);
                    }
                    break;
                // A gallery pick is cropped from the uri returned in the result, to a size of 500
                // by 500.
                case 5002:
                    if(data != null && data.getData() != null) {
                        ImagePicker.cropImage(this, data.getData(), 500, 500);
                    }
                    break;
                // Crop result: the file behind ImagePicker.pickedUri is read into bytes,
                // Base64-encoded with flag 0 (Base64.DEFAULT) and uploaded. A zero-length read
                // shows the upload-failure toast instead.
                case 5003:
                    String base64Data = null;
                    if(ImagePicker.pickedUri != null) {
                        String result = ImagePicker.getPathFromUri(context, ImagePicker.pickedUri);
                        File imageFile = new File(result);

                        byte[] b = ImagePicker.readFileBytes(imageFile);

                        if(b.length > 0) {
                            try {
                                base64Data = Base64.encodeToString(b, 0);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            this.uploadAvatar(base64Data, AppConfig.platform);
                        } else {
                            ToastUtil.showToast(context, context.getString(R.string.upload_failure));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Routes each server reply by the request type passed to startHttpRequest. Types other than 1,
     * 3, 4 and 5 are ignored.
     */
    @Override
    public void onCallBackFromThread(String responseString, int requestType) {
        super.onCallBackFromThread(responseString, requestType);
        switch(requestType) {
            case 1:
                this.renderBabyList(responseString, 1);
                break;
            case 3:
                try {
                    // Status number "0" is treated as success. Only then is the current user saved
                    // as JSON and any pending avatar data uploaded; otherwise the server's error
                    // message is shown.
                    if(StringUtils.isNotEmpty(responseString)) {
                        StatusResponse response = new StatusResponse();
                        response.parseChecked(responseString, true);
                        statusInfo = response.getStatus2();
                        if(statusInfo != null) {
                            if(statusInfo.getStatus_no().equals("0")) {
                                this.showToast(this.getString(R.string.save_success));
                                this.preferencesUtils.putString("user_info_vo", JsonUtils.toJson(AppConfig.currentUser));

                                if(pendingAvatarData != null) {
                                    this.uploadAvatar(this.pendingAvatarData, AppConfig.platform);
                                }
                            } else if(response != null) {
                                this.showToast(response.getErrorMessage());
                            }
                        }
                    }
                } catch (org.a.a.a.c parseException) {
                    parseException.printStackTrace();
                }
                break;
            case 4:
                try {
                    // On success the status res field holds the new avatar reference, which is
                    // stored on the current user, saved to preferences and loaded into the avatar
                    // view.
                    if(StringUtils.isNotEmpty(responseString)) {
                        StatusResponse response = new StatusResponse();
                        response.parseChecked(responseString, true);
                        statusInfo = response.getStatus2();
                        if(statusInfo != null && statusInfo.getStatus_no().equals("0")) {
                            AppConfig.currentUser.setAvatar(statusInfo.getRes());
                            this.preferencesUtils.putString("user_info_vo", JsonUtils.toJson(AppConfig.currentUser));
                            loadImage(statusInfo.getRes(), this.query.id(R.id.user_avatar_img).getImageView());
                        } else if(response != null) {
                            this.showToast(response.getErrorMessage());
                        }
                    }
                } catch (org.a.a.a.c parseException) {
                    parseException.printStackTrace();
                }
                break;
            case 5:
                try {
                    // A parsed profile replaces userInfo and is applied to the shared current
                    // user; a null profile leaves the screen as initViews set it.
                    if(StringUtils.isNotEmpty(responseString)) {
                        UserInfoResponse userInfoResponse = new UserInfoResponse();
                        userInfoResponse.parse(responseString);
                        this.userInfo = userInfoResponse.getUserInfo();
                        if(this.userInfo != null) {
                            this.applyUserInfo(this.userInfo);
                        }
                    }
                } catch (org.a.a.a.c parseException) {
                    parseException.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * The receiver is registered before any request starts, and loadUserAndBabies must run before
     * initViews because it fills identityItems.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.account_set_layout);
        this.query = new AQuery(this);
        this.refreshReceiver = new AccountManagerActivity.RefreshReceiver();
        this.registerReceiver(this.refreshReceiver, new IntentFilter("refersh_filter"));

        this.resetLabel = this.getString(R.string.btn_reset);

        this.loadUserAndBabies();
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.refreshReceiver);
    }

    /**
     * The back key broadcasts the refresh action before closing the screen, and returning true
     * stops the default back handling from also running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            this.sendRefreshBroadcast();
            this.onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reloads the baby list with a waiting dialog whenever the refersh_filter action arrives, so
     * babies added or edited on other screens appear here through renderBabyList.
     */
    class RefreshReceiver extends BroadcastReceiver {
        RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if("refersh_filter".equals(intent.getAction())) {
                requestBabyList(true);
            }

        }
    }
}
