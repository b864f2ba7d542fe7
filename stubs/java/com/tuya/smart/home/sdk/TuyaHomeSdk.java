/*
 * Stand-in for the vendor's home SDK entry point (no registry serves it). Every call is answered by
 * StandInCloud, which plays the vendor cloud from a state file.
 */
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.sdk.api.ITuyaDevice;

public final class TuyaHomeSdk {
    private TuyaHomeSdk() {
    }

    /** Reads the cloud's start state (see StandInCloud) and remembers the application. */
    public static void init(Application application) {
        StandInCloud.init(application);
    }

    public static StandInCloud.User getUserInstance() {
        return StandInCloud.USER;
    }

    public static StandInCloud.Data getDataInstance() {
        return StandInCloud.DATA;
    }

    public static StandInCloud.HomeManager getHomeManagerInstance() {
        return StandInCloud.HOME_MANAGER;
    }

    public static StandInCloud.Home newHomeInstance(long homeId) {
        return new StandInCloud.Home(homeId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new StandInCloud.Device(devId);
    }
}
