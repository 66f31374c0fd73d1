/*
 * Opens SpeciallyDetailActivity for one MineItem row when clicked, passing the item's id in a
 * Bundle under the key "id" and using the adapter's activity as the starting context.
 */
package com.qualazo.ask.activity.account;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.SpeciallyDetailActivity;
import com.qualazo.ask.entity.MineItem;

class AccountOtherSpeciallyItemClickListener implements View.OnClickListener {
    final AccountActivity.SpecialListAdapter parent;
    final MineItem item;

    AccountOtherSpeciallyItemClickListener(AccountActivity.SpecialListAdapter adapter, MineItem item) {
        this.parent = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The item reference is fixed at construction, so each click sends that row's id.
        bundle.putString("id", item.getId());
        BaseActivity.showActivity(parent.activity, SpeciallyDetailActivity.class, bundle);
    }
}
