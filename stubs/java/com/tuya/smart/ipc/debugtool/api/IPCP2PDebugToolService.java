/*
 * Stand-in for the vendor debug tool's P2P service contract (no registry serves it): the
 * operations the app's implementation provides.
 */
package com.tuya.smart.ipc.debugtool.api;

import android.content.Context;

public abstract class IPCP2PDebugToolService {
    public abstract void generateView(Object viewObj);

    public abstract void p2pCreateDevice(int skillType, int skillValue, String uid, String p2pId, String authKey,
                                         String initString, String parc, String clientTraceId, String extra,
                                         OperationDebugAPICallBack callBack);

    public abstract void p2pConnect(OperationDebugAPICallBack callBack);

    public abstract void p2pStartPreview(OperationDebugAPICallBack callBack);

    public abstract void disconnect(OperationDebugAPICallBack callBack);

    public abstract void p2pStopPreview(OperationDebugAPICallBack callBack);

    public abstract void p2pGetVideoClarity(OperationDebugAPICallBack callBack);

    public abstract void p2pSetVideoClarity(int definition, OperationDebugAPICallBack callBack);

    public abstract void p2pStartTalk(OperationDebugAPICallBack callBack);

    public abstract void p2pStopTalk(OperationDebugAPICallBack callBack);

    public abstract void p2pMute(int mute, OperationDebugAPICallBack callBack);

    public abstract void p2pSnapshot(Context context, String path, OperationDebugAPICallBack callBack);

    public abstract void p2pStartRecord(Context context, String path, String fileName, OperationDebugAPICallBack callBack);

    public abstract void p2pStopRecord(OperationDebugAPICallBack callBack);

    public abstract void p2pQueryPlaybackByMonth(int year, int month, OperationDebugAPICallBack callBack);

    public abstract void p2pQueryPlaybackByDay(int year, int month, int day, OperationDebugAPICallBack callBack);

    public abstract void p2pstartplayback(int startTime, int endTime, int playTime, OperationDebugAPICallBack callBack);

    public abstract void p2ppausePlayback(OperationDebugAPICallBack callBack);

    public abstract void p2pResumePlayback(OperationDebugAPICallBack callBack);

    public abstract void p2pStopplayback(OperationDebugAPICallBack callBack);

    public abstract void destroyP2P();
}
