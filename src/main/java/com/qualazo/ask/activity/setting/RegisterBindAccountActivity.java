/*
 * Lets a user register a phone number or bind one, depending on the "flag" extra: "reg" registers
 * and any other value binds. onCreate reads the extras, wires the form's listeners and, when the
 * "auto" extra is true, retries a stored login. submitForm checks for an 11-character phone, a
 * code and matching passwords, then posts to register or bind. Each HTTP call carries a tag;
 * onCallBackFromThread handles only tags 1 and 3, storing the phone and password on success and
 * choosing the next screen. Login credentials live in preferences shared with tryAutoLogin.
 */
package com.qualazo.ask.activity.setting;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.UserResponse;

import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * 输入用户手机号注册
 */
public class RegisterBindAccountActivity extends BaseActivity {

    Handler handler = new Handler();
    Runnable runnable = new RegisterBindCountdown(this);
    /**
     * Set by submitForm and read in onCallBackFromThread to store the number after a successful
     * register or bind, so it must be assigned before the request goes out.
     */
    private String phone;
    AQuery aq;
    int retryCount;
    /**
     * Comes from the "flag" extra; readIntentData titles the screen only for "reg" and "bind",
     * while submitForm treats any value other than "reg" as bind.
     */
    private String mode;
    private String password;
    /**
     * Starts empty. After a successful bind, only a has_baby value of "0" or "1" from the "data"
     * extra leads to another screen.
     */
    private String hasBaby = "";
    private boolean isAutoLogin;

    /**
     * Writes the four third-party credentials under the user_info_* keys that tryAutoLogin reads
     * back; the stored type chooses the login path there.
     */
    private void saveUserInfo(String uid,String token,String expirationDate,String infoType) {
        //保存用户信息
        preferencesUtils.putString("user_info_id", uid);
        preferencesUtils.putString("user_info_token", token);
        preferencesUtils.putString("user_info_expirationdate", expirationDate);
        preferencesUtils.putString("user_info_type", infoType);
    }

    /**
     * Needs mode and aq set first, as onCreate does. The "auto" extra defaults to false when
     * absent.
     */
    private void readIntentData() {
        if (mode != null && mode.equals("reg")) {
            aq.id(R.id.top_title).text("注册");
        } else if (mode != null && mode.equals("bind")) {
            aq.id(R.id.top_title).text("绑定手机号");
        }

        String data = this.getIntent().getStringExtra("data");

        if (data != null) {
            UserResponse parser = new UserResponse();

            // Parse exceptions are caught and printed here, and execution continues to the getUser
            // call below.
            try {
                parser.parseStatus((JSONObject) new org.a.a.a.b().a(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
            hasBaby = parser.getUser().getHas_baby();
        }


        isAutoLogin = this.getIntent().getBooleanExtra("auto",false);

    }

    private void bindClickListeners() {
        // Shows the left button and relabels Done_btn before wiring each control to a listener
        // that holds this activity.
        aq.id(R.id.btn_left).visibility(View.VISIBLE).clicked(new RegisterBindBackListener(this));
        aq.id(R.id.Done_btn).text("下一步").clicked(new RegisterBindSubmitListener(this));
        aq.id(R.id.another_user_tv).clicked(new RegisterBindHaiwaiListener(this));
        aq.id(R.id.get_code_btn).clicked(new RegisterBindSendCodeListener(this));
        aq.id(R.id.another_user_tv).clicked(new RegisterBindOverseasListener(this));
    }

    // 提交注册或绑定
    final void submitForm() {

        // Appending "" turns the field text into a String. Checks run in the order phone, code,
        // passwords, and a failure shows one alert; for example a 10-digit phone shows the format
        // message in code_aler_tv and nothing further is checked.
        this.phone = aq.id(R.id.phoneNum_et).getText() + "";
        String code = aq.id(R.id.code_et).getText() + "";
        String password1 = aq.id(R.id.password_1_et).getText() + "";
        String password2 = aq.id(R.id.password_2_et).getText() + "";
        if (phone == null || phone.equals("") || phone.length() != 11) {
            aq.id(R.id.code_aler_tv).visibility(View.VISIBLE)
                    .text("电话号格式不正确。");
        } else {
            if (code != null && !code.equals("")) {
                aq.id(R.id.code_aler_tv).visibility(View.INVISIBLE);
            } else {
                // An empty code returns early and leaves the password alert as it was.
                aq.id(R.id.code_aler_tv).visibility(View.VISIBLE).text("请输入验证码.");
                return;
            }

            if (password1 == null || password2 == null) {
                aq.id(R.id.password_alert_tv).visibility(View.VISIBLE)
                        .text("密码不能为空。");
            } else if (password1.equals("") || password2.equals("") || !password1.equals(password2)) {
                aq.id(R.id.password_alert_tv).visibility(View.VISIBLE)
                        .text("密码和确认密码不一致，请重新确认。");
            } else {
                // Kept before sending so the success callback can store it together with the
                // phone.
                this.password = password1;
                if (mode.equals("reg")) {
                    this.register(phone, code, password1);
                } else {
                    this.bindPhone(phone, code, password1);
                }
                // Hidden right after the request starts; field errors in the server reply may show
                // it again.
                aq.id(R.id.password_alert_tv).visibility(View.INVISIBLE);
            }
        }

    }


    // 用于第三方登陆
    String getChannel() {
        // Reads the channel entry from the app's manifest meta-data and returns it as text for the
        // channel parameter of the third-party login.
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo.metaData.get("UMENG_CHANNEL").toString();
    }


    //  获取验证码
    void sendVerifyCode(String phone) {
        // Posts only the mobile number. Its tag 2 has no case in onCallBackFromThread, so the
        // reply gets only the base-class call and the printout.
        List<StringPair> data = new ArrayList<StringPair>();
        data.add(new StringPair("mobile", phone));

        this.startHttpRequest("POST",
                "http://api.app.example/sms/verify_code", data,
                false, AppConfig.loadingMessage,
                true, 30000, 60000, 2);
    }

    /**
     * Tag 12331 also has no case in this class's callback.
     */
    void login(String phone, String password) {
        List<StringPair> postData = new ArrayList<StringPair>();
        postData.add(new StringPair("mobile", phone));
        postData.add(new StringPair("password", password));

        this.startHttpRequest("POST",
                "https://api.app.example/user/auth", postData, true,
                "登录中...", true, 30000, 60000, 12331);
    }

    /**
     * Tag 1 routes the reply to the registration branch of onCallBackFromThread.
     */
    void register(String phone, String verify_code, String password) {
        List<StringPair> data = new ArrayList<StringPair>();
        data.add(new StringPair("mobile", phone));
        data.add(new StringPair("verify_code", verify_code));
        data.add(new StringPair("password", password));

        this.startHttpRequest("POST",
                "http://api.app.example/user/reg", data, false,
                AppConfig.loadingMessage, true, 30000, 60000, 1);
    }


    // 用于第三方登陆
    // openid,token,expirationDate，type:sina|qq
    void loginThirdParty(String openid, String token, String expirationDate, String type) {
        // Sent as a GET with tag 12122, which has no case here; the fixed qq_api value "new" is
        // included with every call.
        List<StringPair> postData = new ArrayList<StringPair>();
        postData.add(new StringPair("channel", getChannel()));
        postData.add(new StringPair("openid", openid));
        postData.add(new StringPair("token", token));
        postData.add(new StringPair("expirationDate", expirationDate));
        postData.add(new StringPair("type", type));
        postData.add(new StringPair("qq_api", "new"));

        this.startHttpRequest("GET",
                "https://api.app.example/user/login", postData, true,
                "登录中...", true, 30000, 60000, 12122);

        // Credentials are saved as soon as the request has started, without waiting for the reply,
        // so tryAutoLogin can reuse them later.
        saveUserInfo(openid, token, expirationDate, type);

    }


    public void tryAutoLogin() {
        // The stored type picks the path: "qq" or "sina" resends saved third-party credentials,
        // "phone" logs in with the saved phone and password, and any other value or none does
        // nothing.
        String userType = preferencesUtils.getString("user_info_type", null);
        if (userType != null && (userType.equals("qq") || userType.equals("sina"))) {
            String openId = preferencesUtils.getString("user_info_id", null);
            String token = preferencesUtils.getString("user_info_token", null);
            String expirationDate = preferencesUtils.getString("user_info_expirationdate", null);

            // Only the open id is checked; the token and expiration date are passed as read, even
            // if null.
            if (openId != null && !"".equals(openId)) {
                this.loginThirdParty(openId, token, expirationDate, userType);
            }

        } else if (userType != null && userType.equals("phone")) {
            // Register and bind success store these two keys, but nothing in this class stores
            // "phone" as user_info_type.
            String phone = preferencesUtils.getString("user_phone", null);
            String password = preferencesUtils.getString("user_phone_password", null);
            if (phone != null && password != null) {
                this.login(phone, password);
            }
        }
    }


    //绑定接口
    void bindPhone(String phone, String verify_code, String password) {
        // Same fields as register, sent to the bind endpoint with tag 3, which the callback's bind
        // branch handles.
        List<StringPair> data = new ArrayList<StringPair>();
        data.add(new StringPair("mobile", phone));
        data.add(new StringPair("verify_code", verify_code));
        data.add(new StringPair("password", password));

        this.startHttpRequest("POST",
                "https://api.app.example/user/bind", data, true,
                "登录中...", true, 30000, 60000, 3);
    }

    @Override
    public void onCallBackFromThread(String result, int tag) {

        // The raw reply goes to the base class first and is printed before the tag switch.
        super.onCallBackFromThread(result, tag);
        System.out.println(result);

        // status res
        switch (tag) {
            // Registration reply. Status "0" stores the phone and password, starts a fresh current
            // user holding only the returned uid, and opens RegisterUserInfoActivity. Any other
            // status shows field errors and the failure toast.
            case 1:
                JSONObject json = null;
                try {
                    json = (JSONObject) new org.a.a.a.b().a(result);
                    // Appending "" turns a missing status into the string "null", which is not
                    // "0", so it counts as a failure.
                    String status = json.get("status") + "";
                    if (status.equals("0")) {
                        String uid = ((JSONObject) json.get("res")).get("uid").toString();
                        this.preferencesUtils.putString("user_phone", this.phone);
                        this.preferencesUtils.putString("user_phone_password",
                                this.password);
                        // The current user is replaced with a new object, not updated, so only the
                        // uid is set on it here.
                        AppConfig.currentUser = new UserInfo();

                        AppConfig.currentUser.setUid(uid);

                        this.showActivity(context, RegisterUserInfoActivity.class);
                        finish();
                        // This break leaves the switch, so the failure toast below is skipped on
                        // success.
                        break;

                    } else if (json.get("error") instanceof JSONObject) {
                        // Error maps field names to arrays of messages, and only the first message
                        // of each field is shown. Mobile errors use the same code_aler_tv as
                        // verify_code errors and, being written later, replace them.
                        JSONObject field_status_map = (JSONObject) json.get("error");

                        if (field_status_map.containsKey("verify_code")) {
                            // error contains verify_code
                            JSONArray errors = (JSONArray) field_status_map
                                    .get("verify_code");
                            if (errors.size() > 0) {
                                String error_text = (errors.get(0)) + "";
                                aq.id(R.id.code_aler_tv).visibility(View.VISIBLE)
                                        .text(error_text);
                            }
                        }

                        if (field_status_map.containsKey("mobile")) {
                            // error contains mobile
                            JSONArray errors = (JSONArray) field_status_map
                                    .get("mobile");
                            if (errors.size() > 0) {
                                String error_text = (errors.get(0)) + "";
                                aq.id(R.id.code_aler_tv).visibility(View.VISIBLE)
                                        .text(error_text);
                            }
                        }

                        if (field_status_map.containsKey("password")) {
                            // error contains password
                            JSONArray errors = (JSONArray) field_status_map
                                    .get("password");
                            if (errors.size() > 0) {
                                String error_text = (errors.get(0)) + "";
                                aq.id(R.id.password_alert_tv).visibility(View.VISIBLE)
                                        .text(error_text);
                            }
                        }

                    }
                    // Reached for every non-zero status, whether or not any field errors were
                    // shown.
                    showToast("注册失败请重试。");
                } catch (org.a.a.a.c e) {

                    e.printStackTrace();
                }
                break;
            // Bind reply: the same status and error handling as registration, but success branches
            // on hasBaby.
            case 3:
                json = null;
                try {
                    json = (JSONObject) new org.a.a.a.b().a(result);
                    String status = json.get("status") + "";
                    if (status.equals("0")) {


                        // Stored before hasBaby is checked, so they are kept even when no screen
                        // opens.
                        this.preferencesUtils.putString("user_phone", this.phone);
                        this.preferencesUtils.putString("user_phone_password",
                                this.password);

                        //绑定手机成功后需要再次判断当前的用户是否有baby信息,判断hasBaby字段,hasBaby为1,进入main页面.为0就要继续填写baby信息
                        if(hasBaby!=null && hasBaby.equals("0")){
                            // hasBaby "0" opens RegisterUserInfoActivity with a "bind" extra to
                            // collect the remaining details.
                            Bundle data = new Bundle();
                            data.putString("bind","bind");
                            this.showActivity(context, RegisterUserInfoActivity.class, data);
                            finish();


                        }else if(hasBaby!=null && hasBaby.equals("1")){
                            // hasBaby "1" opens MainActivity, broadcasts on
                            // "reback_window_refersh_filter" with select 3, then finishes.
                            showActivity(context, MainActivity.class);
                            Intent intent = new Intent("reback_window_refersh_filter");
                            intent.putExtra("select",3);
                            this.sendBroadcast(intent);
                            finish();
                        }
                        // The break runs for any hasBaby value, so the empty default leaves this
                        // screen open with no toast.
                        break;

                    } else if (json.get("error") instanceof JSONObject) {
                        JSONObject field_status_map = (JSONObject) json.get("error");

                        if (field_status_map.containsKey("verify_code")) {
                            // error contains verify_code
                            JSONArray errors = (JSONArray) field_status_map
                                    .get("verify_code");
                            if (errors.size() > 0) {
                                String error_text = (errors.get(0)) + "";
                                aq.id(R.id.code_aler_tv).visibility(View.VISIBLE)
                                        .text(error_text);
                            }
                        }

                        if (field_status_map.containsKey("mobile")) {
                            // error contains mobile
                            JSONArray errors = (JSONArray) field_status_map
                                    .get("mobile");
                            if (errors.size() > 0) {
                                String error_text = (errors.get(0)) + "";
                                aq.id(R.id.code_aler_tv).visibility(View.VISIBLE)
                                        .text(error_text);
                            }
                        }

                        if (field_status_map.containsKey("password")) {
                            // error contains password
                            JSONArray errors = (JSONArray) field_status_map
                                    .get("password");
                            if (errors.size() > 0) {
                                String error_text = (errors.get(0)) + "";
                                aq.id(R.id.password_alert_tv).visibility(View.VISIBLE)
                                        .text(error_text);
                            }
                        }

                    }

                    // Shown for every non-zero bind status.
                    showToast("绑定失败请重试。");


                } catch (org.a.a.a.c e) {

                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: aq and mode must exist before readIntentData, listeners are bound
        // next, and auto login runs last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_layout);
        aq = new AQuery(this);

        this.mode = getIntent().getStringExtra("flag");
        this.readIntentData();
        this.bindClickListeners();
        if (isAutoLogin) {
            tryAutoLogin();
        }
    }

}
