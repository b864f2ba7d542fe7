/*
 * Stand-in for the vendor camera SDK's P2P connection to one camera (no registry serves it): only
 * the members that the app calls. Every answer names the session and the request.
 */
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

public interface ITuyaSmartCameraP2P {
    void generateCameraView(Object view);

    void registerP2PCameraListener(AbsP2pCameraListener listener);

    void removeOnP2PCameraListener();

    void connect(String devId, OperationDelegateCallBack callBack);

    void disconnect(OperationDelegateCallBack callBack);

    void startPreview(int clarity, OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    void getVideoClarity(OperationDelegateCallBack callBack);

    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    void setMute(ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack callBack);

    /** Answers the picture's path. */
    void snapshot(String path, Context context, ICameraP2P.PLAYMODE mode, OperationDelegateCallBack callBack);

    void startRecordLocalMp4(String path, Context context, OperationDelegateCallBack callBack);

    /** Answers the recording's path. */
    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    /** Answers {"dataDays": ["03", ...]}. */
    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack);

    /** Answers {"count": n, "items": [{"startTime": s, "endTime": s}, ...]}, times in seconds. */
    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack);

    void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack,
                       OperationDelegateCallBack finishCallBack);

    void pausePlayBack(OperationDelegateCallBack callBack);

    void resumePlayBack(OperationDelegateCallBack callBack);

    void stopPlayBack(OperationDelegateCallBack callBack);

    void destroyP2P();
}
