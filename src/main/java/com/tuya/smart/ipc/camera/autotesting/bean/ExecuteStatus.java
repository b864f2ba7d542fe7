/*
 * Progress states of one case in a running program, as held by ExecuteCaseBean.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

public enum ExecuteStatus {
    WAIT, BEGIN, FAILED, SUCCEED
}
