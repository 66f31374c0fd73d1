/*
 * Handles the report button of the share popup built by TuiguangShareClickListener: shows a "举报"
 * toast through the fragment's host activity, then dismisses the popup.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.qualazo.ask.util.ToastUtil;

class TuiguangReportClickListener implements View.OnClickListener
{
    final TuiguangShareClickListener outer;
    final PopupWindow window;
 
    TuiguangReportClickListener( TuiguangShareClickListener out, PopupWindow win )
    {
        outer = out;
        window = win;
    }
    
    @Override
    public void onClick( View arg0 )
    {
        ToastUtil.showToast(outer.fragment.getActivity(), "举报");
        Toast toast = new Toast( outer.fragment.getActivity() );
        window.dismiss();
    }
}
