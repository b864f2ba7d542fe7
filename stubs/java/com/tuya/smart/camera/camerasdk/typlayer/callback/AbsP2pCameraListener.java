/*
 * Stand-in for the vendor camera SDK type of the same name (no registry serves it): a listener
 * for the camera's video frames. The stand-in camera sends none.
 */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public abstract class AbsP2pCameraListener {
    public void receiveFrameDataForMediaCodec(int camera, byte[] buffer, int length, int size, byte[] header,
                                              boolean mIsIFrame, int type) {
    }
}
