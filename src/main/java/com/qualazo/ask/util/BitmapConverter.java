package com.qualazo.ask.util;

import android.graphics.Bitmap;

import com.qualazo.ask.common.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves a picture to a file of its own under the app's folder ("share/"), so a share can hand on
 * its path. release() deletes the files saved so far.
 */
public class BitmapConverter {
    private static final List<File> saved = new ArrayList<File>();

    /** The path of the saved JPEG, or null when there is no picture or it cannot be written. */
    public static String saveToFile(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File dir = new File(AppConfig.appDirectory, "share");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + saved.size() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.log("BitmapConverter", "cannot save " + file + ": " + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.log("BitmapConverter", "cannot close " + file);
                }
            }
        }
        synchronized (saved) {
            saved.add(file);
        }
        return file.getPath();
    }

    public static String saveBitmap(Bitmap bitmap) {
        return saveToFile(bitmap);
    }

    public void release() {
        synchronized (saved) {
            for (File f : saved) {
                f.delete();
            }
            saved.clear();
        }
    }
}
