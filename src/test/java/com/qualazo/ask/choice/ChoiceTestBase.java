package com.qualazo.ask.choice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.activity.testPic.ImageUtils;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.server.ChoiceApi;
import com.qualazo.ask.server.Images;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests of the featured articles (精选), their comments and submissions share. */
abstract class ChoiceTestBase extends AppTestBase {

    /** The pictures the fake media store lists (path and album), as the device's photos. */
    static final List<String[]> devicePhotos = new ArrayList<String[]>();

    @Before
    public void emptyPictureQueue() {
        ImageUtils.queueItems.clear();
        ImageUtils.bitmaps.clear();
        ImageUtils.selectedPosition = 0;
        ImageUtils.isChecked = true;
        devicePhotos.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    ChoiceApi choice() {
        return server.part(ChoiceApi.class);
    }

    /** The settings part answers the version check with this version ("1" is the app's own: nothing newer). */
    @SuppressWarnings("unchecked")
    void serverVersion(String version) {
        ((Map<String, Object>) server.data.get("settings_version")).put("version", version);
    }

    /** Posts a form to the API server as the app's signed-in user (its session cookie), for the calls no screen here makes. */
    static String post(String url, String form) throws IOException {
        return postForm(url, MyApplication.prefs.getString("cookie", ""), form);
    }

    static View popup() {
        PopupWindow w = latestPopupWindow();
        return w == null || !w.isShowing() ? null : w.getContentView();
    }

    /** The visible TextView showing exactly this text, or null. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A small picture file, as a photo on the device. */
    static String writePicture(String name) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Images.png(24, 16, 0x3366CC));
        }
        return f.getPath();
    }

    /** Lists a picture file in the device's media store, in an album. */
    static void addDevicePhoto(String path, String album) {
        devicePhotos.add(new String[] {path, album});
    }

    /** The device's media store: the pictures of devicePhotos (no thumbnails). */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.getPath().contains("thumbnails")) return c;
            for (int i = 0; i < devicePhotos.size(); i++) {
                String[] photo = devicePhotos.get(i);
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    String col = projection[k];
                    row[k] = MediaStore.Images.Media._ID.equals(col) ? String.valueOf(i + 1)
                            : MediaStore.Images.Media.DATA.equals(col) ? photo[0]
                            : MediaStore.Images.Media.BUCKET_ID.equals(col) ? String.valueOf(photo[1].hashCode())
                            : MediaStore.Images.Media.BUCKET_DISPLAY_NAME.equals(col) ? photo[1] : null;
                }
                c.addRow(row);
            }
            return c;
        }

        /** The media scan the framework asks for when the camera is given a file to write: a content address for it. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(devicePhotos.size() + 1)).build());
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
