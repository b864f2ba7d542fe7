package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.List;

/**
 * The platform's answer to the case list request: its cases, without their task links.
 */
public class ApiCaseListBean {
    private List<ApiCaseDetailBean> datas;

    public List<ApiCaseDetailBean> getDatas() {
        return datas;
    }

    public void setDatas(List<ApiCaseDetailBean> datas) {
        this.datas = datas;
    }
}
