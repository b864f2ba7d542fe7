/*
 * Stand-in for the vendor camera SDK type of the same name (no registry serves it): only the
 * members that the app calls.
 */
package com.tuya.smart.camera.ipccamerasdk.p2p;

public interface ICameraP2P {
    enum PLAYMODE {
        LIVE
    }
}
