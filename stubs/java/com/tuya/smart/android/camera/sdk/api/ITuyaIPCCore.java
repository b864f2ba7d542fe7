/*
 * Stand-in for the vendor camera SDK type of the same name (no registry serves it): only the
 * members that the app calls.
 */
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;

public interface ITuyaIPCCore {
    ITuyaSmartCameraP2P createCameraP2P(String devId);
}
