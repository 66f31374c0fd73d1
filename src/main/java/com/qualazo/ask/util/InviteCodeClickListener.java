/*
 * Reads the invite code from the popup's invita_edit field; a non-empty code goes to
 * CouponsActivity for checking and the popup closes, otherwise a toast asks again and the popup
 * stays open.
 */
package com.qualazo.ask.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.shop.coupons.CouponsActivity;

final class InviteCodeClickListener implements View.OnClickListener
{
    final Context   context;
    final PopupWindow popupWindow;
    final View    rootView;

    InviteCodeClickListener(View rootView, Context context, PopupWindow popupWindow)
    {
        this.rootView = rootView;
        this.context = context;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view)
    {
        // Concatenating with "" turns the Editable into a String.
        String code = "" + ((EditText)this.rootView.findViewById(R.id.invita_edit)).getText();

        // context must be a CouponsActivity, or the cast throws ClassCastException.
        if (StringUtils.isNotEmpty(code))
        {
            ((CouponsActivity)this.context).checkCouponsIsValid(code);
            this.popupWindow.dismiss();
        }
        else
        {
            ToastUtil.showToast(this.context, "请正确输入邀请码。");
        }
    }
}
