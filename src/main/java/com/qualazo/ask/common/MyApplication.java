/*
 * Sets up the process once: onCreate builds the image loaders and caches, picks the storage
 * directory, records device and screen details, fixes a persistent device identifier, starts the
 * push service and loads sounds and the smiley table. It leaves the results in its own static
 * fields and in AppConfig for the rest of the app. The order inside onCreate matters because later
 * steps read what earlier ones set: for example, the disk cache needs the final image directory
 * and channelId needs prefs. onLowMemory and onTerminate undo part of this by shutting down the
 * shared thread pool, and onLowMemory also clears caches.
 */
package com.qualazo.ask.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.androidquery.AQuery;
import com.androidquery.callback.BitmapAjaxCallback;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.LoaderSettings;
import com.novoda.imageloader.core.cache.LruBitmapCache;
import com.qualazo.ask.R;
import com.qualazo.ask.common.smiley.SmileyParser;
import com.qualazo.ask.net.DefaultThreadPool;
import com.qualazo.ask.net.param.DeviceInfo;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.SoundPlayer;
import com.qualazo.ask.util.StringUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class MyApplication extends Application {
    public static String sessionId = null;
    public static AQuery aQuery = null;
    public static Context appContext = null;
    public static Handler mainHandler = null;
    public static String deviceId = null;
    public static String userAgent = null;
    public static String channelName = null;
    public static String appVersion = null;
    public static String pushAlias = "";
    /** The file the camera was last asked to write a photo to (kept in case the screen is recreated). */
    public static String cameraImagePath = null;
    public static int networkTimeout = 5000;
    public static boolean debugEnabled = true;

    /**
     * Separate from AppConfig.umengChannel; loadChannel writes only the AppConfig field.
     */
    public static String umengChannel = "0";
    public static String channelCode = "0";

    /**
     * Two ImageManager instances with identical settings, but each has its own LruBitmapCache, so
     * images held by one are not shared with the other. onLowMemory cleans only the file store of
     * imageRequestQueue.
     */
    private static ImageManager requestQueue;
    private static ImageManager imageRequestQueue;
    public static ImageLoader imageLoader;

    public boolean initialized;
    public boolean imeiReady;

    private String noMediaFileName = ".nomedia";
    public static PreferenceHelper prefs;

    public static ImageManager getRequestQueue() {
        return requestQueue;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static ImageManager getImageRequestQueue() {
        return imageRequestQueue;
    }

    private void initRequestQueue() {
        requestQueue = new ImageManager(this, new LoaderSettings.SettingsBuilder().withCacheManager(new LruBitmapCache(this)).build(this));
    }

    private void initImageRequestQueue() {
        imageRequestQueue = new ImageManager(this, new LoaderSettings.SettingsBuilder().withCacheManager(new LruBitmapCache(this)).build(this));
    }

    /**
     * Copies the UMENG_CHANNEL meta-data value from the manifest into AppConfig.umengChannel as a
     * string. Any failure, including a missing meta-data bundle, is swallowed and the field keeps
     * its previous value.
     */
    public void loadChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Object channelNumber = appInfo.metaData.get("UMENG_CHANNEL");
            if ( channelNumber != null ) {
                AppConfig.umengChannel = String.valueOf(channelNumber);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores the default display's pixel width and height in AppConfig, taken once when onCreate
     * calls this.
     */
    public void initScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        AppConfig.screenWidth = display.getWidth();
        AppConfig.screenHeight = display.getHeight();
    }

    /**
     * Creates the shared SoundPlayer in AppConfig and loads the click, coin and error raw sounds
     * into it, passing 1, 2 and 3 as the second argument.
     */
    public void initSounds(Context context) {
        //初始化
        AppConfig.soundPlayer = new SoundPlayer(context);
        AppConfig.soundPlayer.loadSound(R.raw.click,1);
        AppConfig.soundPlayer.loadSound(R.raw.coin,2);
        AppConfig.soundPlayer.loadSound(R.raw.error,3);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first because later steps, such as creating prefs, read appContext.
        appContext = this;

        initRequestQueue();

        initImageRequestQueue();

        imageLoader = ImageLoader.getInstance();

        //应用文件存储目录
        if (AppUtils.getExternalStorageSize() == -1 && AppUtils.getInternalStorageSize() != -1) {
            AppConfig.appDirectory = getFilesDir().getPath() + File.separator + "sampleapp";
            AppConfig.imageCacheDirectory = AppConfig.appDirectory + File.separator + "imageCache/";
        }

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        // memoryCache is set twice; the LruMemoryCache of 2 × 1024 × 1024 bytes passed further
        // down is the last one given to the builder.
        config.memoryCache(new WeakMemoryCache());
        config.memoryCacheExtraOptions(480, 800);
        config.diskCacheExtraOptions(480, 800, null);
        config.diskCache(new UnlimitedDiscCache(new File(AppConfig.imageCacheDirectory)));
        config.diskCacheSize(50 * 1024 * 1024);
        config.diskCacheFileCount(100);
        config.memoryCacheSizePercentage(13);
        config.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
        config.tasksProcessingOrder(QueueProcessingType.FIFO);
        config.denyCacheImageMultipleSizesInMemory();
        config.threadPoolSize(2);
        config.threadPriority(Thread.NORM_PRIORITY - 1);
        config.denyCacheImageMultipleSizesInMemory();
        config.writeDebugLogs();

        // Initialize ImageLoader with configuration.
        imageLoader.init(config.build());

        DeviceInfo.loadOsVersion(this);

        DeviceInfo.buildScreenInfo(this);

        try {
            DeviceInfo.loadDeviceModel(this);
        } catch (IllegalArgumentException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        prefs = new PreferenceHelper(appContext, "config");
        // Keeps one identifier per install. A non-empty IMEI always overwrites the stored value.
        // Otherwise a random UUID with its four dashes removed (32 hex characters) is stored, but
        // only if nothing is stored yet, so it survives later launches.
        if(StringUtils.isNotEmpty(AppUtils.getImei(appContext))) {
            prefs.putString("IMEI", AppUtils.getImei(appContext));
        } else {
            if (prefs.getString("IMEI", null) == null) {
                prefs.putString("IMEI", UUID.randomUUID().toString().replaceAll("-", ""));
            }
        }

        // Reads back whichever identifier the branch above stored or kept.
        AppConfig.channelId = prefs.getString("IMEI", null);

        loadChannel(this);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        mainHandler = new Handler();
        initScreenSize(this);

        // Creates the app directory, its imageCache subfolder and a .nomedia marker, which tells
        // the Android media scanner to skip the folder.
        File appDir = new File(AppConfig.appDirectory);
        try {
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // pictures the app copies or has the camera write (picked photos, camera shots) go here
        new File(AppConfig.imageCacheDirectory).mkdirs();
        //不是媒体文件
        File noMedia = new File(AppConfig.appDirectory, noMediaFileName);
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Written on every launch, so a stored "0" for is_auto_share is reset to "1" each time the
        // process starts.
        prefs.putString("is_auto_share", "1");

        // Builds the smiley singleton now with the application context. The singleton keeps the
        // context of its first caller, so contexts passed by later callers are ignored.
        SmileyParser.getInstance(appContext);

        initSounds(appContext);

    }

    @Override
    public void onLowMemory() {
        //清理缓存
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
        DefaultThreadPool.shutdown();
        Logger.trace(MyApplication.class.getName(), "MyApplication  onError  onLowMemory");
        BitmapAjaxCallback.clearCache();
        imageRequestQueue.getFileManager().clean();
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        DefaultThreadPool.shutdown();
        Logger.trace(MyApplication.class.getName(), "MyApplication  onError  onTerminate");
        super.onTerminate();
    }
}
