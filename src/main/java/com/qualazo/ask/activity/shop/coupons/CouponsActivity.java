/*
 * Screen that lists coupons and handles invite-code checks. onCreate sets up the title bar and at
 * once requests the coupon list. Both network calls go through startHttpRequest with an integer
 * key, and onCallBackFromThread switches on that key to either install a XydAdapter over the
 * parsed coupons or handle the invite-code result. Tapping an unused invite coupon saves its URL
 * in preferences under invite_coupons_url, and a successful invite-code check later opens that
 * saved URL in WebKitActivity.
 */
package com.qualazo.ask.activity.shop.coupons;

import android.content.Context;
import android.os.Bundle;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.CouponsItem;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.CouponsResponse;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.util.ToastUtil;
import com.qualazo.ask.weiget.circleimageview.CustomShapeImageView;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a.c;

public class CouponsActivity extends BaseActivity {
    /**
     * Keys that tag each request so its reply can be told apart in onCallBackFromThread: 1 for the
     * coupon list and 2 for the invite-code check.
     */
    private static final int LOAD_COUPONS_KEY = 1;
    private static final int SET_INVITE_CODE_RESULT_KEY = 2;
    private AQuery aq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temai_list_layout);
        this.aq = new AQuery(this);
        this.aq.id(R.id.top_title).text("优惠券");
        this.aq.id(R.id.btn_left).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponsActivity.this.finish();
            }
        });
        getCouponsList();
    }

    /**
     * Sends the entered code as the invite_code form field. The trailing 2 is the key the reply
     * comes back under, handled by the case-2 branch.
     */
    public void checkCouponsIsValid(String invite_code) {
        List<StringPair> params = new ArrayList<>();
        params.add(new StringPair("invite_code", invite_code));
        startHttpRequest("POST", "http://mqa.app.example/user/setinvitecode", params, false, AppConfig.loadingMessageShort, false, 30000, 60000, 2);
    }

    /**
     * Posts with an empty parameter list. The reply comes back under key 1, which replaces the
     * list adapter.
     */
    public void getCouponsList() {
        startHttpRequest("POST", "http://mqa.app.example/coupon/list", new ArrayList(), false, AppConfig.loadingMessageShort, false, 30000, 60000, 1);
    }

    @Override
    public void onCallBackFromThread(String request, int key) {
        // The base class sees the callback first, and then the key picks how the response text is
        // parsed.
        super.onCallBackFromThread(request, key);
        switch (key) {
            case 1:
                try {
                    CouponsResponse r = new CouponsResponse();
                    r.parse(request);
                    List<CouponsItem> data = r.getCoupons();
                    // If parsing yields no coupon list, the current adapter is left in place. A
                    // parse failure of type c is only printed, so the screen stays as it was.
                    if (data != null) {
                        this.aq.id(R.id.listView).adapter(new XydAdapter(this.context, data));
                    }
                    System.out.println(request);
                    return;
                } catch (c e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                try {
                    StatusResponse s = new StatusResponse();
                    s.parse(request);
                    StatusInfo status = s.getStatus2();
                    // Two levels of status are checked. A nonzero top-level status shows the
                    // server's error message. Otherwise the nested status decides: 0 opens the
                    // saved invite URL, any other value shows an error toast, and a missing nested
                    // status does nothing.
                    if (s.getStatus() != 0) {
                        ToastUtil.showToast(this.context, s.getErrorMessage());
                        return;
                    } else if (status != null) {
                        if (status.getStatus() == 0) {
                            Bundle bundle = new Bundle();
                            // The URL is the one written to preferences when an unused invite
                            // coupon was tapped; if none was ever saved, null goes into the url
                            // extra.
                            bundle.putString("url", preferencesUtils.getString("invite_coupons_url", null));
                            bundle.putString("title", "优惠券");
                            showActivity(this.context, WebKitActivity.class, bundle);
                            return;
                        }
                        ToastUtil.showToast(this.context, "邀请码不正确，请重试。");
                        return;
                    } else {
                        return;
                    }
                } catch (c e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Adapter over the parsed coupons. Each row's background and click behaviour are chosen by the
     * coupon's type string.
     */
    class XydAdapter extends BaseAdapter {
        private Context context;
        private List<CouponsItem> data;

        XydAdapter(Context context2, List<CouponsItem> data2) {
            this.context = context2;
            this.data = data2;
        }

        @Override
        public int getCount() {
            return this.data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.youhuiquan_item_layout, null);
                vh.img = (CustomShapeImageView) convertView.findViewById(R.id.img);
                vh.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                // Captured once at inflation, before any type-specific background is applied, so
                // it is the layout's own background and can be restored when the row is reused for
                // a plain coupon.
                vh.defaultBg = vh.item_layout.getBackground();
                vh.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                vh.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // A fresh AQuery wraps each bound row and is used only to load the icon below.
            AQuery itemQuery = new AQuery(convertView);
            final CouponsItem item = this.data.get(position);
            // Type "new": a click opens the coupon's URL in WebKitActivity when it is non-empty,
            // and otherwise shows a toast.
            if (item.getType() != null && item.getType().equals("new")) {
                vh.item_layout.setBackgroundResource(R.drawable.pink_card_bg);
                vh.item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "领取优惠劵");
                        String url = item.getUrl();
                        bundle.putString("url", url);
                        if (StringUtils.isNotEmpty(url)) {
                            BaseActivity.showActivity(CouponsActivity.this.context, WebKitActivity.class, bundle);
                        } else {
                            ToastUtil.showToast(CouponsActivity.this.context, "获取优惠券领取链接失败。");
                        }
                    }
                });
            } else if (item.getType() != null && item.getType().equals("invite")) {
                // Type "invite": an unused coupon (is_used exactly "0") shows the invite popup for
                // its URL and stores that URL for the later success path of the invite-code check.
                // Any other is_used value opens the URL directly.
                vh.item_layout.setBackgroundResource(R.drawable.orenge_card_bg);
                vh.item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getIs_used().equals("0")) {
                            DialogFactory.showInvitePopup(item.getUrl(), v, CouponsActivity.this.context);
                            String url = item.getUrl();
                            CouponsActivity.preferencesUtils.putString("invite_coupons_url", url);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("url", item.getUrl());
                        bundle.putString("title", "优惠券");
                        BaseActivity.showActivity(CouponsActivity.this.context, WebKitActivity.class, bundle);
                    }
                });
            } else {
                // Any other or null type restores the captured background and removes the
                // listener, because a recycled row may still carry a coloured background and a
                // click handler from an earlier coupon.
                vh.item_layout.setBackgroundDrawable(vh.defaultBg);
                vh.item_layout.setOnClickListener(null);
            }
            itemQuery.id(vh.img).image(item.getIcon());
            vh.title_tv.setText(item.getTitle());
            // String.valueOf forces string concatenation, so the row reads as the start value, a
            // hyphen, then the end value.
            vh.time_tv.setText(String.valueOf(item.getStart_at()) + "-" + item.getEnd_at());
            return convertView;
        }

        /**
         * Cached per inflated row and reused through the view's tag. defaultBg belongs to the row
         * it was read from, not to the current coupon.
         */
        class ViewHolder {
            CustomShapeImageView img;
            RelativeLayout item_layout;
            Drawable defaultBg;
            TextView time_tv;
            TextView title_tv;
        }
    }
}
