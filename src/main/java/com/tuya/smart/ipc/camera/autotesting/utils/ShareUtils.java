package com.tuya.smart.ipc.camera.autotesting.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class ShareUtils {
    private ShareUtils() {
    }

    /**
     * Offers the text to the apps that take shared text; may be called from any thread.
     */
    public static void shareText(Context context, String title, String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(chooser));
    }
}
