/*
 * Holds one program's detail as parsed from the platform or from a program asset; BeanMapper.map
 * turns it into a TestProgram and maps each entry of caseList into a TestCase.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.List;

/**
 * A program as the platform serves it; the program asset files hold the same shape.
 */
public class ApiProgramDetailBean {
    private long identifier;
    private String name;
    private int repeatCount;
    /**
     * May be null; BeanMapper then builds a program with no cases, a case count of 0 and no
     * repeating links.
     */
    private List<ApiCaseDetailBean> caseList;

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

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public List<ApiCaseDetailBean> getCaseList() {
        return caseList;
    }

    public void setCaseList(List<ApiCaseDetailBean> caseList) {
        this.caseList = caseList;
    }
}
