/*
 * Loads a question's large picture on its own thread, stores the bitmap on the question, then
 * posts a BigPicUpdater to the handler to display it.
 */
package com.qualazo.ask.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.qualazo.ask.model.Question;

final class BigPicLoader extends Thread {
    final Question question;
    final Handler handler;
    final ImageView imageView;

    BigPicLoader(Question question, Handler handler, ImageView imageView) {
        this.question = question;
        this.handler = handler;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageFileUtil.loadBitmap(question.getPic_url());
        // If the load fails, nothing is posted and the view keeps its current image.
        if (bitmap != null) {
            question.setBigPic(bitmap);
            handler.post(new BigPicUpdater(this));
        }
    };

}
