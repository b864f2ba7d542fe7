package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One step of a task link: a P2P command (type names a ConfigCmdType constant), its arguments as
 * text, and how often the service retries it after a failure.
 */
public class Task {
    private String name;
    private String type;
    private Map<String, Object> command = new HashMap<>();
    private int retryCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, Object> getCommand() {
        return command;
    }

    public void setCommand(Map<String, Object> command) {
        this.command = command;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public String toString() {
        return name + "(" + type + ", " + command + ", retry " + retryCount + ")";
    }
}
