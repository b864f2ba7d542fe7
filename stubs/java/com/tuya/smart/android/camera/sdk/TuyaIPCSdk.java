/*
 * Stand-in for the vendor camera SDK's entry point (no registry serves it): the home data it reads
 * devices from, and the camera core that makes P2P connections to the stand-in camera.
 */
package com.tuya.smart.android.camera.sdk;

import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.camera.middleware.p2p.StandInCameraP2P;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public final class TuyaIPCSdk {
    private static final HomeProxy HOME_PROXY = new HomeProxy();
    private static final ITuyaIPCCore CAMERA = StandInCameraP2P::new;

    private TuyaIPCSdk() {
    }

    public static HomeProxy getHomeProxy() {
        return HOME_PROXY;
    }

    public static ITuyaIPCCore getCameraInstance() {
        return CAMERA;
    }

    public static final class HomeProxy {
        public StandInCloud.Data getDataInstance() {
            return TuyaHomeSdk.getDataInstance();
        }
    }
}
