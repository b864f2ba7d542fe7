/*
 * Common contract for the two sources of programs and cases, with every result handed to an
 * ITuyaResultCallback instead of returned. Lists are fetched by page and size, and details by text
 * id.
 */
package com.tuya.smart.ipc.camera.autotesting.data

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram

/** Where programs and cases come from: the assets (LocalRepo) or the platform (RemoteRepo). */
interface IRepo {
    fun init(iTuyaResultCallback: ITuyaResultCallback<Boolean>)

    fun destroy()

    fun getProgramList(page: Int, size: Int, iTuyaResultCallback: ITuyaResultCallback<List<PlatformProgramBean>>)

    fun getCaseList(page: Int, size: Int, iTuyaResultCallback: ITuyaResultCallback<List<PlatformCaseBean>>)

    fun getProgramDetail(id: String, iTuyaResultCallback: ITuyaResultCallback<TestProgram>)

    /**
     * Also takes the owning program's id, which may be null.
     */
    fun getCaseDetail(programId: String?, caseId: String, iTuyaResultCallback: ITuyaResultCallback<TestCase>)
}
