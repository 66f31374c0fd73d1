/*
 * Item click handler for the comment list that shows an AlertDialog whose entries come from the
 * special_comment_item array, giving the tapped position to SpecialCommentDialogClickListener to
 * act on the chosen entry.
 */
package com.qualazo.ask.activity.main;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.qualazo.ask.R;

class SpecialCommentItemClickListener implements AdapterView.OnItemClickListener {

    final SpeciallyCommentActivity activity;

    SpecialCommentItemClickListener(SpeciallyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new AlertDialog.Builder(activity.context)
                .setItems(R.array.special_comment_item, new SpecialCommentDialogClickListener(this, position))
                .show();
    }

}
