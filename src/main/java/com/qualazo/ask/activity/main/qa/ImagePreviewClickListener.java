/*
 * Opens ImagePagerActivity to show the current question's picture URL, wrapped as a one-element
 * array.
 */
package com.qualazo.ask.activity.main.qa;

import android.content.Intent;
import android.view.View;

import com.qualazo.ask.activity.main.ImagePagerActivity;

class ImagePreviewClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    ImagePreviewClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent imageIntent = new Intent(activity.context, ImagePagerActivity.class);
        String[] imageArr = {activity.question.getPic_url()};
        // The position extra is -1 here, and the URLs travel under "ImgUriArr"; both keys must
        // match what ImagePagerActivity reads.
        imageIntent.putExtra("position", -1);
        imageIntent.putExtra("ImgUriArr", imageArr);
        activity.context.startActivity(imageIntent);
    }
}
