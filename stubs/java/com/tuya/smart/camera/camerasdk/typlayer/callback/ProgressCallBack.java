/*
 * Stand-in for the vendor camera SDK's progress callback (no registry serves it): only the members
 * that the app calls.
 */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

/** Progress of a camera operation, pos in percent. */
public interface ProgressCallBack {
    void onProgress(int sessionId, int requestId, int pos, Object camera);
}
