/*
 * Wraps one camera's P2P object and forwards a debug tool's commands to it. The commands cover
 * connecting, live preview, clarity, two-way talk, mute, snapshot, local MP4 recording, playback
 * queries and control, and disconnecting. The constructor builds the P2P object once from the
 * device id, and that object is the only shared state. Each command method wraps the caller's
 * OperationDebugAPICallBack in an OperationDelegateCallBack that passes sessionId, requestId and
 * either data or errCode through unchanged. When the SDK gives no camera instance, the P2P object
 * stays null and every method returns without doing anything or calling back. generateView
 * registers a frame listener that destroyP2P later removes before tearing the object down.
 */
package com.tuya.smart.ipc.camera.autotesting.excute.impl;

import android.content.Context;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.ipc.debugtool.api.IPCP2PDebugToolService;
import com.tuya.smart.ipc.debugtool.api.OperationDebugAPICallBack;

/**
 * Each instance is bound to the single device id given to its constructor; every command acts on
 * the P2P object created for that device and never on another.
 */
public class IPCP2PDebugToolServiceImpl extends IPCP2PDebugToolService {
    /**
     * Stays null when TuyaIPCSdk.getCameraInstance() returns null; every public method checks it
     * first, so such an instance ignores all calls and never invokes the caller's callback.
     */
    private ITuyaSmartCameraP2P smartCameraP2P;
    /**
     * Kept because p2pConnect needs the id again when it calls connect, after the constructor has
     * used it to create the P2P object.
     */
    private String devId;
    private String mClientTraceId;

    public IPCP2PDebugToolServiceImpl(String devId) {
        this.devId = devId;
        // Looks up the device bean from the home data instance and hands it to getSdkProvider; the
        // return value is discarded, and the call is made before createCameraP2P below.
        CameraConstant.getSdkProvider(TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId));
        ITuyaIPCCore cameraInstance = TuyaIPCSdk.getCameraInstance();
        // The camera instance is checked rather than assumed, so a missing SDK core leaves
        // smartCameraP2P null instead of throwing here.
        if (null != cameraInstance) {
            smartCameraP2P = cameraInstance.createCameraP2P(devId);
        }
    }

    @Override
    public void generateView(Object viewObj) {
        // Does nothing if the P2P object was never created; otherwise the view is generated first
        // and a listener registered after it.
        if (smartCameraP2P != null) {
            smartCameraP2P.generateCameraView(viewObj);
            // A new listener object is registered on every call; its only override calls the base
            // class method with the same arguments, so frame handling is whatever
            // AbsP2pCameraListener does.
            smartCameraP2P.registerP2PCameraListener(new AbsP2pCameraListener() {
                @Override
                public void receiveFrameDataForMediaCodec(int camera, byte[] buffer, int length, int size, byte[] header, boolean mIsIFrame, int type) {
                    super.receiveFrameDataForMediaCodec(camera, buffer, length, size, header, mIsIFrame, type);
                }
            });
        }
    }

    @Override
    @Deprecated
    public void p2pCreateDevice(int skillType, int skillValue, String uid, String p2pId, String authKey, String initString, String parc, String clientTraceId, String extra, OperationDebugAPICallBack callBack) {
        // Only logs a warning; none of the parameters are used and callBack is never invoked, so a
        // caller waiting on it gets no answer.
        L.w("IPCP2PDebugToolServiceImpl", "p2pCreateDevice func is deprecated");
    }

    @Override
    public void p2pConnect(OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // Uses the device id stored by the constructor, so the connection always targets the
            // same device the P2P object was built for.
            smartCameraP2P.connect(devId, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // The caller's callback may be null; the check lets callers fire a command
                    // without listening for its result, and the same guard appears in every
                    // delegate below.
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pStartPreview(OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // The first argument is always the fixed value 2, so callers of this method cannot
            // choose it; the outcome comes back only through the callback.
            smartCameraP2P.startPreview(2, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void disconnect(OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // Disconnect reports through the same pass-through adapter; the P2P object itself is
            // kept, so the instance can still be used until destroyP2P.
            smartCameraP2P.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pStopPreview(OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // Stopping preview uses the same callback adapter; errors from the SDK arrive as
            // errCode in onFailure unchanged.
            smartCameraP2P.stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pGetVideoClarity(OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // The clarity value comes back as the raw data string of onSuccess; this class does
            // not parse or convert it.
            smartCameraP2P.getVideoClarity(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pSetVideoClarity(int definition, OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // definition is passed through with no range check here, so any value the SDK rejects
            // shows up only as an onFailure errCode.
            smartCameraP2P.setVideoClarity(definition, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pStartTalk(OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // Starting talk and the stopAudioTalk call in p2pStopTalk both use the same adapter,
            // and neither keeps any talk state in this class.
            smartCameraP2P.startAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pStopTalk(OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // Stopping talk is forwarded the same way, regardless of whether p2pStartTalk was
            // called before.
            smartCameraP2P.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pMute(int mute, OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // The mute value is forwarded as is and always paired with PLAYMODE.LIVE, so this
            // method can only target live play mode, never playback.
            smartCameraP2P.setMute(ICameraP2P.PLAYMODE.LIVE, mute, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pSnapshot(Context context, String path, OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // Note the argument order: the SDK takes path before context, the reverse of this
            // method's parameters, and the play mode is always LIVE.
            smartCameraP2P.snapshot(path, context, ICameraP2P.PLAYMODE.LIVE, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pStartRecord(Context context, String path, String fileName, OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // Only path and context reach the SDK call, again in reversed order; the result of
            // starting the recording comes back through the callback.
            smartCameraP2P.startRecordLocalMp4(path, context, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pStopRecord(OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // Ends the local MP4 recording through the SDK; this class tracks no recording state,
            // so the SDK decides what happens when nothing is being recorded.
            smartCameraP2P.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pQueryPlaybackByMonth(int year, int month, OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // year and month are forwarded without validation; the days that have recordings come
            // back in the data string of onSuccess.
            smartCameraP2P.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pQueryPlaybackByDay(int year, int month, int day, OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // Same pattern for a single day: year, month and day pass straight to the SDK and the
            // time slices arrive as the data string.
            smartCameraP2P.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pstartplayback(int startTime, int endTime, int playTime, OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // startTime, endTime and playTime are passed in the same order they arrive, and a null
            // is always given as the last argument after the callback.
            smartCameraP2P.startPlayBack(startTime, endTime, playTime, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            }, null);
        }
    }

    @Override
    public void p2ppausePlayback(OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // Pausing, resuming and stopping playback each take only the callback, so they act on
            // whatever playback the P2P object currently holds.
            smartCameraP2P.pausePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pResumePlayback(OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // Resume is forwarded the same way as pause; results and errors pass through
            // unchanged.
            smartCameraP2P.resumePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void p2pStopplayback(OperationDebugAPICallBack callBack) {
        if (smartCameraP2P != null) {
            // Stopping playback uses the same adapter; it does not touch the live-preview state
            // handled by p2pStopPreview.
            smartCameraP2P.stopPlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != callBack) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    @Override
    public void destroyP2P() {
        if (smartCameraP2P != null) {
            // The listener registered in generateView is removed before destroyP2P is called; the
            // field keeps its reference afterwards, so the null checks in the other methods still
            // pass.
            smartCameraP2P.removeOnP2PCameraListener();
            smartCameraP2P.destroyP2P();
        }
    }
}
