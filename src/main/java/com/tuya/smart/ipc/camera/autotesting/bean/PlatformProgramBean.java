/*
 * Immutable list row for one program, set once through the constructor and read by
 * ProgramDelegate. ProgramDelegate shows the name and the three counts, and passes programId to
 * the case list screen on a tap.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

/**
 * A row of the program list. Final, so Kotlin's List<PlatformProgramBean> needs no wildcard.
 */
public final class PlatformProgramBean {
    private final String name;
    private final int repeatCount;
    private final int caseCount;
    private final int repeatLinkCount;
    /**
     * Handed as is to AutoTestingCaseListActivity.start; TestProgram keeps its id as text too.
     */
    private final String programId;

    public PlatformProgramBean(String name, int repeatCount, int caseCount, int repeatLinkCount, String programId) {
        this.name = name;
        this.repeatCount = repeatCount;
        this.caseCount = caseCount;
        this.repeatLinkCount = repeatLinkCount;
        this.programId = programId;
    }

    public String getName() {
        return name;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getCaseCount() {
        return caseCount;
    }

    public int getRepeatLinkCount() {
        return repeatLinkCount;
    }

    public String getProgramId() {
        return programId;
    }
}
