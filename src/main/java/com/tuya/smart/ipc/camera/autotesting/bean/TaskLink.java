package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks run in order; a repeat count above zero runs the link that often (recyclable).
 */
public class TaskLink {
    private String name;
    private int repeatCount;
    private List<Task> tasks = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }
}
