/*
 * Stand-in for the vendor's cloud camera and cloud storage service (not rebuilt): a camera's cloud
 * events ("cloudEvents") and video clips ("cloudClips") are read from its entry in the stand-in
 * state (see the README). It keeps no video: playing takes the range's length, and a download
 * writes one line per second of the range. Callbacks arrive on the main thread.
 */
package com.tuya.smart.camera.ipccamerasdk.cloud;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;
import com.tuya.smart.camera.middleware.cloud.bean.CloudEventBean;
import com.tuya.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class TYCloudCamera implements ITYCloudCamera {
    private static final int NOT_STORED = -1;
    private static final int WRITE_FAILED = -2;

    private final String devId;

    public TYCloudCamera(String devId) {
        this.devId = devId;
    }

    public void queryCloudEvents(ITuyaResultCallback<List<CloudEventBean>> callback) {
        StandInCloud.post(() -> {
            JSONObject device = StandInCloud.deviceState(devId);
            if (device == null) {
                callback.onError("DEVICE_NOT_EXIST", "No device " + devId);
                return;
            }
            callback.onSuccess(list(device, "cloudEvents", CloudEventBean.class));
        });
    }

    public void queryCloudClips(ITuyaResultCallback<List<TimeRangeBean>> callback) {
        StandInCloud.post(() -> {
            JSONObject device = StandInCloud.deviceState(devId);
            if (device == null) {
                callback.onError("DEVICE_NOT_EXIST", "No device " + devId);
                return;
            }
            callback.onSuccess(list(device, "cloudClips", TimeRangeBean.class));
        });
    }

    private static <T> List<T> list(JSONObject device, String key, Class<T> type) {
        JSONArray array = device.getJSONArray(key);
        return array == null ? new ArrayList<>() : array.toJavaList(type);
    }

    /** Whether one of the camera's clips or event videos holds the whole range. */
    private boolean stored(int startTime, int endTime) {
        JSONObject device = StandInCloud.deviceState(devId);
        if (device == null || startTime >= endTime) {
            return false;
        }
        for (TimeRangeBean clip : list(device, "cloudClips", TimeRangeBean.class)) {
            if (clip.getStartTime() <= startTime && endTime <= clip.getEndTime()) {
                return true;
            }
        }
        for (CloudEventBean event : list(device, "cloudEvents", CloudEventBean.class)) {
            if (event.getVideoStartTime() <= startTime && endTime <= event.getVideoEndTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty body: the listener is neither stored nor ever called, whereas the real method
     * registers it.
     */
    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener listener) {
    }

    @Override
    public void removeOnP2PCameraListener() {
    }

    /**
     * Empty body: nothing is bound to the view, so no cloud video is drawn in it, unlike the real
     * SDK, which renders into the view it is given.
     */
    @Override
    public void generateCloudCameraView(IRegistorIOTCListener view) {
    }

    @Override
    public void playCloudDataWithStartTime(int startTime, int endTime, boolean isEvent, OperationCallBack callBack,
                                           OperationCallBack finishCallBack) {
        StandInCloud.post(() -> {
            if (!stored(startTime, endTime)) {
                callBack.onFailure(0, 0, NOT_STORED, this);
                return;
            }
            callBack.onSuccess(0, 0, "", this);
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishCallBack.onSuccess(0, 0, "", this),
                    (endTime - startTime) * 1000L);
        });
    }

    @Override
    public void startCloudDataDownload(int startTime, int endTime, String folderPath, String fileName,
                                       OperationCallBack callBack, ProgressCallBack progressCallBack,
                                       OperationCallBack finishedCallBack) {
        StandInCloud.post(() -> {
            if (!stored(startTime, endTime)) {
                callBack.onFailure(0, 0, NOT_STORED, this);
                return;
            }
            callBack.onSuccess(0, 0, "", this);
            File file = new File(folderPath, fileName + ".mp4");
            try (Writer out = new FileWriter(file)) {
                for (int second = startTime; second < endTime; second++) {
                    out.write(devId + " " + second + "\n");
                    progressCallBack.onProgress(0, 0, (second - startTime + 1) * 100 / (endTime - startTime), this);
                }
            } catch (IOException e) {
                finishedCallBack.onFailure(0, 0, WRITE_FAILED, this);
                return;
            }
            finishedCallBack.onSuccess(0, 0, file.getPath(), this);
        });
    }
}
