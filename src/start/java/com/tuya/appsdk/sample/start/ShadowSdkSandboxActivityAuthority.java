package com.tuya.appsdk.sample.start;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix: on SDK 34+ ActivityThread asks this class whether a launch is an SDK-sandbox activity,
 * which Robolectric cannot answer (no system context, no such package-manager call). Activities
 * that LocalActivityManager starts inside another one (the device pages) take that path; none of
 * this app's activities is sandboxed.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
