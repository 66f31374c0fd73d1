package com.qualazo.ask.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.testPic.default_gallery.MainPicActivity;

class SpecialSubmitPopupGalleryListener implements View.OnClickListener {

    final SpecialSubmitActivity activity;
    final PopupWindow window;

    SpecialSubmitPopupGalleryListener(SpecialSubmitActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        // The call is startActivity, not startActivityForResult, so no result comes back to
        // SpecialSubmitActivity.
        Intent intent = new Intent(activity, MainPicActivity.class);
        intent.putExtra("todo", activity.articleType);
        intent.putExtra("title", activity.getString(R.string.yuerjing));
        intent.putExtra("content", activity.query.id(R.id.content_et).getText());
        activity.startActivity(intent);
        window.dismiss();
    }

}
