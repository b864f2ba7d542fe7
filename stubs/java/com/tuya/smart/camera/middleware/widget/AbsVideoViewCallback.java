/*
 * Stand-in for the vendor camera SDK type of the same name (no registry serves it): only the
 * members that the app overrides.
 */
package com.tuya.smart.camera.middleware.widget;

/** Told by TuyaCameraView when its video view exists and when it is clicked. */
public abstract class AbsVideoViewCallback {
    public void onCreated(Object view) {
    }

    public void videoViewClick() {
    }
}
