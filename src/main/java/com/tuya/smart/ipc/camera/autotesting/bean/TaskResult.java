/*
 * Records one run of a test item: its case and task link, repeat and success counts, pass or fail
 * with an error code, timing, and an optional map of extras. The constructor stamps start and end
 * with the same clock reading, so the derived duration is zero until both are set. Instances are
 * plain mutable beans that the result cache turns into JSON and reads back.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * 测试项结果
 */

public class TaskResult {
    private int caseIndex;
    private int taskLinkIndex;
    private int repeatCount;
    private int sucCount;
    private String taskLinkName;
    private String caseName;
    private String programId;
    private Task task;
    private boolean isSuccess;
    private long spendTime;
    /**
     * Starts as an empty string rather than null, and setErrorCode keeps it that way because it
     * ignores null or empty input.
     */
    private String errorCode = "";
    private long startTime;
    private long endTime;
    private Map<String, Object> exts;

    public TaskResult() {
        endTime = startTime = System.currentTimeMillis();
    }

    public String getTaskLinkName() {
        return taskLinkName;
    }

    public void setTaskLinkName(String taskLinkName) {
        this.taskLinkName = taskLinkName;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setSpendTime(long time) {
        spendTime = time;
    }

    public int getCaseIndex() {
        return caseIndex;
    }

    public void setCaseIndex(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    public int getTaskLinkIndex() {
        return taskLinkIndex;
    }

    public void setTaskLinkIndex(int taskLinkIndex) {
        this.taskLinkIndex = taskLinkIndex;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getSucCount() {
        return sucCount;
    }

    public void setSucCount(int sucCount) {
        this.sucCount = sucCount;
    }

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        this.isSuccess = success;
    }

    public long getSpendTime() {
        // Derived from the two timestamps, not from the spendTime field: a start of 1000 and an
        // end of 1450 give 450.
        return endTime - startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        // A null or empty code leaves the current one in place, so a later empty value does not
        // wipe a failure code.
        if (!TextUtils.isEmpty(errorCode)) this.errorCode = errorCode;
    }

    public Map<String, Object> getExts() {
        return exts;
    }

    public void setExts(Map<String, Object> exts) {
        this.exts = exts;
    }

    @Override
    public String toString() {
        // The error code appears only for failed results; the timing line prints the stored
        // spendTime field next to both timestamps.
        return "isSuccess=" + isSuccess + (isSuccess ? "" : ", errorCode='" + errorCode + "'") +
                "\nspendTime=" + spendTime + ", startTime=" + startTime + ", endTime=" + endTime +
                "\ntask=" + task + ", exts=" + exts;
    }
}
