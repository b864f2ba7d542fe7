/*
 * One recorded stretch from the camera's day query. Start and end are in seconds since 1970, so a
 * piece's length is endTime minus startTime.
 */
package com.tuya.smart.ipc.camera.autotesting.excute.bean;

/**
 * One recording, in seconds since 1970.
 */
public class TimePieceBean {
    private int startTime;
    private int endTime;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
