/*
 * Reads the weixin_code_edit text on the join screen and either passes it to
 * JoinMamatuanActivity.submitJoin or shows a toast asking for a correct entry.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.util.ToastUtil;

class JoinGroupSubmitClickListener implements View.OnClickListener
{
    final JoinMamatuanActivity activity;
    
    JoinGroupSubmitClickListener( JoinMamatuanActivity act )
    {
        activity= act;
    }
    
    @Override
    public void onClick( View arg0 )
    {
        String wechatCode = "" + activity.aq.id( R.id.weixin_code_edit ).getText();
        
        // Nothing is submitted unless StringUtils.isNotEmpty accepts the text, so a blank field
        // ends at the toast.
        if( StringUtils.isNotEmpty( wechatCode ) )
        {
            activity.submitJoin( wechatCode );
        }
        else
        {
            ToastUtil.showToast( activity.context, "请正确输入微信号码" );
        }
    }
}
