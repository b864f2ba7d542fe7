/*
 * Stand-in for the vendor camera SDK type of the same name (no registry serves it): only the
 * members that the app calls.
 */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

/** Result of a camera operation; camera is the camera that answers. */
public interface OperationCallBack {
    void onSuccess(int sessionId, int requestId, String data, Object camera);

    void onFailure(int sessionId, int requestId, int errCode, Object camera);
}
