/*
 * Shows the result of a social share as a short toast on the fragment's activity. Status 200 gives
 * a success message, and any other status gives a failure message with the code in brackets.
 */
package com.qualazo.ask.activity.base;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareToastListener implements SocializeListeners.SnsPostListener {

    final BaseFragment fragment;

    ShareToastListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        if (stCode == 200) {
            Toast.makeText(fragment.getActivity(), "分享成功.", Toast.LENGTH_SHORT).show();
        } else {
            String eMsg = "";
            // Only -101 adds an explanatory note after the code; other failure codes show the bare
            // code.
            if (stCode == -101) {
                eMsg = "没有授权";
            }
            Toast.makeText(fragment.getActivity(), "分享失败[" + stCode + "] " + eMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
