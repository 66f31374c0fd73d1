package com.qualazo.ask.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;

/**
 * Static helpers for the device and the app: version, device id, screen, network, keyboard,
 * storage, mail and browser intents, resource lookup and view snapshots.
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * versionName from the manifest, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The app version sent with uploads; the same text as getVersionName.
     */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * versionCode from the manifest, or 0 when the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The phone's device id (IMEI), or null when there is no telephony service, the permission
     * is missing or the system gives none.
     */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Scaled pixels to pixels for the given scaledDensity, rounded.
     */
    public static int spToPx(float sp, float scaledDensity) {
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * True when the active network is connected, whatever its type.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = getConnectivityManager(context);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when a Wi-Fi network is connected.
     */
    public static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * True when a mobile data network is connected.
     */
    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    @SuppressWarnings("deprecation")
    private static boolean isConnected(Context context, int type) {
        ConnectivityManager manager = getConnectivityManager(context);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getNetworkInfo(type);
        return info != null && info.isConnected();
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Gives the field the focus and asks for the soft keyboard for it.
     */
    public static void showKeyboard(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        showSoftInput(context, editText);
    }

    /**
     * Asks for the soft keyboard for the view, which should hold the focus.
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager manager = getInputMethodManager(context);
        if (manager != null && view != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the soft keyboard of the field's window.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        hideSoftInput(context, editText);
    }

    /**
     * Hides the soft keyboard of the view's window; a null view (no focus) does nothing.
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = getInputMethodManager(context);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when the input method is serving a view of this app.
     */
    public static boolean isSoftInputActive(Context context) {
        InputMethodManager manager = getInputMethodManager(context);
        return manager != null && manager.isActive();
    }

    /**
     * True when the soft keyboard covers part of the activity's window: the visible part of the
     * window is more than a quarter of the root view's height shorter than the root view. For a
     * context that is not an activity, whether the input method is taking text.
     */
    public static boolean isKeyboardShown(Context context) {
        if (context instanceof Activity) {
            View root = ((Activity) context).getWindow().getDecorView().getRootView();
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getHeight();
            return height > 0 && height - visible.height() > height / 4;
        }
        InputMethodManager manager = getInputMethodManager(context);
        return manager != null && manager.isAcceptingText();
    }

    /**
     * Restarts the input method on the activity's focused view, so it picks up the view's
     * current content again after the screen comes back.
     */
    public static void resetSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager manager = getInputMethodManager(context);
        if (manager != null && focus != null) {
            manager.restartInput(focus);
        }
    }

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free space on external storage in megabytes, or -1 when it is not mounted or cannot be
     * read.
     */
    public static int getExternalStorageSize() {
        if (!isExternalStorageAvailable()) {
            return -1;
        }
        return getAvailableMegabytes(Environment.getExternalStorageDirectory());
    }

    /**
     * Free space in the data partition in megabytes, or -1 when it cannot be read.
     */
    public static int getInternalStorageSize() {
        return getAvailableMegabytes(Environment.getDataDirectory());
    }

    private static int getAvailableMegabytes(File directory) {
        try {
            if (directory == null) {
                return -1;
            }
            StatFs stat = new StatFs(directory.getPath());
            long megabytes = stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024L * 1024L);
            return (int) Math.min(megabytes, Integer.MAX_VALUE);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Opens the mail app to write to the addresses with the subject and text filled in.
     */
    public static void sendMail(Context context, String[] addresses, String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(context, intent);
    }

    /**
     * Opens the url in the browser.
     */
    public static void openUrl(Context context, String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtil.showToast(context, "没有可以打开的应用");
        }
    }

    /**
     * Id of the resource with the name in the type folder ("drawable", "string" ...) of this
     * app, or 0 when there is none.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Draws the view into a new bitmap of its size. A view not laid out yet is measured and laid
     * out at its wanted size first. Null when the view has no size.
     */
    public static Bitmap viewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
