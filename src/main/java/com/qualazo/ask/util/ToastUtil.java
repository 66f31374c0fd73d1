/*
 * Shows a long-duration toast centered on screen, built from either a string resource id or a
 * literal message; the two overloads differ only in that.
 */
package com.qualazo.ask.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, int res) {
        Toast toast = Toast.makeText(context,res,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context,msg,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
