/*
 * Report option in the share popup that shows a short toast reading 举报 through ToastUtil and then
 * dismisses the popup.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.qualazo.ask.util.ToastUtil;

/**
 * 分享按钮 - 举报
 */
class ReportClickListener implements View.OnClickListener {
    final SpecialDetailShareClickListener owner;
    final PopupWindow popup;

    ReportClickListener(SpecialDetailShareClickListener listener, PopupWindow window) {
        super();
        this.owner = listener;
        this.popup = window;
    }

    public void onClick(View v) {
        ToastUtil.showToast(owner.activity.context, "举报");
        Toast toast = new Toast(owner.activity.context);
        popup.dismiss();
    }
}
