/*
 * Builds and shows the share popup for an article detail. onClick opens it only when detail is
 * loaded and its share_url is not empty. showSharePopup inflates share_bottom_layout into a
 * focusable popup that matches its parent in both directions, shows it at the bottom of the scroll
 * view, and wires each button to a listener. Each listener gets the title, content, url and the
 * window.
 */
package com.qualazo.ask.activity.main;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.qualazo.ask.R;

class SpecialDetailShareClickListener implements View.OnClickListener {

    final SpeciallyDetailActivity activity;

    SpecialDetailShareClickListener(SpeciallyDetailActivity activity) {
        this.activity = activity;
    }

    private void showSharePopup() {
        PopupWindow window = new PopupWindow(activity.context);
        // The topbar serves only as parent for layout params; attachToRoot false keeps the view
        // unattached until setContentView takes it.
        View view = LayoutInflater.from(activity.context)
                .inflate(R.layout.share_bottom_layout,
                        (RelativeLayout) activity.query.id(R.id.topbar).getView(),
                        false);
        view.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.fade_ins));
        RelativeLayout btn1 = (RelativeLayout) view.findViewById(R.id.btn1);
        RelativeLayout btn2 = (RelativeLayout) view.findViewById(R.id.btn2);
        RelativeLayout btn3 = (RelativeLayout) view.findViewById(R.id.btn3);
        RelativeLayout btn4 = (RelativeLayout) view.findViewById(R.id.btn4);
        RelativeLayout btn5 = (RelativeLayout) view.findViewById(R.id.btn5);
        Button jubaoBtn = (Button) view.findViewById(R.id.btn_jubao);
        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background together with focusable and outside-touchable lets touches outside and the
        // back key close the popup.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(view);
        window.showAtLocation(activity.scrollView, Gravity.BOTTOM, 0, 0);
        window.update();
        // Tapping shadeView hands the window to DismissPopupListener.
        view.findViewById(R.id.shadeView).setOnClickListener(new DismissPopupListener(this, window));
        // Every share listener below receives the same title, content and url strings read here.
        String title = activity.detail.getTitle();
        String content = activity.detail.getTitle();
        String url = activity.detail.getShare_url();
        btn1.setOnClickListener(new ShareWeChatListener(this, title, content, url, window));
        btn2.setOnClickListener(new ShareWeChatMomentsListener(this, title, content, url, window));
        btn3.setOnClickListener(new ShareQqListener(this, title, content, url, window));
        // The preference user_login_weibo, default "qq", decides which of btn4 and btn5 stays:
        // "sina" hides btn5, any other value hides btn4, so exactly one of them shows.
        String wb = SpeciallyDetailActivity.preferencesUtils.getString("user_login_weibo", "qq");
        if (wb.equals("sina")) {
            btn5.setVisibility(View.GONE);
        } else {
            btn4.setVisibility(View.GONE);
        }
        btn4.setOnClickListener(new PopupActionListener(this, window));
        btn5.setOnClickListener(new ShareQzoneListener(this, title, content, url, window));
        jubaoBtn.setVisibility(View.GONE);
        jubaoBtn.setOnClickListener(new ReportClickListener(this, window));
        cancelBtn.setOnClickListener(new ClosePopupListener(this, window));
    }

    @Override
    public void onClick(View view) {
        if (activity.detail != null) {
            String url = activity.detail.getShare_url();
            if (!url.equals("")) {
                showSharePopup();
            }
        }
    }

}
