package com.qualazo.ask.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.qualazo.ask.common.AppConfig;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The profile page's avatar file: the format it is kept in, where it is kept, writing it and
 * showing it.
 */
public class ImageUtils {
    public static final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    /** The file the last picked avatar is kept in, in the app's image cache. */
    public static String getCachePath() {
        File dir = new File(AppConfig.imageCacheDirectory);
        dir.mkdirs();
        return new File(dir, "avatar.jpg").getAbsolutePath();
    }

    /** Writes the picture to the file in the format; false when it cannot be written. */
    public static boolean saveBitmap(Bitmap.CompressFormat format, String path, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(format, 85, out);
        } catch (Exception e) {
            Logger.log("ImageUtils", "cannot write " + path + ": " + e);
            return false;
        } finally {
            ImageHelper.close(out);
        }
    }

    public static void displayImage(Context context, ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
