/*
 * Loads images from URLs into a local JPEG cache in TEMP_DIR and shows them on ImageViews.
 * loadImageAsync and loadBigPic start a worker thread that calls loadBitmap, then post a display
 * task to the given handler. loadBitmap looks for a cache file named after the URL's last path
 * segment. If there is none, it downloads and decodes the image and stores it through saveBitmap.
 * calculateInSampleSize turns decoded bounds into a downsampling step, and the other helpers copy,
 * delete or round files and bitmaps.
 */
package com.qualazo.ask.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import com.qualazo.ask.model.Question;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageFileUtil {
    private static int bufferSize = 4096;
    private static String TAG = "FileUtil";

    /**
     * 从本地缓存读取一张按内存大小缩放的图片
     * @param path
     * @return
     */
    public static Bitmap loadLocalBitmap(String path) {
        // Reads only the cache and never downloads. Returns null for a blank or slash-free path, a
        // missing file or a decode that runs out of memory.
        Bitmap bmp = null;
        String fileName = (path != null) ? getFileName(path) : null;
        if (path != null && !path.trim().equals("") && fileName != null) {
            String filePath = TEMP_DIR + File.separator + fileName;
            if (new File(filePath).exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // This first decode fills only outWidth and outHeight, so the sample size is
                // chosen before any pixels are allocated.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, opts);
                // Keeps the result near 384000 pixels or fewer: a 1600x1200 file gives
                // ceil(sqrt(1920000/384000)) = 3, which rounds up to 4 and decodes at 400x300.
                opts.inSampleSize = calculateInSampleSize(opts, -1, 384000);
                opts.inJustDecodeBounds = false;
                try {
                    bmp = BitmapFactory.decodeFile(filePath, opts);
                } catch (OutOfMemoryError e) {
                    // too large to decode: leave bmp null
                }
            }
        }
        return bmp;
    }

    /**
     * 往URL请求一张图片
     * @param path
     */
    public static Bitmap loadBitmap(String path) {
        String fileName = (path != null) ? getFileName(path) : null;
        Bitmap bmp = null;

        if (path == null || path.trim().equals("") || fileName == null) {
            return null;
        }

        // The key is only the text after the last '/', so URLs ending in the same name share one
        // cache file.
        String filePath = TEMP_DIR + File.separator + fileName;
        File f = new File(filePath);

        if (f.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A cache hit decodes at half width and height, while a fresh download returns full
            // size.
            opts.inSampleSize = 2;
            Bitmap bmpImg = BitmapFactory.decodeFile(filePath, opts);
            SoftReference<Bitmap> srFB = new SoftReference<Bitmap>(bmpImg);// 定义一个软引用
            bmp = srFB.get();
        } else {
            SoftReference<Bitmap> sBmp = null;
            Bitmap bmpImg = null;
            HttpURLConnection urlConn = null;
            InputStream is = null;
            try {
                URL url = new URL(path);
                urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setDoInput(true);
                urlConn.connect();

                is = urlConn.getInputStream();// 将内容取出为流
                // getContentLength gives -1 when the length is unknown; a length of 0 skips
                // reading, so the result stays null.
                int length = urlConn.getContentLength();// 从返回的内容中获取图片的大小

                // 将流转化为字节数组
                if (length != 0) {
                    ByteArrayOutputStream imgBuffer = new ByteArrayOutputStream();
                    byte[] temp = new byte[512];
                    int readLen = 0;
                    // An unknown length uses Integer.MAX_VALUE, so the loop stops only at end of
                    // stream; a length of 1300 reads 512, 512, then 276 bytes.
                    int remaining = (length != -1) ? length : Integer.MAX_VALUE;

                    // Reads at most length bytes (or to the end when length is unknown) in
                    // 512-byte chunks and stops early if the stream ends.
                    while (remaining > 0
                            && (readLen = is.read(temp, 0, Math.min(temp.length, remaining))) > 0) {
                        imgBuffer.write(temp, 0, readLen);
                        remaining -= readLen;
                    }
                    byte[] imgData = imgBuffer.toByteArray();

                    // 将字节数组转化为Bitmap
                    bmpImg = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
                    sBmp = new SoftReference<Bitmap>(bmpImg);// 定义一个软引用
                }
            } catch (MalformedURLException e) {
            } catch (Exception e) {
            } finally {
                // The stream and connection are released even after an exception. Every exception
                // is swallowed, so a failure shows only as a null result.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            }
            // 缓存到本地
            saveBitmap(TEMP_DIR, fileName, bmpImg);
            // saveBitmap has just cached the image; it returns at once for a null bitmap, so a
            // failed download leaves no file.
            if (sBmp != null) {
                bmp = sBmp.get();
            }
        }
        return bmp;
    }

    /*
     * copy file source to target
     * there is no return, so check the file target afterwards
     */
    public static void copyFile(File source, File target) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(source));
            // Opened without append, so the target's old content is replaced; IOExceptions reach
            // the caller.
            out = new BufferedOutputStream(new FileOutputStream(target, false));
            int read;
            byte[] buffer = new byte[3 * 1024];
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            if (in != null)
                in.close();
            if (out != null)
                out.close();
        }
    }

    /* delete folder and its all files */
    public static boolean deleteRecursively(String path) {
        // Returns false only when an exception is thrown; the result of f.delete is only logged,
        // so true does not prove the path is gone.
        boolean bln = true;
        try {
            File f = new File(path);
            if (f.exists()) {
                deleteRecursively(f);
            }
            Logger.log("del " + f.getName(), String.valueOf(f.delete()));
        } catch (Exception e) {
            bln = false;
            e.printStackTrace();
        }
        return bln;
    }

    private static void deleteRecursively(File f) throws IOException {
        if ((f != null) && (f.exists())) {
            // listFiles is read again on every pass, so each successful deletion shrinks the list
            // and i steps back to the entry that moved into its slot. With [a, b, c], deleting a
            // at i = 0 sets i to -1, and the loop resumes at 0 on b. An entry that cannot be
            // deleted is passed over.
            for (int i = 0; i < f.listFiles().length; ++i) {
                File f2 = f.listFiles()[i];
                if (f2 == null) {
                    continue;
                }

                if (f2.isDirectory()) {
                    deleteRecursively(f2.getPath());
                    if (!f2.exists()) {
                        --i;
                    }
                    continue;
                }

                Logger.log("del " + f2.getName(), String.valueOf(f2.delete()));
                if (!f2.exists()) {
                    --i;
                }
            }
        }
    }

    /**
     * Always writes JPEG at quality 80, whatever the extension, and replaces any existing file.
     * Errors are printed, not thrown, so callers cannot tell whether the write worked.
     */
    public static void saveBitmap(String filePath, String fileName, Bitmap bmp) {
        if (bmp == null)
            return;
        try {
            File files = new File(filePath);
            if (!files.exists()) {
                files.mkdirs();
            }

            Logger.log("filePath", filePath);
            Logger.log("fileName", fileName);

            File f = new File(filePath + File.separator + fileName);
            if (!f.exists()) {
                f.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取全路径
     */
    public static String getLocalPath(String path) {
        // Builds the path loadBitmap would use for this URL without checking that it exists. With
        // no '/' the name is null, and concatenation writes it as the text null.
        String fileName = (path != null) ? getFileName(path) : null;
        String localPath = TEMP_DIR + File.separator + fileName;
        return localPath;
    }

    /**
     * 获取图片名
     * @param path
     * @return
     */
    public static String getFileName(String path) {
        int separator = path.lastIndexOf("/");
        return (separator != -1) ? path.substring(separator + 1, path.length()) : null;
    }

    public static final String TEMP_DIR = Environment.getExternalStorageDirectory()
            + File.separator + "bbtao" + File.separator + "TEMP" + File.separator;

    /**
     * With widthLimit -1 the result is initialSize, the smallest step that brings w*h down to
     * minSideLength pixels. Otherwise it is the larger of initialSize and lowerBound, the smaller
     * of the two side ratios to widthLimit. Example: widthLimit 200, minSideLength -1 and a
     * 1000x600 image give max(1, min(5, 3)) = 3.
     */
    private static int computeRawSampleSize(BitmapFactory.Options options,
            int widthLimit, int minSideLength) {
        int rawSampleSize;
        double w = options.outWidth;
        double h = options.outHeight;
        int initialSize = (minSideLength == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / minSideLength));
        int lowerBound = (widthLimit == -1) ? 128 : (int) Math.min(Math.floor(w / widthLimit),
                Math.floor(h / widthLimit));

        if (lowerBound < initialSize) {
            rawSampleSize = initialSize;
        } else if ((minSideLength == -1) && (widthLimit == -1)) {
            rawSampleSize = 1;
        } else if (widthLimit == -1) {
            rawSampleSize = initialSize;
        } else {
            rawSampleSize = lowerBound;
        }
        return rawSampleSize;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        int inSampleSize = computeRawSampleSize(options, reqWidth, reqHeight);

        // Round up to the next power of two, or above 8 to the next multiple of 8.
        if (inSampleSize <= 8) {
            // For example, 3 doubles from 1 to 2 to 4, while 0 and 1 give 1.
            int roundedSize = 1;
            while (roundedSize < inSampleSize) {
                roundedSize <<= 1;
            }
            inSampleSize = roundedSize;
        } else {
            // For example, 10 becomes (10 + 7) / 8 * 8 = 16.
            inSampleSize = (inSampleSize + 7) / 8 * 8;
        }
        return inSampleSize;
    }

    /**
     * Stretches bmp to a new top by height ARGB bitmap with corners of radius pixels. The rounded
     * rectangle is drawn first as a mask. The bitmap then goes into a layer whose paint uses
     * SRC_IN, so on restore it keeps only the pixels inside the mask and the mask's red never
     * shows. createBitmap throws unless top and height are positive.
     */
    @SuppressWarnings("static-access")
    public static Bitmap makeRoundedCorner(int top, int height, Bitmap bmp, float pixels) {
        Drawable d = new BitmapDrawable(bmp);
        Bitmap output = Bitmap.createBitmap(top, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rectF = new RectF(0, 0, top, height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        d.setBounds(0, 0, top, height);
        canvas.saveLayer(rectF, paint, canvas.ALL_SAVE_FLAG);
        d.draw(canvas);
        canvas.restore();
        return output;
    }

    /**
     *
     * @param defaultId
     * @param mContext
     * @param imageURL
     * @param imageView
     * @param handler
     */
    public static void loadImage(int defaultId, Context mContext, final String imageURL,
            final ImageView imageView, final Handler handler) {
        // Rounding is off, so the zero sizes are never used.
        loadImageAsync(defaultId, mContext, imageURL, imageView, handler, 0, 0, false);
    }

    /**
     * 异步获取图片
     *
     * @param defaultId
     * @param mContext
     * @param imageURL
     * @param imageView
     * @param handler
     * @param top
     * @param height
     * @param isRounded
     */
    public static void loadImageAsync(int defaultId, Context mContext, final String imageURL,
            final ImageView imageView, final Handler handler, final int top, final int height,
            final boolean isRounded) {
        // Each call starts a separate thread; handler must run on the thread that owns imageView,
        // because the posted task changes it.
        new BitmapLoadThread(imageURL, handler, isRounded, top, height, imageView, mContext, defaultId).start();
    }

    /**
     * Puts defaultIcon in the background and, in front of it, a transition that fades from layer 0
     * to d over 200 ms.
     */
    public static void showWithTransition(Drawable defaultIcon, Context mContext, ImageView imageView, Drawable d) {
        Drawable placeholder = new ColorDrawable(android.R.color.transparent);
        Drawable[] layers = new Drawable[2];
        layers[0] = placeholder;
        layers[1] = d;
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        imageView.setBackgroundDrawable(defaultIcon);
        imageView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(200);
    }

    /**
     * 背线程加载大图
     * @param question
     * @param iv
     * @param handler
     */
    public static void loadBigPic(Question question, ImageView iv, Handler handler) {
        // The worker writes the bitmap to question through setBigPic, and BigPicUpdater reads it
        // back on the handler's thread.
        new BigPicLoader(question, handler, iv).start();
    }
}
