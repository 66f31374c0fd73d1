/*
 * Handler for btn4 of the Tuiguang share sheet: it only shows a "分享到微博" toast through the
 * fragment's host activity and dismisses the popup, calling no share method.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

import com.qualazo.ask.util.ToastUtil;

class TuiguangWeiboShareListener implements View.OnClickListener
{
    final TuiguangShareClickListener outer;
    final PopupWindow window;
  
    TuiguangWeiboShareListener( TuiguangShareClickListener out, PopupWindow win )
    {
        outer = out;
        window = win;
    }
    
    @Override
    public void onClick( View arg0 )
    {
        ToastUtil.showToast( outer.fragment.getActivity(), "分享到微博" );
        window.dismiss();
    }
}
