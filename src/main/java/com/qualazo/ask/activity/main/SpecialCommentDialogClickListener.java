/*
 * Acts on the entry chosen in the options dialog for one comment row. It looks up the row's
 * comment id in the activity's commentList by the stored position. Option 0 opens
 * PostAnswerActivity with the article id and that comment id, and option 1 calls reportComment.
 * Each option runs only for a signed-in user, and anyone else gets the login popup on main_layout.
 */
package com.qualazo.ask.activity.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.qualazo.ask.R;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.entity.SpecialCommentItemData;
import com.qualazo.ask.util.DialogFactory;

class SpecialCommentDialogClickListener implements DialogInterface.OnClickListener {

    final SpecialCommentItemClickListener parent;
    final int position;

    SpecialCommentDialogClickListener(SpecialCommentItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
        // The position indexes commentList directly, so the list must still match the rows when
        // the dialog entry is picked, and its element must be a SpecialCommentItemData for the
        // cast.
        String rid = ((SpecialCommentItemData) parent.activity.commentList.get(position)).getId();
        switch (option) {
            case 0:
                if (AppConfig.currentUser != null) {
                    Intent intent = new Intent(parent.activity.context, PostAnswerActivity.class);
                    intent.putExtra("sid", parent.activity.articleId);
                    intent.putExtra("srid", rid);
                    // The type 3 and request code 123 are passed as given; the outcome comes back
                    // through the activity's onActivityResult.
                    intent.putExtra("type", 3);
                    parent.activity.startActivityForResult(intent, 123);
                } else {
                    DialogFactory.showLoginPopup(parent.activity.query.id(R.id.main_layout).getView(),
                            parent.activity.context);
                }
                break;
            case 1:
                if (AppConfig.currentUser != null) {
                    parent.activity.reportComment(rid);
                } else {
                    DialogFactory.showLoginPopup(parent.activity.query.id(R.id.main_layout).getView(),
                            parent.activity.context);
                }
                break;
            // Any other index from the dialog does nothing.
            default:
                break;
        }
    }

}
