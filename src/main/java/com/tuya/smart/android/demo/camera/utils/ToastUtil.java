package com.tuya.smart.android.demo.camera.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void shortToast(Context context, String text) {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, text, 0).show();
    }
}
