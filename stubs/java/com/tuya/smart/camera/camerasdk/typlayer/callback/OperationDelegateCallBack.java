/*
 * Stand-in for the vendor camera SDK type of the same name (no registry serves it): only the
 * members that the app calls.
 */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface OperationDelegateCallBack {
    void onSuccess(int sessionId, int requestId, String data);

    void onFailure(int sessionId, int requestId, int errCode);
}
