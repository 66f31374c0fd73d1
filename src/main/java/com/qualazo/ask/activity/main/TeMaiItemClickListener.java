/*
 * Opens ProductActivity for the clicked sale item, passing its category id and title in a Bundle
 * through BaseActivity.showActivity.
 */
package com.qualazo.ask.activity.main;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.shop.ProductActivity;

/**
 * 特卖单项点击
 */
class TeMaiItemClickListener implements View.OnClickListener {
    final TeMaiActivity owner;

    TeMaiItemClickListener(TeMaiActivity activity) {
        super();
        this.owner = activity;
    }

    //点击某项特卖事件
    @Override
    public void onClick(View v) {
        // Both values come from keyed view tags, R.id.list_todo and R.id.list_title, which must
        // hold Strings; any other tag type fails the cast.
        String category_id = (String) v.getTag(R.id.list_todo);
        String title_name = (String) v.getTag(R.id.list_title);
        Bundle bundle = new Bundle();
        bundle.putString("category_id", category_id);
        bundle.putString("title", title_name);
        BaseActivity.showActivity(owner.context, ProductActivity.class, bundle);
    }
}
