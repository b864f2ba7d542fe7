/*
 * Stand-in for the vendor camera SDK bean of the same name (no registry serves it): a stretch of
 * cloud video, in seconds since the epoch; read from the stand-in state by fastjson.
 */
package com.tuya.smart.camera.middleware.cloud.bean;

public class TimeRangeBean {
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
