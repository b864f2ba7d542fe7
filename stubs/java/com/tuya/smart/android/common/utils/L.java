/*
 * Stand-in for the vendor SDK type of the same name (no registry serves it): only the members that
 * the app calls.
 */
package com.tuya.smart.android.common.utils;

import android.util.Log;

public final class L {
    private L() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
