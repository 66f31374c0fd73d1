/*
 * Item click handler for the submit screen's photo grid. The slot just past the last chosen bitmap
 * hides the soft keyboard and opens the photo menu. Any other slot opens PhotoActivity for that
 * picture with request code 4.
 */
package com.qualazo.ask.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.qualazo.ask.activity.testPic.ImageUtils;
import com.qualazo.ask.activity.testPic.PhotoActivity;

class SpecialSubmitGridItemClickListener implements AdapterView.OnItemClickListener {

    final SpecialSubmitActivity activity;

    SpecialSubmitGridItemClickListener(SpecialSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With two bitmaps, positions 0 and 1 open PhotoActivity and position 2 is the add slot.
        if (position == ImageUtils.bitmaps.size()) {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus must return a view here, since its window token is read.
            im.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.showPhotoMenu(activity.context, activity.gridView);
        } else {
            Intent intent = new Intent(activity.context, PhotoActivity.class);
            intent.putExtra("ID", position);
            activity.startActivityForResult(intent, 4);
        }
    }

}
