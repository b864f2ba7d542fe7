/*
 * A mutable holder with no logic of its own. Its getters return exactly what was last set, or the
 * field defaults before any setter runs.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.List;

/**
 * A case as the platform serves it; the case asset files hold the same shape.
 */
public class ApiCaseDetailBean {
    /**
     * A numeric id, unlike the String case ids that the case list screen passes to the
     * repositories.
     */
    private long identifier;
    private String name;
    private String description;
    /**
     * Uses the same TaskLink type that the run screen executes. The list is stored and returned as
     * given, not copied.
     */
    private List<TaskLink> taskLinks;

    public long getIdentifier() {
        return identifier;
    }

    public void setIdentifier(long identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<TaskLink> getTaskLinks() {
        return taskLinks;
    }

    public void setTaskLinks(List<TaskLink> taskLinks) {
        this.taskLinks = taskLinks;
    }
}
