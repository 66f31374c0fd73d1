/*
 * Opens the profile screen of the user behind a tapped ranking row. The tap position indexes the
 * adapter's item list, and that row's user id is passed under the "uid" key.
 */
package com.qualazo.ask.activity.rich.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.qualazo.ask.activity.account.AccountOtherActivity;
import com.qualazo.ask.model.Rich;

class RichItemClickListener implements AdapterView.OnItemClickListener {

    final RichListAdapter adapter;

    RichItemClickListener(RichListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at a position outside the list, or taps made while the list is null, are ignored.
        if (adapter.items != null && adapter.items.size() > position) {
            Rich item = (Rich) adapter.items.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("uid", item.getUser_id());
            AccountOtherActivity.showActivity(adapter.context, AccountOtherActivity.class, bundle);
        }
    }

}
