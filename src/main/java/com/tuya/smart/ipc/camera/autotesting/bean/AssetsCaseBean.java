/*
 * Wraps the cases read from a case_list asset; entries share the platform's case-detail shape, so
 * one mapper serves both.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.List;

/**
 * Content of the case_list_*.json assets.
 */
public class AssetsCaseBean {
    private List<ApiCaseDetailBean> caseList;

    public List<ApiCaseDetailBean> getCaseList() {
        return caseList;
    }

    public void setCaseList(List<ApiCaseDetailBean> caseList) {
        this.caseList = caseList;
    }
}
