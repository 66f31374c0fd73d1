/*
 * Item click handler for the article list that opens SpeciallyDetailActivity with the tapped
 * article's id in a bundle under "id".
 */
package com.qualazo.ask.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.qualazo.ask.activity.base.BaseActivity;

class SpecialityItemClickListener implements AdapterView.OnItemClickListener {

    final SpeciallyActivity activity;

    SpecialityItemClickListener(SpeciallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are ignored. Position p reads items at index p - 2, so position 5 opens
        // items[3].
        if (position > 1) {
            Bundle bundle = new Bundle();
            // position - 2 must be a valid index into items, so that list has to stay in step with
            // the rows the adapter view shows.
            bundle.putString("id", activity.items.get(position - 2).getId());
            BaseActivity.showActivity(activity.context, SpeciallyDetailActivity.class, bundle);
        }
    }

}
