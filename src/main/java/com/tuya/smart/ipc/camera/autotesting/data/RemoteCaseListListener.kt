/*
 * Turns a network case-list response into PlatformCaseBean summaries for the caller's callback, or
 * forwards a failure's message under code "-10001". The bean parameters of onSuccess are declared
 * non-null, unlike those of onFailure.
 */
package com.tuya.smart.ipc.camera.autotesting.data

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.ApiCaseListBean
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean

internal class RemoteCaseListListener(private val iTuyaResultCallback: ITuyaResultCallback<List<PlatformCaseBean>>):Business.ResultListener<ApiCaseListBean> {
    override fun onSuccess(
        businessResponse: BusinessResponse,
        apiCaseListBean: ApiCaseListBean,
        s: String?
    ) {
        // A null or empty datas list counts as success with an empty list, so the caller cannot
        // tell "no cases" from a missing field.
        if(apiCaseListBean.datas.isNullOrEmpty()){
            iTuyaResultCallback.onSuccess(emptyList())
        }else{
            iTuyaResultCallback.onSuccess(apiCaseListBean.datas!!.map {
                // identifier becomes the String case id through toString; name and description are
                // passed through as they are.
                PlatformCaseBean(it.name,it.identifier.toString(),it.description)
            })
        }
    }
    override fun onFailure(
        businessResponse: BusinessResponse?,
        apiCaseListBean: ApiCaseListBean?,
        s: String?
    ) {
        iTuyaResultCallback.onError("-10001",s)
    }
}
