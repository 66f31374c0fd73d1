/*
 * Opens a new SpeciallyDetailActivity for the item whose id is stored as the clicked view's tag.
 */
package com.qualazo.ask.activity.main;

import android.content.Intent;
import android.view.View;

/**
 * 展示图片监听：打开专辑详情
 */
class OpenSpecialClickListener implements View.OnClickListener {
    final SpeciallyDetailActivity owner;

    OpenSpecialClickListener(SpeciallyDetailActivity activity) {
        super();
        this.owner = activity;
    }

    // 进入SpeciallyDetail页面
    @Override
    public void onClick(View v) {
        // String.valueOf accepts any tag type; a missing tag becomes the text "null" rather than
        // throwing.
        String id = String.valueOf(v.getTag());
        Intent specialDetailIntent = new Intent(this.owner.context, SpeciallyDetailActivity.class);
        specialDetailIntent.putExtra("id", id);
        this.owner.startActivity(specialDetailIntent);
    }
}
