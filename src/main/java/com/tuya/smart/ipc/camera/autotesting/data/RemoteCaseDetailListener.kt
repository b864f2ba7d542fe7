/*
 * Adapts a network result listener for one case's detail to the caller's ITuyaResultCallback. A
 * failure forwards the server message under code "-10001", and a success converts the response
 * bean through BeanMapper before handing it on.
 */
package com.tuya.smart.ipc.camera.autotesting.data

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.ApiCaseDetailBean
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase
import com.tuya.smart.ipc.camera.autotesting.bean.mapper.BeanMapper

class RemoteCaseDetailListener(private val iTuyaResultCallback: ITuyaResultCallback<TestCase>):Business.ResultListener<ApiCaseDetailBean> {
    override fun onFailure(
        businessResponse: BusinessResponse?,
        apiCaseDetailBean: ApiCaseDetailBean?,
        s: String?
    ) {
        iTuyaResultCallback.onError("-10001",s)
    }

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        apiCaseDetailBean: ApiCaseDetailBean?,
        s: String?
    ) {
        // The response bean is nullable and is passed to BeanMapper unchecked.
        iTuyaResultCallback.onSuccess(BeanMapper.map(apiCaseDetailBean))
    }

}
