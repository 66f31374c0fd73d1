/*
 * Empty click handler that the question list sets on anonymous users' avatars, replacing any
 * listener a recycled row still carried.
 */
package com.qualazo.ask.activity.main.qa;

import android.view.View;

class AvatarNoopClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;

    AvatarNoopClickListener(QuestionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 匿名用户点击头像不做处理
    }
}
