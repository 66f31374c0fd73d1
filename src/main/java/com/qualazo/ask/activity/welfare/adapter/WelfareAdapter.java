/*
 * Fills one row per gift from the base adapter's items and hands each row's exchange button to
 * WelfareExchangeListener, which reads the gold stored here. Gold, stock and price arrive as
 * strings and go through toInt. setGold redraws the list, so rows built afterwards use the new
 * balance.
 */
package com.qualazo.ask.activity.welfare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.model.WelFare;

/**
 * Gifts of the gold mall: picture, name, size and stock, price, and an exchange button (greyed
 * out when none are left). The user's gold decides whether an exchange is offered at all.
 */
public class WelfareAdapter extends ItemListAdapter {

    /** The signed-in user's gold. */
    int gold;

    public WelfareAdapter(Context context, ListView listView, String emptyHint,
                          ImageTagFactory imageTagFactory, ImageManager imageManager, String gold) {
        super(context, listView, emptyHint, imageTagFactory, imageManager);
        // A null or unreadable gold string counts as 0.
        this.gold = toInt(gold);
    }

    public void setGold(String gold) {
        this.gold = toInt(gold);
        notifyDataSetChanged();
    }

    /**
     * Any failure, including null (trim throws) or non-digits, gives 0. For example, " 12 " gives
     * 12 and "12a" gives 0.
     */
    static int toInt(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The empty state is drawn entirely by the base adapter.
        if (state == STATE_EMPTY) {
            return super.getView(position, convertView, parent);
        }
        // A recycled view without the exchange button is the base adapter's empty view, so a gift
        // row is inflated in its place.
        if (convertView == null || convertView.findViewById(R.id.welfare_item_exchange) == null) {
            convertView = inflater.inflate(R.layout.welfare_list_item, null);
        }
        WelFare welfare = (WelFare) items.get(position);
        ((TextView) convertView.findViewById(R.id.welfare_item_name)).setText(welfare.getWname());
        ((TextView) convertView.findViewById(R.id.welfare_item_size)).setText(
                context.getString(R.string.settings_gift_size, welfare.getSize(), welfare.getStock()));
        ((TextView) convertView.findViewById(R.id.welfare_item_gold)).setText(
                context.getString(R.string.settings_gift_price, welfare.getPrice_gold()));
        Button exchange = (Button) convertView.findViewById(R.id.welfare_item_exchange);
        // Stock "0", a negative number, blank or unreadable stock all count as none left and
        // disable the button; stock "3" enables it.
        boolean left = toInt(welfare.getStock()) > 0;
        exchange.setEnabled(left);
        exchange.setText(left ? R.string.settings_exchange : R.string.settings_sold_out);
        // The listener is rebound on every bind so recycled rows act on the gift now shown. A
        // disabled, sold-out button receives no clicks.
        exchange.setOnClickListener(new WelfareExchangeListener(this, welfare));
        loadImage(welfare.getLogo_url(), (ImageView) convertView.findViewById(R.id.welfare_item_icon));
        return convertView;
    }
}
