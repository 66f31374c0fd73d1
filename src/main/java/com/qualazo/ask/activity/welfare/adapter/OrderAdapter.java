/*
 * Builds one row per order from the base adapter's items and shows the empty layout when the base
 * adapter is in its empty state. On waiting orders it puts a cancel button that hands the order to
 * OrderCancelListener. The loading flag is shared with that listener, and setLoading redraws the
 * list so each visible button's enabled state follows it.
 */
package com.qualazo.ask.activity.welfare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.model.Order;

/**
 * The user's orders: gift, gold spent, date and state; an order waiting to be sent ("0") can be
 * cancelled. While a cancellation is on its way (loading) further cancel taps are ignored.
 */
public class OrderAdapter extends ItemListAdapter {
    /** status_order of an order waiting to be sent; any other state is a cancelled order. */
    static final String WAITING = "0";

    /**
     * Once set to true, this keeps every cancel button disabled until setLoading(false) is called.
     */
    boolean loading;

    public OrderAdapter(Context context, ListView listView, String emptyHint,
                        ImageTagFactory imageTagFactory, ImageManager imageManager) {
        super(context, listView, emptyHint, imageTagFactory, imageManager);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // In the empty state the row is always freshly inflated, because the empty layout and
        // order rows differ.
        if (state == STATE_EMPTY) {
            return inflater.inflate(R.layout.order_empty_layout, null);
        }
        // A recycled view without the cancel button is the empty layout, so it is replaced rather
        // than filled.
        if (convertView == null || convertView.findViewById(R.id.orders_item_cancel) == null) {
            convertView = inflater.inflate(R.layout.orders_list_item, null);
        }
        Order order = (Order) items.get(position);
        // Only the exact string "0" counts as waiting; null or any other value shows as cancelled
        // and hides the cancel button.
        boolean waiting = WAITING.equals(order.getStatus_order());
        ((TextView) convertView.findViewById(R.id.orders_item_name)).setText(order.getWname());
        ((TextView) convertView.findViewById(R.id.orders_item_gold)).setText(
                context.getString(R.string.settings_order_gold, order.getAmount_gold()));
        ((TextView) convertView.findViewById(R.id.orders_item_date)).setText(order.getCreate_at());
        ((TextView) convertView.findViewById(R.id.orders_item_status)).setText(
                waiting ? R.string.settings_order_waiting : R.string.settings_order_cancelled);
        View cancel = convertView.findViewById(R.id.orders_item_cancel);
        cancel.setVisibility(waiting ? View.VISIBLE : View.GONE);
        cancel.setEnabled(!loading);
        // A new listener is attached on each bind, so a recycled row points at the order it now
        // shows, not the one it showed before.
        cancel.setOnClickListener(new OrderCancelListener(this, order));
        loadImage(order.getLogo_url(), (ImageView) convertView.findViewById(R.id.orders_item_icon));
        return convertView;
    }
}
