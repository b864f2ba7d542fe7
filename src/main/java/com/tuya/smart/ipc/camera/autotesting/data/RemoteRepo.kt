/*
 * Serves programs and cases from the platform. Each IRepo call is forwarded to one
 * PlatformBusiness, with the caller's callback wrapped in a listener made for that request.
 * Nothing is prepared, so init reports success at once and destroy is empty.
 */
package com.tuya.smart.ipc.camera.autotesting.data

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram
import com.tuya.smart.ipc.camera.autotesting.business.PlatformBusiness

/** The platform's programs and cases; every answer arrives on the main thread. */
class RemoteRepo : IRepo {
    private val business = PlatformBusiness()

    /**
     * Calls back with true on the caller's own thread, before returning.
     */
    override fun init(iTuyaResultCallback: ITuyaResultCallback<Boolean>) = iTuyaResultCallback.onSuccess(true)

    override fun destroy() {
    }

    override fun getProgramList(page: Int, size: Int, iTuyaResultCallback: ITuyaResultCallback<List<PlatformProgramBean>>) =
        business.getProgramList(page, size, RemoteProgramListListener(iTuyaResultCallback))

    override fun getCaseList(page: Int, size: Int, iTuyaResultCallback: ITuyaResultCallback<List<PlatformCaseBean>>) =
        business.getCaseList(page, size, RemoteCaseListListener(iTuyaResultCallback))

    /**
     * The text id goes to the platform as is.
     */
    override fun getProgramDetail(id: String, iTuyaResultCallback: ITuyaResultCallback<TestProgram>) =
        business.getProgramDetail(id, RemoteProgramDetailListener(iTuyaResultCallback))

    override fun getCaseDetail(programId: String?, caseId: String, iTuyaResultCallback: ITuyaResultCallback<TestCase>) =
        business.getCaseDetail(caseId, RemoteCaseDetailListener(iTuyaResultCallback))
}
