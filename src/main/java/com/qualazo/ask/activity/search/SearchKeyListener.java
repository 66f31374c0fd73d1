/*
 * Starts a new search when Enter is pressed in the search field. It logs an event, resets paging
 * to page 1, creates or empties the result adapter, stores the keyword, sends the first-page
 * request with a loading dialog and hides the keyboard.
 */
package com.qualazo.ask.activity.search;

import android.view.KeyEvent;
import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.adapter.HomeQuestionAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.EventIds;

class SearchKeyListener implements View.OnKeyListener {

    final SearchActivity activity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so pressing Enter once sends one request rather than one
        // for the down event and one for the up event.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    EventIds.logEvent(activity.context, EventIds.searchEvent);
                    activity.pageNo = 1;
                    // The adapter is created on the first search only. Later searches clear its
                    // items so that results from the previous keyword do not stay in the list.
                    if (activity.resultAdapter == null) {
                        activity.resultAdapter = new HomeQuestionAdapter(activity.context, activity.resultList, activity.getString(R.string.search_result_is_null), activity.imageTagFactory, activity.imageManager);
                    } else {
                        activity.resultAdapter.clearItems();
                    }
                    activity.resultList.setAdapter(activity.resultAdapter);
                    activity.keyword = activity.searchText.getText().toString();
                    activity.search(activity.searchText.getText().toString(), String.valueOf(activity.pageNo), AppConfig.platform, true);
                    AppUtils.hideSoftInput(activity.context, activity.searchText);
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the key event unconsumed, so the EditText and any other handlers
        // still receive it.
        return false;
    }
}
