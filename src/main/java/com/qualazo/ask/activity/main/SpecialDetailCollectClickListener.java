/*
 * Toggles whether the shown article is collected. For a signed-in user with loaded detail, it
 * reads is_collected, calls removeCollect or addCollect with the article id, flips the local flag
 * and swaps the button background. Signed-out users get the login popup instead.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.util.DialogFactory;

class SpecialDetailCollectClickListener implements View.OnClickListener {

    final SpeciallyDetailActivity activity;

    SpecialDetailCollectClickListener(SpeciallyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.currentUser != null) {
            // If detail has not loaded yet, the click does nothing.
            if (activity.detail != null) {
                String is_collected = activity.detail.getIs_collected();
                // Only the exact string "1" counts as collected; null, "0" or any other value
                // leads to addCollect, so a null flag becomes "1" after one click.
                if (is_collected != null && is_collected.equals("1")) {
                    activity.removeCollect(activity.articleId);
                    activity.detail.setIs_collected("0");
                    view.setBackgroundResource(R.drawable.btn_collect_selector);
                } else {
                    activity.addCollect(activity.articleId);
                    activity.detail.setIs_collected("1");
                    view.setBackgroundResource(R.drawable.btn_collect_ed_selector);
                }
            }
        } else {
            DialogFactory.showLoginPopup(view, activity.context);
        }
    }

}
