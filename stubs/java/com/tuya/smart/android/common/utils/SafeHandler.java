/*
 * Stand-in for the vendor SDK type of the same name (no registry serves it): only the members that
 * the app calls.
 */
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A Handler that drops every message once destroy() was called. */
public class SafeHandler extends Handler {
    private volatile boolean destroyed;

    public SafeHandler() {
        super(Looper.getMainLooper());
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return !destroyed && super.sendMessageAtTime(msg, uptimeMillis);
    }

    public void destroy() {
        destroyed = true;
        removeCallbacksAndMessages(null);
    }
}
