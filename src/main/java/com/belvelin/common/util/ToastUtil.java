/*
 * Keeps at most one toast alive: each show cancels the stored toast, then builds a short one from
 * the application context and stores it.
 */
package com.belvelin.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast Util
 */
public class ToastUtil {
    private static Toast toast;

    public static void showToast(Context context, String msg) {
        cancelToast();
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
