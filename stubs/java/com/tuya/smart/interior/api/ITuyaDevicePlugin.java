/*
 * Stand-in for the vendor SDK type of the same name (no registry serves it): only the members that
 * the app calls.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/** The device plug-in answers from the same cloud state as TuyaHomeSdk. */
public interface ITuyaDevicePlugin {
    default StandInCloud.Data getDataInstance() {
        return TuyaHomeSdk.getDataInstance();
    }

    default StandInCloud.Data getTuyaSmartDeviceInstance() {
        return TuyaHomeSdk.getDataInstance();
    }
}
