package com.tuya.smart.ipc.camera.autotesting.bean;

/**
 * A row of a case list. Final, so Kotlin's List<PlatformCaseBean> needs no wildcard.
 */
public final class PlatformCaseBean {
    private final String name;
    private final String caseId;
    private final String description;

    public PlatformCaseBean(String name, String caseId, String description) {
        this.name = name;
        this.caseId = caseId;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getDescription() {
        return description;
    }
}
