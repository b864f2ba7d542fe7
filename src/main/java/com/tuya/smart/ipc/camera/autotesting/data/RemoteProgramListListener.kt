/*
 * Turns a network program-list response into PlatformProgramBean summaries for the caller's
 * callback, or forwards a failure's message under code "-10001". The result has the same shape as
 * LocalRepo.getProgramList.
 */
package com.tuya.smart.ipc.camera.autotesting.data

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.ApiProgramListBean
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean

class RemoteProgramListListener(private val iTuyaResultCallback: ITuyaResultCallback<List<PlatformProgramBean>>):Business.ResultListener<ApiProgramListBean> {
    override fun onSuccess(
        businessResponse: BusinessResponse,
        apiProgramListBean: ApiProgramListBean,
        s: String?
    ) {
        // A null or empty datas list is reported as success with an empty list, not as an error.
        if(apiProgramListBean.datas.isNullOrEmpty()){
            iTuyaResultCallback.onSuccess(emptyList())
        }else{
            iTuyaResultCallback.onSuccess(apiProgramListBean.datas!!.map {
                PlatformProgramBean(
                    it.name,
                    it.repeatCount,
                    it.caseCount,
                    it.repeatLinkCount,
                    it.identifier.toString())
            })
        }
    }
    override fun onFailure(
        businessResponse: BusinessResponse?,
        apiProgramListBean: ApiProgramListBean?,
        s: String?
    ) {
        iTuyaResultCallback.onError("-10001",s)
    }
}
