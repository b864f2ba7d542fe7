/*
 * Stand-in for the vendor SDK type of the same name (no registry serves it): only the members that
 * the app calls.
 */
package com.tuya.smart.android.base;

import android.app.Application;

import com.tuya.smart.home.sdk.StandInCloud;

public final class TuyaSmartSdk {
    private TuyaSmartSdk() {
    }

    public static Application getApplication() {
        return StandInCloud.getApplication();
    }
}
