/*
 * Stand-in for a camera reached over P2P (a device, so it is not rebuilt): it answers from the
 * stand-in cloud's state for its device id, on the main thread. An unknown camera (-10000) or an
 * offline one (-10006) cannot be connected; everything else needs a connection (-10001). It keeps
 * the clarity set, writes a small file for a snapshot and for a recording (-30011 when none runs),
 * answers the recordings of the device entry's "records" ({"2024-05-03": [{"startTime": s,
 * "endTime": s}]}, seconds), plays back only inside a recording, and pauses, resumes and stops only
 * a started playback (-40001). It sends no video.
 */
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public final class StandInCameraP2P implements ITuyaSmartCameraP2P {
    static final int NEED_INIT = -10000;
    static final int NEED_CONNECT = -10001;
    static final int OFFLINE = -10006;
    static final int BUSY = -20007;
    static final int NOT_RECORDING = -30011;
    static final int NO_PLAYBACK = -40001;
    private static final int NO_SESSION = -1;
    private static int sessions;

    private final String devId;
    private int sessionId = NO_SESSION;
    private int requestId;
    private int clarity = 4;
    private File recording;
    private int[] playback;

    public StandInCameraP2P(String devId) {
        this.devId = devId;
    }

    private void answer(OperationDelegateCallBack callBack, String data) {
        int session = sessionId;
        int request = ++requestId;
        StandInCloud.post(() -> callBack.onSuccess(session, request, data));
    }

    private void fail(OperationDelegateCallBack callBack, int errCode) {
        int session = sessionId;
        int request = ++requestId;
        StandInCloud.post(() -> callBack.onFailure(session, request, errCode));
    }

    private boolean connected(OperationDelegateCallBack callBack) {
        if (sessionId == NO_SESSION) {
            fail(callBack, NEED_CONNECT);
        }
        return sessionId != NO_SESSION;
    }

    private JSONObject records() {
        JSONObject state = StandInCloud.deviceState(devId);
        JSONObject records = state == null ? null : state.getJSONObject("records");
        return records == null ? new JSONObject() : records;
    }

    private String write(File file, byte[] content) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file.getPath();
    }

    /** No video: nothing is drawn in the view. */
    @Override
    public void generateCameraView(Object view) {
    }

    /** No video: the listener gets no frames. */
    @Override
    public void registerP2PCameraListener(AbsP2pCameraListener listener) {
    }

    /**
     * Empty body, since registration keeps no listener; the real method unregisters the listener
     * set earlier.
     */
    @Override
    public void removeOnP2PCameraListener() {
    }

    @Override
    public void connect(String devId, OperationDelegateCallBack callBack) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null || !Boolean.TRUE.equals(device.getIsOnline())) {
            fail(callBack, device == null ? NEED_INIT : OFFLINE);
            return;
        }
        if (sessionId == NO_SESSION) {
            sessionId = ++sessions;
        }
        answer(callBack, "");
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            answer(callBack, "");
            sessionId = NO_SESSION;
            recording = null;
            playback = null;
        }
    }

    @Override
    public void startPreview(int clarity, OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            this.clarity = clarity;
            answer(callBack, "");
        }
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            answer(callBack, "");
        }
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            answer(callBack, String.valueOf(clarity));
        }
    }

    @Override
    public void setVideoClarity(int clarity, OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            this.clarity = clarity;
            answer(callBack, String.valueOf(clarity));
        }
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            answer(callBack, "");
        }
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            answer(callBack, "");
        }
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            answer(callBack, String.valueOf(mute));
        }
    }

    @Override
    public void snapshot(String path, Context context, ICameraP2P.PLAYMODE mode, OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
            try {
                answer(callBack, write(new File(path, System.currentTimeMillis() + ".png"), picture.toByteArray()));
            } catch (IOException e) {
                fail(callBack, BUSY);
            }
        }
    }

    @Override
    public void startRecordLocalMp4(String path, Context context, OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            if (recording != null) {
                fail(callBack, BUSY);
                return;
            }
            recording = new File(path, System.currentTimeMillis() + ".mp4");
            answer(callBack, "");
        }
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            if (recording == null) {
                fail(callBack, NOT_RECORDING);
                return;
            }
            try {
                answer(callBack, write(recording, ("stand-in recording of " + devId).getBytes(StandardCharsets.UTF_8)));
            } catch (IOException e) {
                fail(callBack, BUSY);
            }
            recording = null;
        }
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            JSONObject records = records();
            String prefix = String.format(Locale.ROOT, "%04d-%02d-", year, month);
            List<String> days = new ArrayList<>();
            for (String date : new TreeSet<>(records.keySet())) {
                if (date.startsWith(prefix) && !records.getJSONArray(date).isEmpty()) {
                    days.add(date.substring(prefix.length()));
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("dataDays", days);
            answer(callBack, answer.toJSONString());
        }
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            JSONArray pieces = records().getJSONArray(String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day));
            JSONObject answer = new JSONObject();
            answer.put("count", pieces == null ? 0 : pieces.size());
            answer.put("items", pieces == null ? new JSONArray() : pieces);
            answer(callBack, answer.toJSONString());
        }
    }

    @Override
    public void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack,
                              OperationDelegateCallBack finishCallBack) {
        if (!connected(callBack)) {
            return;
        }
        for (Object day : records().values()) {
            for (Object o : (JSONArray) day) {
                JSONObject piece = (JSONObject) o;
                if (piece.getIntValue("startTime") <= playTime && playTime < piece.getIntValue("endTime")
                        && startTime <= playTime && playTime < endTime) {
                    playback = new int[]{startTime, endTime};
                    answer(callBack, "");
                    return;
                }
            }
        }
        fail(callBack, NO_PLAYBACK);
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            answerIfPlaying(callBack);
        }
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack callBack) {
        if (connected(callBack)) {
            answerIfPlaying(callBack);
        }
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack callBack) {
        if (connected(callBack) && answerIfPlaying(callBack)) {
            playback = null;
        }
    }

    private boolean answerIfPlaying(OperationDelegateCallBack callBack) {
        if (playback == null) {
            fail(callBack, NO_PLAYBACK);
            return false;
        }
        answer(callBack, "");
        return true;
    }

    @Override
    public void destroyP2P() {
        sessionId = NO_SESSION;
        recording = null;
        playback = null;
    }
}
