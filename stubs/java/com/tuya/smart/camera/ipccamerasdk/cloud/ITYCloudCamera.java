/*
 * Stand-in for the vendor camera SDK type of the same name (no registry serves it): only the
 * members that the app calls. TYCloudCamera answers them from the stand-in cloud.
 */
package com.tuya.smart.camera.ipccamerasdk.cloud;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;

/** A camera's cloud storage: plays and downloads stored ranges (seconds since the epoch). */
public interface ITYCloudCamera {
    void registorOnP2PCameraListener(OnP2PCameraListener listener);

    void removeOnP2PCameraListener();

    void generateCloudCameraView(IRegistorIOTCListener view);

    /** callBack tells whether playing starts, finishCallBack when the range has been played. */
    void playCloudDataWithStartTime(int startTime, int endTime, boolean isEvent, OperationCallBack callBack,
                                    OperationCallBack finishCallBack);

    /** Saves the range as folderPath/fileName.mp4. */
    void startCloudDataDownload(int startTime, int endTime, String folderPath, String fileName,
                                OperationCallBack callBack, ProgressCallBack progressCallBack,
                                OperationCallBack finishedCallBack);

    /** Listens to the camera's P2P session; a cloud camera of the stand-in has none to report. */
    interface OnP2PCameraListener {
    }
}
