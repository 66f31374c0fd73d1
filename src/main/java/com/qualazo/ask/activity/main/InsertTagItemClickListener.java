/*
 * Inserts the clicked item's tag text, converted by SmileyParser.addSmileys, into the owner's
 * contentEdit at the cursor.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.qualazo.ask.common.smiley.SmileyParser;

class InsertTagItemClickListener implements AdapterView.OnItemClickListener {

    final AskActivity owner;

    InsertTagItemClickListener(AskActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Inserting at getSelectionStart keeps the text on both sides of the cursor; the clicked
        // view must carry a tag, or toString fails.
        owner.contentEdit.getText().insert(owner.contentEdit.getSelectionStart(),
                SmileyParser.getInstance(owner.context).addSmileys(view.getTag().toString()));
        // insert表示在当前光标处插入
    }
}
