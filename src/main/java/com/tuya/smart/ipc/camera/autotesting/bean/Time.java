/*
 * Stores the prepare and await delays that some test items use; a plain Serializable pair with no
 * checks, where the no-argument constructor leaves both at zero.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.io.Serializable;

/**
 * 部分测试项包含延时设置，此类用于存储准备&等待时间
 */

public class Time implements Serializable {
    private int await;
    private int prepare;

    public Time() {
    }

    public Time(int await, int prepare) {
        this.await = await;
        this.prepare = prepare;
    }

    public int getAwait() {
        return await;
    }

    public void setAwait(int await) {
        this.await = await;
    }

    public int getPrepare() {
        return prepare;
    }

    public void setPrepare(int prepare) {
        this.prepare = prepare;
    }
}
