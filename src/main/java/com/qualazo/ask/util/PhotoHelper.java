package com.qualazo.ask.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * The photo of a question: picked from the gallery (or taken with the camera, as ImageHelper),
 * sent as Base64 JPEG text.
 */
public class PhotoHelper extends ImageHelper {
    /** Request code of the gallery. */
    public static final int REQUEST_GALLERY = 3022;

    public void choosePhoto(Activity activity) {
        context = activity.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected boolean isPhotoRequest(int requestCode) {
        return requestCode == REQUEST_GALLERY || super.isPhotoRequest(requestCode);
    }

    public Bitmap getBitmapFromResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return getPhotoFromResult(activity, requestCode, resultCode, data);
    }

    public Bitmap getBitmapFromIntent(Intent data) {
        return getPhotoFromIntent(data);
    }

    /** The photo as Base64 text of a JPEG (no line breaks); "" for no photo. */
    public String bitmapToString(Bitmap photo) {
        if (photo == null || photo.isRecycled()) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
