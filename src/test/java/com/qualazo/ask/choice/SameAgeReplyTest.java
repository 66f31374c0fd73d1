/*
 * Covers the reply screen for same-age experience posts. open builds it from an intent and focuses
 * the text field. send types the text, clears toasts and taps the send button. Intent type 0 with
 * "id" replies to a post; type 1 with "qid" and "id" replies to one reply of post qid. The tests
 * check stored replies, the photo upload from the camera path and the refresh broadcast. They also
 * check refusals for a guest, an unknown post and blank text, and a reply after a cancelled
 * camera.
 */
package com.qualazo.ask.choice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.SameAgePostAnswerActivity;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.server.ChoiceApi;
import com.qualazo.ask.server.Images;
import com.qualazo.ask.server.User;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J50: replying to a same-age experience post, with a photo, and to one of its replies. */
@RunWith(RobolectricTestRunner.class)
public class SameAgeReplyTest extends ChoiceTestBase {

    private SameAgePostAnswerActivity open(Intent intent) {
        SameAgePostAnswerActivity screen = Robolectric.buildActivity(SameAgePostAnswerActivity.class, intent).setup().get();
        // Robolectric gives no view focus by itself, so the text field is made the current focus
        // as on a device.
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.post_content_edit));
        return screen;
    }

    private static void send(SameAgePostAnswerActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.post_content_edit)).setText(text);
        // Cleared so the waits on the latest toast see only this send's toast.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_right).performClick();
    }

    @Test
    public void replyWithACameraPhotoThenReplyToThatReply() throws Exception {
        User u = signIn();
        // Type 0 with "id" "1" is a direct reply to experience post 1.
        final SameAgePostAnswerActivity screen = open(new Intent().putExtra("type", 0).putExtra("id", "1"));
        assertEquals("发表评论", text(screen, R.id.top_title));
        screen.findViewById(R.id.post_camera).performClick();
        popup().findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 20×20 single-colour PNG is written where the screen expects the camera's picture,
        // MyApplication.cameraImagePath, before the result is delivered.
        byte[] shot = Images.png(20, 20, 0x99CC33);
        try (FileOutputStream out = new FileOutputStream(MyApplication.cameraImagePath)) {
            out.write(shot);
        }
        // The result carries no data intent; the screen takes the picture from cameraImagePath and
        // shows the photo layout.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.photo_layout).getVisibility());

        send(screen, "我家宝宝十个月才睡整觉");
        waitFor("the reply", screen::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        List<ChoiceApi.ExperienceReply> replies = choice().experienceReplies(1);
        assertEquals(1, replies.size());
        ChoiceApi.ExperienceReply reply = replies.get(0);
        assertEquals("我家宝宝十个月才睡整觉", reply.content);
        assertEquals(u.uid, reply.uid);
        // A direct reply to the post has replyId 0.
        assertEquals(0, reply.replyId);
        // Stripping the URL prefix from picUrl gives the key the upload is stored under, whose
        // bytes must equal the PNG written above.
        assertArrayEquals(shot, choice().upload(reply.picUrl.substring("http://img.example/".length())).bytes);
        boolean told = false;
        // Any one broadcast with action "refersh_filter" sent during the test satisfies the check.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "refersh_filter".equals(i.getAction());
        }
        assertTrue("the experience screens are told to refresh", told);

        // type 1: a reply to that reply, without a photo
        final SameAgePostAnswerActivity second = open(new Intent().putExtra("type", 1)
                .putExtra("qid", "1").putExtra("id", String.valueOf(reply.id)));
        // Nothing is picked on this second screen, so the stored picUrl is empty.
        send(second, "谢谢分享");
        waitFor("the second reply", second::isFinishing);
        // The second reply's replyId is the first reply's id, passed in as "id".
        assertEquals(reply.id, choice().experienceReplies(1).get(1).replyId);
        assertEquals("", choice().experienceReplies(1).get(1).picUrl);
    }

    @Test
    public void aMissingPostAnEmptyReplyAndAGuestAreRefused() {
        // Sent before any signIn, so the send is refused and the screen stays open.
        final SameAgePostAnswerActivity guest = open(new Intent().putExtra("type", 0).putExtra("id", "1"));
        send(guest, "路过");
        waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(guest.isFinishing());

        signIn();
        // Post 99 does not exist on the server, so the send is refused.
        final SameAgePostAnswerActivity missing = open(new Intent().putExtra("type", 0).putExtra("id", "99"));
        send(missing, "有人吗");
        waitFor("the refusal", () -> "这条经验不存在".equals(ShadowToast.getTextOfLatestToast()));
        final SameAgePostAnswerActivity empty = open(new Intent().putExtra("type", 0).putExtra("id", "2"));
        send(empty, " ");
        waitFor("the refusal", () -> "请输入回复内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(empty.isFinishing());
        // None of the three refused sends stored a reply on post 1 or post 2.
        assertTrue(choice().experienceReplies(1).isEmpty() && choice().experienceReplies(2).isEmpty());
    }

    @Test
    public void aCancelledCameraLeavesTheReplySendable() {
        signIn();
        final SameAgePostAnswerActivity screen = open(new Intent().putExtra("type", 0).putExtra("id", "1"));
        screen.findViewById(R.id.post_camera).performClick();
        popup().findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled capture leaves no picture, so the reply still goes out, with an empty
        // picUrl.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        send(screen, "没拍成，文字回复");
        waitFor("the reply", screen::isFinishing);
        assertEquals("", choice().experienceReplies(1).get(0).picUrl);
    }
}
