package com.qualazo.ask.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * The avatar of the profile page: picked from the gallery (PhotoHelper), read back from the result
 * or an intent, and sent as Base64 JPEG text.
 */
public class AvatarPicker extends PhotoHelper {

    public void pick(Activity activity) {
        choosePhoto(activity);
    }

    public Bitmap handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return getPhotoFromResult(activity, requestCode, resultCode, data);
    }

    public Bitmap handleIntent(Intent data) {
        return getPhotoFromIntent(data);
    }

    public static String encodeBitmap(Bitmap photo) {
        return new PhotoHelper().bitmapToString(photo);
    }
}
