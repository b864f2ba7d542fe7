/*
 * Adapts a network result listener for one program's detail to the caller's ITuyaResultCallback. A
 * failure forwards the server message under code "-10001", and a success maps the possibly null
 * response bean through BeanMapper into a TestProgram.
 */
package com.tuya.smart.ipc.camera.autotesting.data

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.ApiProgramDetailBean
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram
import com.tuya.smart.ipc.camera.autotesting.bean.mapper.BeanMapper

internal class RemoteProgramDetailListener(private val iTuyaResultCallback: ITuyaResultCallback<TestProgram>):Business.ResultListener<ApiProgramDetailBean> {
    override fun onFailure(
        businessResponse: BusinessResponse?,
        apiProgramDetailBean: ApiProgramDetailBean?,
        s: String?
    ) {
        iTuyaResultCallback.onError("-10001",s)
    }

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        apiProgramDetailBean: ApiProgramDetailBean?,
        s: String?
    ) {
        iTuyaResultCallback.onSuccess(BeanMapper.map(apiProgramDetailBean))
    }
}
