/*
 * Robolectric tests that a photo attached to a question or an answer is uploaded and that its size
 * is stored on the server record. photo builds a solid bitmap of a given size. pick answers the
 * picker or camera request the screen last started by returning that bitmap in the "data" extra.
 * The first test posts a question and then an answer, each with a photo, and checks the URL, width
 * and height. The second checks that the attached bitmap survives a cancelled second pick and a
 * new intent that changes the reward.
 */
package com.qualazo.ask.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.AskActivity;
import com.qualazo.ask.activity.main.PostAnswerActivity;
import com.qualazo.ask.server.QaApi;
import com.qualazo.ask.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The photo of a question (from the gallery) and of an answer (from the camera) reach the server. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends AppTestBase {

    static Bitmap photo(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Filling the bitmap gives it content; the colour itself plays no part.
        b.eraseColor(Color.rgb(200, 120, 160));
        return b;
    }

    /** Answers the picker or camera the screen opened with this photo. */
    static void pick(Activity screen, Bitmap photo) {
        // getNextStartedActivityForResult returns the request the screen started for a result, so
        // pick must follow the tap that opened the picker. The result is sent back with the same
        // intent, so the screen can match it to its request.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    @Test
    public void questionAndAnswerPhotosAreSentWithTheirSize() {
        User me = signIn();
        AskActivity ask = Robolectric.buildActivity(AskActivity.class,
                new Intent().putExtra("askGold", 0).putExtra("reward_type", 0)).setup().get();
        ((EditText) ask.findViewById(R.id.ask_content_edit)).setText("宝宝身上的红点是什么");
        ask.findViewById(R.id.ask_camera).performClick();
        pick(ask, photo(120, 80));
        // The photo area becomes visible once a picture is attached.
        assertEquals(View.VISIBLE, ask.findViewById(R.id.photo_layout).getVisibility());
        ask.findViewById(R.id.btn_right_btn).performClick();
        waitFor("the question posted", ask::isFinishing);
        QaApi.Question q = qa().questions().get(0);
        // The upload yields a URL on the image host, and the bitmap's width of 120 and height of
        // 80 are stored with it.
        assertTrue(q.picUrl.startsWith("http://img.example/"));
        assertEquals(120, q.picWidth);
        assertEquals(80, q.picHeight);

        // The answer screen takes the question id from the JSON string in the info extra. Type 0
        // is the answering mode, the same value the question screen sends.
        PostAnswerActivity post = Robolectric.buildActivity(PostAnswerActivity.class, new Intent().putExtra("type", 0)
                .putExtra("info", "{\"qid\":\"" + q.qid + "\"}")).setup().get();
        ((EditText) post.findViewById(R.id.post_content_edit)).setText("像是湿疹，看图");
        post.findViewById(R.id.post_camera).performClick();
        pick(post, photo(64, 96));
        post.findViewById(R.id.btn_right_btn).performClick();
        waitFor("the answer posted", post::isFinishing);
        // The first live reply is this answer, with the 64 by 96 size of its camera photo.
        QaApi.Reply r = q.liveReplies().get(0);
        assertEquals(me, r.author);
        assertEquals(64, r.picWidth);
        assertEquals(96, r.picHeight);
    }

    @Test
    public void theQuestionPhotoStaysWhenThePickerIsCancelledOrTheRewardChanged() {
        signIn();
        ActivityController<AskActivity> controller = Robolectric.buildActivity(AskActivity.class, new Intent().putExtra("askGold", 0).putExtra("reward_type", 0)).setup();
        AskActivity ask = controller.get();
        ask.findViewById(R.id.ask_camera).performClick();
        pick(ask, photo(120, 80));
        ask.findViewById(R.id.ask_camera).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(ask).getNextStartedActivityForResult();
        // A cancelled pick returns no data, and the earlier bitmap must not be recycled by it.
        shadowOf(ask).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertFalse(((BitmapDrawable) ask.findViewById(R.id.ask_photo).getBackground()).getBitmap().isRecycled());
        // newIntent hands a new reward to the running screen, which must keep the attached photo.
        controller.newIntent(new Intent().putExtra("askGold", 10).putExtra("reward_type", 0));
        assertFalse(((BitmapDrawable) ask.findViewById(R.id.ask_photo).getBackground()).getBitmap().isRecycled());
    }
}
