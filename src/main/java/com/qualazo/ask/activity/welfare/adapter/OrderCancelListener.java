package com.qualazo.ask.activity.welfare.adapter;

import android.view.View;

import com.qualazo.ask.activity.welfare.OrdersActivity;
import com.qualazo.ask.model.Order;
import com.qualazo.ask.util.DialogFactory;

/**
 * The cancel button of an order: asks to confirm; "确定" (1) sends the cancellation, and the
 * adapter waits for its answer.
 */
class OrderCancelListener implements View.OnClickListener, DialogFactory.ItemSelectListener {
    final OrderAdapter adapter;
    final Order order;

    OrderCancelListener(OrderAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.loading) {
            DialogFactory.createOrderCancelDialog(adapter.context, order, this).show();
        }
    }

    @Override
    public void onItemSelected(int index, Object item) {
        if (index == 1 && !adapter.loading) {
            adapter.setLoading(true);
            ((OrdersActivity) adapter.context).cancelOrder(((Order) item).getId());
        }
    }
}
