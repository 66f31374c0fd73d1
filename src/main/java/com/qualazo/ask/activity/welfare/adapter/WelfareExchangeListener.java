package com.qualazo.ask.activity.welfare.adapter;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.welfare.WelfareActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.WelFare;
import com.qualazo.ask.util.DialogFactory;

/**
 * The exchange button of a gift: asks a guest to sign in, tells a user short of gold how much is
 * missing, else asks to confirm; "确定" (1) sends the exchange.
 */
class WelfareExchangeListener implements View.OnClickListener, DialogFactory.ItemSelectListener {
    final WelfareAdapter adapter;
    final WelFare welfare;

    WelfareExchangeListener(WelfareAdapter adapter, WelFare welfare) {
        this.adapter = adapter;
        this.welfare = welfare;
    }

    @Override
    public void onClick(View view) {
        int price = WelfareAdapter.toInt(welfare.getPrice_gold());
        if (AppConfig.currentUser == null) {
            DialogFactory.showLoginPopup(view, adapter.context);
        } else if (adapter.gold < price) {
            BaseActivity.showToast(adapter.context.getString(R.string.settings_gold_short, price - adapter.gold));
        } else {
            DialogFactory.createExchangeDialog(adapter.context, welfare, this).show();
        }
    }

    @Override
    public void onItemSelected(int index, Object item) {
        if (index == 1) {
            ((WelfareActivity) adapter.context).exchangeWelfare(((WelFare) item).getId());
        }
    }
}
