/*
 * Sink for log text, given to IPCCameraService through setLogger.
 */
package com.tuya.smart.ipc.camera.autotesting.excute;

public interface ILogger {
    void updateLog(String log);
}
