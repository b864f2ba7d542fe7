/*
 * Serves test programs and cases from JSON files bundled in the app's assets, choosing the Chinese
 * or English file by device language, through the same IRepo callbacks that the remote listeners
 * fill. init parses both files on a worker thread, maps each entry through BeanMapper into
 * programList and caseList, and sets status. The list and detail getters read only those in-memory
 * lists, and they fail with "-10002" while status is 0. destroy empties both lists and sets status
 * back to 0, so init must run again before any getter can succeed.
 */
package com.tuya.smart.ipc.camera.autotesting.data

import android.os.Build
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.AssetsCaseBean
import com.tuya.smart.ipc.camera.autotesting.bean.AssetsProjectBean
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram
import com.tuya.smart.ipc.camera.autotesting.bean.mapper.BeanMapper
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.CopyOnWriteArrayList

class LocalRepo : IRepo {

    var status = 0       //0 uninitialized, 1 initializing
    /**
     * CopyOnWriteArrayList lets the loader thread replace the contents while getters on other
     * threads iterate over a snapshot of the list.
     */
    val programList = CopyOnWriteArrayList<TestProgram>()
    val caseList = CopyOnWriteArrayList<TestCase>()
    private val ZH = "zh"
    private val EN = "en"

    /**
     * Keys are the only two values getLocale can return, so the !! lookups in init always find a
     * file name.
     */
    private val projNameMap = hashMapOf(
        ZH to "project_list_zh.json",
        EN to "project_list_en.json"
    )
    private val caseNameMap = hashMapOf(
        ZH to "case_list_zh.json",
        EN to "case_list_en.json"
    )

    /**
     * Loads both asset files on a new thread, so the callback fires on that worker thread, not the
     * caller's. Each init replaces the lists' contents; destroy empties them.
     */
    override fun init(iTuyaResultCallback: ITuyaResultCallback<Boolean>) {
        Thread {
            try {
                // Nothing here moves status past 1, whether loading succeeds or fails; only
                // destroy sets it back to 0, and the getters only test for 0.
                status = 1
                val lang = getLocale()
                val assets = TuyaSmartSdk.getApplication().assets
                //projects
                assets.open(projNameMap[lang]!!).run {
                    JSON.parseObject(
                        readText(this),
                        AssetsProjectBean::class.java
                    )
                }.projList.map {
                    BeanMapper.map(it)
                }.apply { programList.clear(); programList.addAll(this) }
                //cases
                assets.open(caseNameMap[lang]!!).run {
                    JSON.parseObject(
                        readText(this),
                        AssetsCaseBean::class.java
                    )
                }.caseList.map {
                    BeanMapper.map(it)
                }.apply { caseList.clear(); caseList.addAll(this) }
                iTuyaResultCallback.onSuccess(true)
            } catch (e: Exception) {
                // A missing asset file reports "-10004"; any other exception, such as malformed
                // JSON or a null list in the parsed bean, reports "-10003".
                when (e) {
                    is FileNotFoundException -> iTuyaResultCallback.onError(
                        "-10004",
                        e.toString()
                    )
                    else -> iTuyaResultCallback.onError("-10003", e.toString())
                }
            }
        }.start()
    }

    /**
     * On API 24+ the first entry of the locale list is used, and older versions fall back to the
     * single locale field. contains maps any language string containing "zh" to ZH, so "zh" gives
     * ZH and "fr" gives EN. Any exception also falls back to EN.
     */
    private fun getLocale(): String {
        return try {
            val locale =
                if (Build.VERSION.SDK_INT >= 24) TuyaSmartSdk.getApplication().resources.configuration.locales.get(
                    0
                ) else TuyaSmartSdk.getApplication().resources.configuration.locale
            val lang = locale.language
            if (lang.contains(ZH)) ZH else EN
        } catch (e: Exception) {
            EN
        }
    }

    override fun destroy() {
        programList.clear()
        caseList.clear()
        status = 0
    }

    /**
     * readLine drops line terminators and the lines are appended with no separator, so a file
     * reading "{\"a\":" then "1}" becomes "{\"a\":1}". InputStreamReader decodes with the platform
     * default charset.
     */
    private fun readText(input: InputStream): String {
        val buffer = StringBuffer()
        BufferedReader(InputStreamReader(input)).use { bufferedReader ->

            do {
                val line = bufferedReader.readLine()
                if (line != null) {
                    buffer.append(line)
                } else {
                    break
                }
            } while (true)
        }
        return buffer.toString()
    }

    /**
     * page and size are not used: the full loaded list is returned as summary beans, one per
     * TestProgram, keeping its programId as the identifier.
     */
    override fun getProgramList(
        page: Int,
        size: Int,
        iTuyaResultCallback: ITuyaResultCallback<List<PlatformProgramBean>>
    ) {
        if (status == 0) {
            iTuyaResultCallback.onError("-10002", "need init")
            return
        }
        iTuyaResultCallback.onSuccess(programList.map {
            PlatformProgramBean(
                it.name,
                it.repeatCount,
                it.caseCount,
                it.repeatLinkCount,
                it.programId
            )
        })
    }

    override fun getCaseList(
        page: Int,
        size: Int,
        iTuyaResultCallback: ITuyaResultCallback<List<PlatformCaseBean>>
    ) {
        if (status == 0) {
            iTuyaResultCallback.onError("-10002", "need init")
            return
        }
        // Null names and descriptions become empty strings, because PlatformCaseBean is built with
        // non-null text here.
        iTuyaResultCallback.onSuccess(caseList.map {
            PlatformCaseBean(
                it.name ?: "",
                it.caseId,
                it.description ?: ""
            )
        })
    }

    override fun getProgramDetail(
        id: String,
        iTuyaResultCallback: ITuyaResultCallback<TestProgram>
    ) {
        if (status == 0) {
            iTuyaResultCallback.onError("-10002", "need init")
            return
        }
        // When no program matches the id, find yields null, and that null is passed to onSuccess
        // instead of an error.
        iTuyaResultCallback.onSuccess(programList.find { it.programId == id })
    }

    override fun getCaseDetail(
        programId: String?,
        caseId: String,
        iTuyaResultCallback: ITuyaResultCallback<TestCase>
    ) {
        if (status == 0) {
            iTuyaResultCallback.onError("-10002", "need init")
            return
        }
        // A null or empty programId searches the standalone caseList. Otherwise only that
        // program's testCases are searched, and a missing program or case gives null through
        // onSuccess.
        if (TextUtils.isEmpty(programId)) {
            iTuyaResultCallback.onSuccess(caseList.find { it.caseId == caseId })
        } else {
            iTuyaResultCallback.onSuccess(programList.find { it.programId == programId }?.testCases?.find { it.caseId == caseId })
        }
    }
}
