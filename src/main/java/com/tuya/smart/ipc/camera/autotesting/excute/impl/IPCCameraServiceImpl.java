/*
 * Runs automated camera test tasks against a single device. resultCommand maps each task's type to
 * one asynchronous P2P operation on IPCP2PDebugToolServiceImpl. Each operation creates a fresh
 * TaskResult and fills it in from the success or failure callback. sendMsg then either re-runs a
 * failed task while retries remain or posts the result on the SDK event bus. The current task and
 * its retry counter are shared across calls and are reset whenever a different Task object
 * arrives. destroyTestCase sets a flag that stops any further results from being posted, then
 * tears down the connection.
 */
package com.tuya.smart.ipc.camera.autotesting.excute.impl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.camera.ipccamerasdk.bean.MonthDays;
import com.tuya.smart.camera.ipccamerasdk.business.CameraBusiness;
import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.bean.Task;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult;
import com.tuya.smart.ipc.camera.autotesting.excute.ConfigCmdType;
import com.tuya.smart.ipc.camera.autotesting.excute.ILogger;
import com.tuya.smart.ipc.camera.autotesting.excute.IPCCameraService;
import com.tuya.smart.ipc.camera.autotesting.excute.bean.RecordInfoBean;
import com.tuya.smart.ipc.camera.autotesting.excute.bean.TimePieceBean;
import com.tuya.smart.ipc.debugtool.api.OperationDebugAPICallBack;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IPCCameraServiceImpl implements IPCCameraService {


    private CameraBusiness business;

    /**
     * Every task handler in this class sends its request through this object, which is bound to
     * mDevId.
     */
    private IPCP2PDebugToolServiceImpl mp2pService;

    private String mDevId;

    /**
     * Compared by reference in resultCommand to tell a retry of the same Task object from a new
     * task.
     */
    private Task mCurrentTask;

    /**
     * Number of retries already made for mCurrentTask. sendMsg compares it with the task's retry
     * count.
     */
    private int mCurrentTaskExecuteCount = 0;


    private static final String TAG = "IPCCameraServiceImpl";

    /**
     * May be null. sendMsg checks for null before logging, and destroyTestCase clears it.
     */
    private ILogger logger;

    /**
     * Once true, sendMsg drops every result, including retries of failed tasks.
     */
    private boolean destroy;

    /**
     * The device id is given both to the P2P service and to mDevId. The snapshot and recording
     * folders are named after mDevId.
     */
    public IPCCameraServiceImpl(String devId) {
        mp2pService = new IPCP2PDebugToolServiceImpl(devId);
        mDevId = devId;
        business = new CameraBusiness();
    }


    @Override
    public void setLogger(ILogger logger) {
        this.logger = logger;
    }


    @Override
    public void generateView(Object view) {
        mp2pService.generateView(view);
    }

    @Override
    public void recycle() {
        // Only the task is cleared. The counter is reset on the next resultCommand, because any
        // incoming task then differs from null.
        mCurrentTask = null;
    }

    @Override
    public void resultCommand(Task task) {

        // On a retry, sendMsg calls this method again with the same Task object, so the counter is
        // kept. Any other object starts again at 0.
        if (mCurrentTask != task) {
            mCurrentTask = task;
            mCurrentTaskExecuteCount = 0;
        }

        Log.d(TAG, task.toString());

        // Each case only starts an asynchronous request and returns. The outcome arrives later
        // through that request's callback and goes to sendMsg.
        ConfigCmdType cmd = ConfigCmdType.vaulesOf(task.getType());

        switch (cmd) {
            case P2P_CONNECT:
                p2pConnect(task);
                break;
            case P2P_DISCONNECT:
                p2pDisconnect(task);
                break;
            case P2P_GET_VIDEO_CLARITY:
                p2pGetVideoClarity(task);
                break;
            case P2P_SET_VIDEO_CLARITY_LOW:
                p2pSetVideoClarity(task, 2);
                break;
            case P2P_SET_VIDEO_CLARITY_HIGH:
                p2pSetVideoClarity(task, 4);
                break;
            case P2P_START_PREVIEW:
                p2pStartPreview(task);
                break;
            case P2P_STOP_PREVIEW:
                p2pStopPreview(task);
                break;
            case P2P_MUTE_ON:
                p2pMute(task, 0);
                break;
            case P2P_MUTE_OFF:
                p2pMute(task, 1);
                break;
            case P2P_SNAPSHOT:
                p2pSnapshot(task);
                break;
            case P2P_START_RECORD:
                p2pStartRecord(task);
                break;
            case P2P_STOP_RECORD:
                p2pStopRecord(task);
                break;
            case P2P_QUERY_PLAYBACK_BY_MONTH:
                p2pQueryPlaybackByMonth(task);
                break;
            case P2P_QUERY_PLAYBACK_BY_DAY:
                p2pQueryPlaybackByDay(task);
                break;
            case P2P_START_PLAYBACK:
                p2pStartplayback(task);
                break;

            case P2P_PAUSE_PLAYBACK:
                p2ppausePlayback(task);
                break;
            case P2P_RESUME_PLAYBACK:
                p2pResumePlayback(task);
                break;
            case P2P_STOP_PLAYBACK:
                p2pStopplayback(task);
                break;
            case P2P_TALK_START:
                p2pStartTalk(task);
                break;
            case P2P_TALK_STOP:
                p2pStopTalk(task);
                break;
        }

    }

    /**
     * The pattern used by most handlers: on success, mark the result successful, stamp the end
     * time and report it. On failure, store the session and error code from errInfo without an end
     * time. Either way, sendMsg decides whether to retry or post.
     */
    private void p2pStopTalk(final Task task) {
        final TaskResult result = createTaskResult(task);

        mp2pService.p2pStopTalk(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                result.setSuccess(true);

                result.setEndTime(System.currentTimeMillis());
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });
    }

    /**
     * Same flow as stopping talk. The reply data is ignored, so only success and timing are
     * reported.
     */
    private void p2pStartTalk(final Task task) {
        final TaskResult result = createTaskResult(task);

        mp2pService.p2pStartTalk(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                result.setSuccess(true);
                result.setEndTime(System.currentTimeMillis());
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });
    }

    /**
     * No reply data is kept. Success carries just the flag and the end time.
     */
    private void p2pStopplayback(final Task task) {
        final TaskResult result = createTaskResult(task);

        mp2pService.p2pStopplayback(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                result.setSuccess(true);
                result.setEndTime(System.currentTimeMillis());
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });
    }

    /**
     * Resumes a playback started by an earlier task. Nothing in this class checks that playback
     * was paused first.
     */
    private void p2pResumePlayback(final Task task) {
        final TaskResult result = createTaskResult(task);

        mp2pService.p2pResumePlayback(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                result.setSuccess(true);
                result.setEndTime(System.currentTimeMillis());
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });


    }

    /**
     * Same callback handling as resume. The reply payload is not stored.
     */
    private void p2ppausePlayback(final Task task) {
        final TaskResult result = createTaskResult(task);

        mp2pService.p2ppausePlayback(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                result.setSuccess(true);
                result.setEndTime(System.currentTimeMillis());
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });


    }

    /**
     * The three values must be Strings holding integers. A non-String value fails the cast, and
     * non-numeric text makes Integer.parseInt throw. Both happen here, before any request is sent,
     * so neither reaches sendMsg. The keys match those that p2pQueryPlaybackByDay puts in its
     * exts.
     */
    private void p2pStartplayback(final Task task) {

        final TaskResult result = createTaskResult(task);

        String startTime = (String) task.getCommand().get("startTime");
        String endTime = (String) task.getCommand().get("endTime");
        String playTime = (String) task.getCommand().get("playTime");

        mp2pService.p2pstartplayback(Integer.parseInt(startTime), Integer.parseInt(endTime), Integer.parseInt(playTime), new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Unlike most handlers, success here leaves the end time unset.
                result.setSuccess(true);
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });
    }

    /**
     * year, month and day are cast and parsed like the playback times. A bad value throws before
     * the request is made.
     */
    private void p2pQueryPlaybackByDay(final Task task) {
        final TaskResult result = createTaskResult(task);

        String year = (String) task.getCommand().get("year");
        String month = (String) task.getCommand().get("month");
        String day = (String) task.getCommand().get("day");

        mp2pService.p2pQueryPlaybackByDay(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                try {
                    // A null bean or a count of 0 counts as a failure. Otherwise only the first
                    // time piece in the list is used.
                    RecordInfoBean recordInfoBean = JSONObject.parseObject(data, RecordInfoBean.class);
                    if (recordInfoBean == null
                            || recordInfoBean.getCount() == 0) {

                        result.setSuccess(false);
                        result.setErrorCode("time piece is empty");
                    } else {
                        List<TimePieceBean> timeBeans = recordInfoBean.getItems();
                        if (timeBeans != null && timeBeans.size() != 0) {
                            TimePieceBean bean = timeBeans.get(0);

                            Map<String, Object> map = new HashMap<>();

                            map.put("startTime", bean.getStartTime());
                            map.put("endTime", bean.getEndTime());
                            // playTime gets the first segment's start time, the same value stored
                            // under startTime.
                            map.put("playTime", bean.getStartTime());

                            result.setExts(map);
                            result.setSuccess(true);
                        } else {
                            // A non-zero count with a null or empty item list sets only the error
                            // code. The success flag is left as it was on the new TaskResult.
                            result.setErrorCode("time piece is empty");
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from the getters becomes a failure whose code
                    // includes the exception's message. Execution still reaches the single sendMsg
                    // below.
                    e.printStackTrace();

                    result.setSuccess(false);
                    result.setErrorCode("timeBean params error " + e.getMessage());
                }


                // Every path through the try and catch ends here, so exactly one report is made
                // per reply.
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });

    }

    /**
     * year and month are cast and parsed before the request. Invalid input throws here rather than
     * producing a TaskResult.
     */
    private void p2pQueryPlaybackByMonth(final Task task) {
        final TaskResult result = createTaskResult(task);

        String year = (String) task.getCommand().get("year");
        String month = (String) task.getCommand().get("month");

        mp2pService.p2pQueryPlaybackByMonth(Integer.parseInt(year), Integer.parseInt(month), new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // A parse exception is only printed. days stays null, which the check below treats
                // as an empty reply.
                MonthDays days = null;
                try {
                    days = JSONObject.parseObject(data, MonthDays.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<String> ds = days == null ? null : days.getDataDays();
                if (ds == null || ds.isEmpty()) {
                    result.setSuccess(false);
                    // No recorded days (or an empty, null or malformed reply) is reported as a
                    // failure with a local code of -40001, formatted like device errors. Example:
                    // "sessionId:3,errCode:-40001".
                    result.setErrorCode(errInfo(sessionId, -40001));
                    sendMsg(result);
                    // Returning here means the reply is reported once, as a failure, and the code
                    // below never runs.
                    return;
                }
                // use the latest day that has recordings
                String day = ds.get(ds.size() - 1);

                Map<String, Object> map = new HashMap<>();
                map.put("day", day);
                // Only the chosen day string is returned in exts. No end time is set on this
                // success path.
                result.setExts(map);

                result.setSuccess(true);
                sendMsg(result);

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });


    }

    /**
     * The clarity argument is passed through unchanged. The reply's data string, not the requested
     * value, is what gets stored under "clarity".
     */
    private void p2pSetVideoClarity(final Task task, int clarity) {

        final TaskResult result = createTaskResult(task);

        mp2pService.p2pSetVideoClarity(clarity, new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Map<String, Object> map = new HashMap<>();
                map.put("clarity", data);
                result.setExts(map);

                result.setSuccess(true);
                result.setEndTime(System.currentTimeMillis());
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });

    }

    /**
     * Reads the current clarity. The reply string is stored under "clarity" exactly as received,
     * without parsing.
     */
    private void p2pGetVideoClarity(final Task task) {

        final TaskResult result = createTaskResult(task);

        mp2pService.p2pGetVideoClarity(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Map<String, Object> map = new HashMap<>();
                map.put("clarity", data);

                result.setSuccess(true);
                result.setExts(map);
                result.setEndTime(System.currentTimeMillis());
                sendMsg(result);


            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });

    }

    private void p2pSnapshot(final Task task) {
        final TaskResult result = createTaskResult(task);

        // Builds the per-device snapshot folder and creates it if missing, before the request
        // starts.
        String savePath = recordSnapshotPath(mDevId);

        mp2pService.p2pSnapshot(getContext(), savePath, new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                Map<String, Object> map = new HashMap<>();
                // picPath holds whatever string the reply's data carries.
                map.put("picPath", data);

                result.setSuccess(true);
                result.setExts(map);
                result.setEndTime(System.currentTimeMillis());
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });

    }

    private void p2pStopRecord(final Task task) {
        final TaskResult result = createTaskResult(task);

        // The reply data is kept as thumbPath. No end time is set on success.
        mp2pService.p2pStopRecord(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                result.setSuccess(true);
                Map<String, Object> map = new HashMap<>();
                map.put("thumbPath", data);
                result.setExts(map);
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });


    }

    private void p2pStartRecord(final Task task) {
        final TaskResult result = createTaskResult(task);

        // Recordings go to the per-device Thumbnail folder. Each file is named with the current
        // time in milliseconds as a string.
        String path = recordPath(mDevId);
        String fileName = String.valueOf(System.currentTimeMillis());

        mp2pService.p2pStartRecord(getContext(), path, fileName, new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                result.setSuccess(true);
                result.setEndTime(System.currentTimeMillis());
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });

    }

    private void p2pMute(final Task task, int param) {

        final TaskResult result = createTaskResult(task);

        // The mute parameter is passed through unchanged, and the reply's data string is stored
        // under "mute".
        mp2pService.p2pMute(param, new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                result.setSuccess(true);
                Map<String, Object> map = new HashMap<>();
                map.put("mute", data);
                result.setExts(map);

                result.setEndTime(System.currentTimeMillis());
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });

    }

    /**
     * Same handling as starting preview: the result records only success and the end time.
     */
    private void p2pStopPreview(final Task task) {


        final TaskResult result = createTaskResult(task);

        mp2pService.p2pStopPreview(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                result.setSuccess(true);
                result.setEndTime(System.currentTimeMillis());
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });


    }

    private void p2pStartPreview(final Task task) {
        final TaskResult result = createTaskResult(task);

        mp2pService.p2pStartPreview(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                result.setSuccess(true);
                result.setEndTime(System.currentTimeMillis());
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });

    }

    /**
     * Uses the same disconnect call that destroyTestCase makes, but with a callback so the result
     * is reported.
     */
    private void p2pDisconnect(final Task task) {
        final TaskResult result = createTaskResult(task);

        mp2pService.disconnect(new OperationDebugAPICallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                result.setSuccess(true);
                result.setEndTime(System.currentTimeMillis());
                sendMsg(result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }
        });
    }


    /**
     * Whether the device is connected is learned only from this callback. No field here records
     * the connection state.
     */
    private void p2pConnect(final Task task) {
        final TaskResult result = createTaskResult(task);

        mp2pService.p2pConnect(new OperationDebugAPICallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

                result.setSuccess(true);
                result.setEndTime(System.currentTimeMillis());
                sendMsg(result);

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                result.setSuccess(false);
                result.setErrorCode(errInfo(sessionId, errCode));
                sendMsg(result);

            }


        });

    }

    /**
     * T can be any type, but retries apply only to a TaskResult. Any other message is posted
     * directly. Example with a retry count of 2: the first failure raises the counter from 0 to 1
     * and re-runs the task, and the second raises it to 2 and re-runs it. On the third failure 2 <
     * 2 is false, so that failure is posted. A task therefore runs at most retryCount + 1 times.
     */
    private <T> void sendMsg(T msg) {

        if (destroy) {
            // Results from callbacks that fire after destroyTestCase are dropped here.
            return;
        }

        if (msg instanceof TaskResult) {
            TaskResult res = (TaskResult) msg;
            if (!res.isSuccess()) {
                Task task = res.getTask();
                // retry the failed task until its retry count is used up
                if (mCurrentTaskExecuteCount < task.getRetryCount()) {
                    mCurrentTaskExecuteCount++;
                    if (logger != null) {
                        // First the device or local error code is logged, then a localized retry
                        // line formatted with the updated attempt number.
                        logger.updateLog(res.getErrorCode());
                        Resources rs = TuyaSmartSdk.getApplication().getResources();

                        logger.updateLog(String.format(
                                rs.getString(R.string.camera_auto_execute_log4),
                                mCurrentTaskExecuteCount
                        ));
                    }
                    // The new attempt creates its own TaskResult. This failed result is never
                    // posted, and the counter survives because the same Task object is passed back
                    // in.
                    resultCommand(task);
                    return;
                }
            }
        }
        // Successes, final failures and non-TaskResult messages all reach their subscribers
        // through the SDK's event bus.
        TuyaSdk.getEventBus().post(msg);

    }


    /**
     * Joins a fixed prefix, the uid and the current time in milliseconds. For example, uid "u1"
     * yields "ipc_p2p_android_u1_" followed by the timestamp digits.
     */
    public static String getClientTraceId(String uid) {
        return "ipc_p2p_android_" + uid + "_" + System.currentTimeMillis();
    }

    /**
     * Builds <external storage>/Camera/<devId>/ with a trailing slash and creates any missing
     * folders. The path is returned whether or not mkdirs succeeds.
     */
    public static String recordSnapshotPath(String devId) {

        StringBuilder builder = new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/").append("Camera").append("/").append(devId).append("/");
        File file = new File(builder.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        return builder.toString();
    }

    /**
     * Like recordSnapshotPath, but with a Thumbnail folder before the device id. For example,
     * devId "d1" gives <external storage>/Camera/Thumbnail/d1/.
     */
    public static String recordPath(String devId) {
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/").append("Camera").append("/").append("Thumbnail").append("/").append(devId).append("/");
        File file = new File(builder.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        return builder.toString();
    }

    /**
     * Each attempt gets its own result, linked to the Task that sendMsg reads for the retry count.
     */
    private TaskResult createTaskResult(Task task) {
        TaskResult result = new TaskResult();
        result.setTask(task);
        return result;
    }


    /**
     * Clearing the logger and setting the flag before disconnecting means any callback fired
     * during teardown is neither logged nor posted.
     */
    @Override
    public void destroyTestCase() {
        logger = null;
        destroy = true;
        mp2pService.disconnect(null);
        mp2pService.destroyP2P();
    }

    /**
     * Used by every failure callback. The request id is not included, only the session id and the
     * code.
     */
    private String errInfo(int sessionId, int errCode) {
        return String.format("sessionId:%1$d,errCode:%2$d", sessionId, errCode);
    }


    /**
     * The application instance held by the SDK. It serves as the Context for the snapshot and
     * recording requests.
     */
    private Context getContext() {
        return TuyaSdk.getApplication();
    }
}
