/*
 * A runnable program as BeanMapper builds it from a program detail: its text id, name, run count,
 * its cases and two derived counts. caseCount is the size of the case list, and repeatLinkCount
 * counts the task links, across all cases, whose repeat count is above zero.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A program: its cases, how often it runs (repeatCount), and how many of its task links repeat.
 */
public class TestProgram {
    private String programId;
    private String name;
    private int repeatCount;
    /**
     * The setters do not keep this in step with testCases; BeanMapper sets both together.
     */
    private int caseCount;
    private int repeatLinkCount;
    private List<TestCase> testCases = new ArrayList<>();

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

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

    public int getCaseCount() {
        return caseCount;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public int getRepeatLinkCount() {
        return repeatLinkCount;
    }

    public void setRepeatLinkCount(int repeatLinkCount) {
        this.repeatLinkCount = repeatLinkCount;
    }

    public List<TestCase> getTestCases() {
        return testCases;
    }

    public void setTestCases(List<TestCase> testCases) {
        this.testCases = testCases;
    }
}
