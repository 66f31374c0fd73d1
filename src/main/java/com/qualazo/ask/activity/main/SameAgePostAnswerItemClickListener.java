/*
 * Item click handler that runs the clicked view's tag text through the shared SmileyParser and
 * inserts the result into SameAgePostAnswerActivity's contentEdit.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.qualazo.ask.common.smiley.SmileyParser;

class SameAgePostAnswerItemClickListener implements AdapterView.OnItemClickListener {

    final SameAgePostAnswerActivity activity;

    SameAgePostAnswerItemClickListener(SameAgePostAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Inserts at getSelectionStart, the cursor position; every item view must carry a tag,
        // because its toString is read.
        activity.contentEdit.getText()
                .insert(activity.contentEdit.getSelectionStart(),
                        SmileyParser.getInstance(activity.context).addSmileys(view.getTag()
                                .toString()));
    }

}
