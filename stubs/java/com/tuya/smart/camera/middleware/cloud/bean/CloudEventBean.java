/*
 * Stand-in for the vendor camera SDK's cloud event bean (no registry serves it): a detection event
 * of a camera, read from the stand-in state by fastjson. Times are seconds since the epoch;
 * snapshotUrl is encrypted with encryptKey when v is 2 (see the README for the cipher).
 */
package com.tuya.smart.camera.middleware.cloud.bean;

public class CloudEventBean {
    private String describe;
    private int v;
    private String snapshotUrl;
    private String encryptKey;
    private int startTime;
    private int videoStartTime;
    private int videoEndTime;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getVideoStartTime() {
        return videoStartTime;
    }

    public void setVideoStartTime(int videoStartTime) {
        this.videoStartTime = videoStartTime;
    }

    public int getVideoEndTime() {
        return videoEndTime;
    }

    public void setVideoEndTime(int videoEndTime) {
        this.videoEndTime = videoEndTime;
    }
}
