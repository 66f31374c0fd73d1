package com.qualazo.ask.bitmap.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.qualazo.ask.util.UriUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture sources for an avatar or a cover: the camera (request code 5001), the gallery (5002) and
 * the system's crop screen (5003). The screen that opened them gets the answers in
 * onActivityResult; the files the camera and the crop write are remembered here.
 */
public class ImagePicker {
    public static final int REQUEST_CAMERA = 5001;
    public static final int REQUEST_GALLERY = 5002;
    public static final int REQUEST_CROP = 5003;

    /** Where the camera writes its picture. */
    public static Uri cameraUri;
    /** Where the crop screen writes the cropped picture. */
    public static Uri cropUri;
    /** The cropped picture too: the name the account settings read it by. */
    public static Uri pickedUri;

    public static void openCamera(Context context) {
        cameraUri = Uri.fromFile(new File(folder(context), "camera_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        start(context, intent, REQUEST_CAMERA);
    }

    public static void openGallery(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(context, intent, REQUEST_GALLERY);
    }

    public static void pickImage(Activity activity) {
        openGallery(activity);
    }

    /** Opens the crop screen on a picture: a square of width × height pixels, written as JPEG. */
    public static void cropImage(Activity activity, Uri source, int width, int height) {
        cropUri = Uri.fromFile(new File(folder(activity), "crop_" + System.currentTimeMillis() + ".jpg"));
        pickedUri = cropUri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return UriUtil.getPathFromUri(context, uri);
    }

    public static String getPath(Context context, Uri uri) {
        return UriUtil.getPathFromUri(context, uri);
    }

    /** The file's bytes; none when it can't be read. */
    public static byte[] readFileBytes(File file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            return new byte[0];
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
        return out.toByteArray();
    }

    public static byte[] readBytes(File file) {
        return readFileBytes(file);
    }

    private static File folder(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    private static void start(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
