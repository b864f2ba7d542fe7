/*
 * Wraps four session-bound calls to the remote test platform: paged program and case lists, and a
 * single case or a single program fetched by id. Each method builds an ApiParams with an API name
 * and version 1.0, adds its post fields, and passes it, the response bean class and the listener
 * to the inherited asyncRequest. Results reach the caller only through the listener.
 */
package com.tuya.smart.ipc.camera.autotesting.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.ipc.camera.autotesting.bean.ApiCaseDetailBean;
import com.tuya.smart.ipc.camera.autotesting.bean.ApiCaseListBean;
import com.tuya.smart.ipc.camera.autotesting.bean.ApiProgramDetailBean;
import com.tuya.smart.ipc.camera.autotesting.bean.ApiProgramListBean;

/**
 * 客户平台业务
 */

public class PlatformBusiness extends Business {

    /**
     * These API names are sent as the request action, and each method below pairs its name with
     * version "1.0".
     */
    private static final String PROGRAM_LIST = "tuya.m.testbookng.ipcsdk.program.list";
    private static final String CASE_LIST = "tuya.m.testbookng.ipcsdk.case.list";
    private static final String CASE_DETAIL = "tuya.m.testbookng.ipcsdk.case.get";
    private static final String PROGRAM_DETAIL = "tuya.m.testbookng.ipcsdk.program.get";

    /**
     * 获取项目列表
     *
     * @param pageIndex
     * @param pageSize
     * @param listener
     */
    public void getProgramList(int pageIndex, int pageSize, ResultListener<ApiProgramListBean> listener) {
        ApiParams apiParams = new ApiParams(PROGRAM_LIST, "1.0");
        // Marks the call as needing a logged-in session, as every call in this class does.
        apiParams.setSessionRequire(true);
        apiParams.putPostData("pageIndex", pageIndex);
        apiParams.putPostData("pageSize", pageSize);
        // The bean class tells asyncRequest which type to deliver to the listener; this method
        // itself returns nothing.
        asyncRequest(apiParams, ApiProgramListBean.class, listener);
    }

    /**
     * 获取用例列表
     *
     * @param pageIndex
     * @param pageSize
     * @param listener
     */
    public void getCaseList(int pageIndex, int pageSize, ResultListener<ApiCaseListBean> listener) {
        ApiParams apiParams = new ApiParams(CASE_LIST, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("pageIndex", pageIndex);
        apiParams.putPostData("pageSize", pageSize);
        asyncRequest(apiParams, ApiCaseListBean.class, listener);
    }


    /**
     * 获取用例详细信息
     *
     * @param caseId
     * @param listener
     */
    public void getCaseDetail(String caseId, ResultListener<ApiCaseDetailBean> listener) {
        ApiParams apiParams = new ApiParams(CASE_DETAIL, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("caseId", caseId);
        asyncRequest(apiParams, ApiCaseDetailBean.class, listener);
    }

    /**
     * 获取项目详细信息，包含具体用例信息
     *
     * @param projectId
     * @param listener
     */
    public void getProgramDetail(String projectId, ResultListener<ApiProgramDetailBean> listener) {
        ApiParams apiParams = new ApiParams(PROGRAM_DETAIL, "1.0");
        apiParams.setSessionRequire(true);
        // The server field is named projId, not projectId like the parameter.
        apiParams.putPostData("projId", projectId);
        asyncRequest(apiParams, ApiProgramDetailBean.class, listener);
    }
}
