/*
 * Stand-in for the vendor SDK type of the same name (no registry serves it): only the members that
 * the app calls.
 */
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.home.sdk.StandInCloud;

import org.greenrobot.eventbus.EventBus;

public final class TuyaSdk {
    private TuyaSdk() {
    }

    public static Application getApplication() {
        return StandInCloud.getApplication();
    }

    /** The SDK's event bus: greenrobot EventBus does that work. */
    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
