/*
 * Holds one final string; the private constructor means instances are made only through
 * getInstance, which returns a new object on every call.
 */
package com.tuya.appsdk.sample.device.mgt.bean;

public class RefushViewMessage {
    public final String message;

    public static RefushViewMessage getInstance(String message){
        return  new RefushViewMessage(message);
    }

    private RefushViewMessage(String message) {
        this.message = message;
    }
}
