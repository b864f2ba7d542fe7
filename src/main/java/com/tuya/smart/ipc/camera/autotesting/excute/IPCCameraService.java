package com.tuya.smart.ipc.camera.autotesting.excute;

import com.tuya.smart.ipc.camera.autotesting.bean.Task;

/**
 * Runs tasks on one camera; each task's final TaskResult is posted to the SDK's event bus.
 */
public interface IPCCameraService {
    void setLogger(ILogger logger);

    /** Binds the view the camera's video is drawn in. */
    void generateView(Object view);

    /** Forgets the current task, so running the same task again starts its retries afresh. */
    void recycle();

    void resultCommand(Task task);

    /** Ends the run: no more results, the camera is disconnected and released. */
    void destroyTestCase();
}
