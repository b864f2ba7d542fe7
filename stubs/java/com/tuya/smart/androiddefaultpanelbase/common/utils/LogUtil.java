/*
 * Stand-in for the vendor panel SDK's helper of the same name (no registry serves it): logs to
 * android.util.Log.
 */
package com.tuya.smart.androiddefaultpanelbase.common.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
