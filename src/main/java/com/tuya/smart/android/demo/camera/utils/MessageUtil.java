/*
 * Builds a new android.os.Message with only its what and arg1 fields set.
 */
package com.tuya.smart.android.demo.camera.utils;

import android.os.Message;

public class MessageUtil {
    public static Message getMessage(int what, int arg1) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        return message;
    }
}
