/*
 * Drives the article submission screen and the picture screens it uses. openSubmit builds the
 * submit screen with its text field focused. pickFromGallery goes from the grid's add cell through
 * the popup, the album list and the album's picture grid, then selects the first pictures and
 * confirms. Picked pictures pass between screens in the static ImageUtils.queueItems, and the
 * submit grid shows them plus one add cell, so its adapter count is pictures + 1. The tests check
 * the upload and pending state of a submission, the "my articles" listing before and after
 * acceptance, the preview's delete, the five-character minimum and a server refusal of a file that
 * is no picture.
 */
package com.qualazo.ask.choice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.SpecialSubmitActivity;
import com.qualazo.ask.activity.main.SpeciallyActivity;
import com.qualazo.ask.activity.testPic.ImageGridActivity;
import com.qualazo.ask.activity.testPic.ImageUtils;
import com.qualazo.ask.activity.testPic.PhotoActivity;
import com.qualazo.ask.activity.testPic.default_gallery.MainPicActivity;
import com.qualazo.ask.server.ChoiceApi;
import com.qualazo.ask.server.User;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J27: submitting an article (投稿) with pictures picked from the device's albums, previewed and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class SubmitArticleTest extends ChoiceTestBase {

    private SpecialSubmitActivity openSubmit() {
        SpecialSubmitActivity screen = Robolectric.buildActivity(SpecialSubmitActivity.class).setup().get();
        // the text field has the focus, as on a device
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.content_et));
        return screen;
    }

    /** From the submit screen's add cell, through the gallery (albums, then the album's grid), picking the first pictures. */
    private void pickFromGallery(SpecialSubmitActivity screen, int pictures) {
        GridView photos = (GridView) screen.findViewById(R.id.noMoveGridView);
        // The last cell is the add cell, since the adapter count is the pictures plus one.
        photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        // The gallery is started without a result request and is built here from its intent.
        Intent gallery = nextStartedActivity();
        assertEquals(MainPicActivity.class.getName(), gallery.getComponent().getClassName());
        MainPicActivity albums = Robolectric.buildActivity(MainPicActivity.class, gallery).setup().get();
        GridView albumGrid = (GridView) albums.findViewById(R.id.gridview);
        View album = albumGrid.getAdapter().getView(0, null, albumGrid);
        // The album cell's text is its folder name and photo count, for example "Camera|2|" with
        // two device photos.
        assertEquals("Camera|" + devicePhotos.size() + "|", allText(album));
        albumGrid.performItemClick(album, 0, 0);
        // Tapping the album starts its picture grid, built here from that intent.
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, nextStartedActivity()).setup().get();
        GridView pictureGrid = (GridView) grid.findViewById(R.id.gridview);
        for (int i = 0; i < pictures; i++) {
            pictureGrid.getAdapter().getView(i, null, pictureGrid).findViewById(R.id.image).performClick();
        }
        // queueItems still holds only earlier picks at this point, so the button counts those plus
        // the new selections; with one queued and one picked it reads 完成(2).
        assertEquals("完成(" + (ImageUtils.queueItems.size() + pictures) + ")", text(grid, R.id.bt));
        grid.findViewById(R.id.bt).performClick();
        // Confirming finishes the grid; the callers then wait for the submit grid to show the
        // queue.
        assertTrue(grid.isFinishing());
    }

    @Test
    public void submitAnArticleWithAPictureFromTheGallery() throws Exception {
        User u = signIn();
        // The written file becomes the only device photo, in the Camera album.
        String path = writePicture("IMG_1.png");
        addDevicePhoto(path, "Camera");
        // the 精选 tab's 投稿 opens the submit screen for a signed-in user
        SpeciallyActivity tab = Robolectric.buildActivity(SpeciallyActivity.class).setup().get();
        // For a signed-in user the tab's right button starts the submit screen directly.
        tab.findViewById(R.id.btn_right_btn).performClick();
        assertEquals(SpecialSubmitActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        final SpecialSubmitActivity screen = openSubmit();
        assertEquals("投稿", text(screen, R.id.top_title));
        pickFromGallery(screen, 1);
        final GridView photos = (GridView) screen.findViewById(R.id.noMoveGridView);
        // Two cells: the picked picture and the add cell.
        waitFor("the picture on the submit screen", () -> photos.getAdapter().getCount() == 2);

        ((EditText) screen.findViewById(R.id.content_et)).setText("推荐这款推车，单手就能收车");
        screen.findViewById(R.id.btn_right_btn).performClick();
        waitFor("the submission", screen::isFinishing);
        List<ChoiceApi.Article> mine = choice().articlesBy(u.uid);
        assertEquals(1, mine.size());
        ChoiceApi.Article article = mine.get(0);
        // A new submission stays unaccepted and is not among the public articles.
        assertFalse("pending until accepted", article.accepted);
        assertEquals("推荐这款推车，单手就能收车", article.content);
        // The stored upload must match the picked file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get(path)), choice().upload(article.picturePaths.get(0)).bytes);
        assertFalse(choice().publicArticles().contains(article));
        // A successful submit empties the static queue, so the next pick starts from nothing.
        assertTrue("the queue is empty for the next one", ImageUtils.queueItems.isEmpty());

        // "my articles" (served for the profile screens) shows it to its author, others see it once accepted
        String myList = post("http://api.service.example/choice/list_my_articles", "num=");
        assertTrue(myList, myList.contains("\"res\":[{\"id\":\"" + article.id + "\",\"title\":\"[审核中] 推荐这款推车，单手就能收车\""));
        // Another user signs in; the author's pending article stays hidden from them until it is
        // accepted.
        signIn();
        String others = "uid=" + u.uid;
        assertTrue(post("http://api.example/choice/list_my_articles", others).contains("\"res\":[]"));
        choice().accept(article.id);
        assertTrue(post("http://api.example/choice/list_my_articles", others).contains("\"title\":\"推荐这款推车，单手就能收车\""));
        // Once accepted it heads the public list.
        assertEquals(article, choice().publicArticles().get(0));
    }

    @Test
    public void previewDeletesAPictureAndTheRulesOfSubmitting() throws Exception {
        User u = signIn();
        addDevicePhoto(writePicture("IMG_1.png"), "Camera");
        addDevicePhoto(writePicture("IMG_2.png"), "Camera");
        final SpecialSubmitActivity screen = openSubmit();
        final GridView photos = (GridView) screen.findViewById(R.id.noMoveGridView);
        pickFromGallery(screen, 2);
        // Two pictures plus the add cell make three.
        waitFor("two pictures", () -> photos.getAdapter().getCount() == 3);

        // too short a text: nothing is sent
        ((EditText) screen.findViewById(R.id.content_et)).setText("好物");
        screen.findViewById(R.id.btn_right_btn).performClick();
        // 好物 is two characters, under the five-character minimum, so the toast appears at once and
        // nothing is sent.
        assertEquals("投稿内容不能少于5个字", ShadowToast.getTextOfLatestToast());

        // the preview deletes the shown picture and keeps the rest
        photos.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult preview = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhotoActivity.class.getName(), preview.intent.getComponent().getClassName());
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, preview.intent).setup().get();
        photo.findViewById(R.id.photo_bt_del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog the negative button carries the delete; afterwards queueItems holds one
        // picture.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main-thread work queued by the dialog click before the preview's confirm button
        // is pressed.
        idleMainLooper();
        photo.findViewById(R.id.photo_bt_enter).performClick();
        assertTrue(photo.isFinishing());
        assertEquals(1, ImageUtils.queueItems.size());
        // The result is delivered by hand, and the submit grid then shrinks to one picture plus
        // the add cell.
        shadowOf(screen).receiveResult(preview.intent, Activity.RESULT_OK, null);
        waitFor("one picture left", () -> photos.getAdapter().getCount() == 2);

        // a file that is no picture is refused by the server; nothing is stored
        String notAPicture = writePicture("notes.png");
        Files.write(Paths.get(notAPicture), "plain text".getBytes("UTF-8"));
        // Put first in the device photos, so pickFromGallery's first picture is this text file.
        devicePhotos.add(0, new String[] {notAPicture, "Camera"});
        pickFromGallery(screen, 1);
        waitFor("two pictures again", () -> photos.getAdapter().getCount() == 3);
        ((EditText) screen.findViewById(R.id.content_et)).setText("这段文字足够五个字了");
        screen.findViewById(R.id.btn_right_btn).performClick();
        // The server refuses the upload, so the screen stays open and no article is stored for the
        // user.
        waitFor("the refusal", () -> "图片格式不正确，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(choice().articlesBy(u.uid).isEmpty());
    }
}
