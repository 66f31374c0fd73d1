package com.qualazo.ask.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.qualazo.ask.common.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes the photo of a post: opens the camera, reads the picture it hands back (the "data" bitmap
 * of the result, or the picture its Uri names), saves it to a file for the upload, and deletes
 * those files on release().
 */
public class ImageHelper {
    /** Request code of the camera. */
    public static final int REQUEST_CAMERA = 3021;
    /** Longest side of a photo sent with a post, in pixels. */
    static final int MAX_SIDE = 1024;

    protected Context context;
    private final List<File> savedFiles = new ArrayList<File>();

    public void openCamera(Activity activity) {
        context = activity.getApplicationContext();
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /**
     * The photo of a camera (or gallery) result, or null when the request was another one, was
     * cancelled or carries no picture.
     */
    public Bitmap getPhotoFromResult(Activity activity, int requestCode, int resultCode, Intent data) {
        context = activity.getApplicationContext();
        if (!isPhotoRequest(requestCode) || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return getPhotoFromIntent(data);
    }

    protected boolean isPhotoRequest(int requestCode) {
        return requestCode == REQUEST_CAMERA;
    }

    /**
     * The picture an intent carries: a "data" bitmap extra, else the picture its Uri names; null
     * when there is none or it cannot be read.
     */
    public Bitmap getPhotoFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        Bundle extras = data.getExtras();
        Object bitmap = extras == null ? null : extras.get("data");
        if (bitmap instanceof Bitmap) {
            return scaled((Bitmap) bitmap);
        }
        Uri uri = data.getData();
        Context c = context != null ? context : MyApplication.appContext;
        if (uri == null || c == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = c.getContentResolver().openInputStream(uri);
            Bitmap picked = BitmapFactory.decodeStream(in);
            return picked == null ? null : scaled(picked);
        } catch (Exception e) {
            Logger.log("ImageHelper", "cannot read " + uri + ": " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /** Saves the photo as a JPEG file and gives its path (null when it cannot be written). */
    public String savePhoto(Bitmap photo) {
        if (photo == null || photo.isRecycled()) {
            return null;
        }
        FileOutputStream out = null;
        try {
            Context c = context != null ? context : MyApplication.appContext;
            File dir = c != null ? c.getCacheDir() : null;
            File file = File.createTempFile("photo_", ".jpg", dir);
            out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 85, out);
            savedFiles.add(file);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.log("ImageHelper", "cannot save the photo: " + e);
            return null;
        } finally {
            close(out);
        }
    }

    /** Deletes the files saved for uploads. */
    public void release() {
        for (File f : savedFiles) {
            f.delete();
        }
        savedFiles.clear();
    }

    /** A picture no larger than MAX_SIDE on its longest side. */
    static Bitmap scaled(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                // nothing left to do with it
            }
        }
    }
}
