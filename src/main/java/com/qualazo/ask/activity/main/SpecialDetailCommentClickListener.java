/*
 * Click handler that opens SpeciallyCommentActivity for the current article, putting articleId
 * into a bundle under the key "sid", with no sign-in check.
 */
package com.qualazo.ask.activity.main;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;

class SpecialDetailCommentClickListener implements View.OnClickListener {

    final SpeciallyDetailActivity activity;

    SpecialDetailCommentClickListener(SpeciallyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("sid", activity.articleId);
        BaseActivity.showActivity(activity.context, SpeciallyCommentActivity.class, bundle);
    }

}
