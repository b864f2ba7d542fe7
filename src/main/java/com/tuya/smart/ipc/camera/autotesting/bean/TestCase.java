/*
 * A runnable case holding its id, name, description and the task links it runs; BeanMapper fills
 * it from a case detail bean.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.ArrayList;
import java.util.List;

public class TestCase {
    private String caseId;
    private String name;
    private String description;
    /**
     * Starts empty, and BeanMapper leaves it so when the source has no links, so BeanMapper's loop
     * over the links needs no null check.
     */
    private List<TaskLink> taskLinks = new ArrayList<>();

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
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
