/*
 * Checks the withdrawal form on ApplyWithdrawalActivity and calls submitWithdrawal, or shows a
 * toast for the first empty field.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.util.ToastUtil;

//-----提交按钮-----
class WithdrawSubmitClickListener implements View.OnClickListener
{
    final ApplyWithdrawalActivity activity;

    WithdrawSubmitClickListener( ApplyWithdrawalActivity act )
    {
        activity= act;
    }
    
    @Override
    public void onClick( View arg0 )
    {
        // orderNo holds the weixin_code_edit text and schoolid the amount text; joining with ""
        // turns a null text into "null".
        String orderNo = "" + activity.aq.id( R.id.weixin_code_edit ).getText();
        String schoolid = "" + activity.aq.id( R.id.withdrawal_amount_edit ).getText();
        
        // The weixin field is checked before the amount, so with both empty only the weixin toast
        // appears.
        if( StringUtils.isNotEmpty( orderNo ) )
        {
            if( StringUtils.isNotEmpty( schoolid ) )
            {
                activity.submitWithdrawal( orderNo, schoolid );
            }
            else
            {
                ToastUtil.showToast( activity.context, "提现金额不能为空。" );
            }
        }
        else
        {
            ToastUtil.showToast( activity.context, "微信号码不能为空。" );
        }
    }
}
