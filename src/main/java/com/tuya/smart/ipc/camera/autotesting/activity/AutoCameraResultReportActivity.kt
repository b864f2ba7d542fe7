/*
 * Builds an on-screen report from the task results held by DataBox after an automated camera test
 * run, and lets the user share the raw results as JSON. onCreate reads the run duration and device
 * id from the launch intent. transform then walks the results once and fills the items list with
 * titled sections. initRy binds that list to a RecyclerView through a MultiTypeAdapter, with one
 * delegate per bean class. The intent extras must be read before transform runs, because its test
 * info rows use them.
 */
package com.tuya.smart.ipc.camera.autotesting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tuya.smart.ipc.camera.autotest.R
import com.tuya.smart.ipc.camera.autotesting.base.BaseActivity
import com.tuya.smart.ipc.camera.autotesting.bean.CaseResultBean
import com.tuya.smart.ipc.camera.autotesting.bean.ResultDesBean
import com.tuya.smart.ipc.camera.autotesting.bean.ResultReportTitleBean
import com.tuya.smart.ipc.camera.autotesting.bean.StabilityBean
import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult
import com.tuya.smart.ipc.camera.autotesting.bean.TestInfoBean
import com.tuya.smart.ipc.camera.autotesting.delegate.CaseResultDelegate
import com.tuya.smart.ipc.camera.autotesting.delegate.ResultDesDelegate
import com.tuya.smart.ipc.camera.autotesting.delegate.StabilityDelegate
import com.tuya.smart.ipc.camera.autotesting.delegate.TestInfoDelegate
import com.tuya.smart.ipc.camera.autotesting.delegate.TitleDelegate
import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox
import com.tuya.smart.ipc.camera.autotesting.muitltype.MultiTypeAdapter
import com.tuya.smart.ipc.camera.autotesting.utils.ShareUtils
import com.tuya.smart.ipc.camera.autotesting.utils.ToastUtil
import java.io.IOException
import java.util.concurrent.Executors

class AutoCameraResultReportActivity : BaseActivity() {

    /**
     * Run length in milliseconds, taken from the "duration" extra and formatted by dateDiff.
     */
    private var duration: Long = 0L
    private val adapter = MultiTypeAdapter()

    /**
     * Mixed report rows. The order in which they are added is the order the list shows.
     */
    private val items : ArrayList<Any> = ArrayList()

    private var devId: String = ""
    override fun getPageName(): String {
        return getString(R.string.camera_auto_report)
    }

    override fun initToolbar() {
        super.initToolbar()
        setToolBarTitle(pageName)
        setDisplayHomeAsUpEnabled(R.drawable.autotest_icon_back,null)
        // The listener serialises DataBox logs off the main thread and returns false.
        setMenu(R.menu.manba_toolbar_menu, Toolbar.OnMenuItemClickListener {
            val executorService = Executors.newSingleThreadExecutor()
            executorService.execute {
                try {
                    val jsonString = JSON.toJSONString(DataBox.getInstance().logs)
                    ShareUtils.shareText(this@AutoCameraResultReportActivity, getString(R.string.camera_auto_test_log),
                            getString(R.string.camera_auto_test_log), jsonString)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // The thread ends once the share has run.
            executorService.shutdown()
            false
        })
        // This runs after setMenu so the menu item already exists when its title is set.
        mToolBar.menu.findItem(R.id.manba_action_choice).title = getString(R.string.camera_auto_test_log)
    }

    companion object {
        /**
         * The extra keys written here must match the ones onCreate reads.
         */
        fun gotoResultReport(context: Context,duration : Long, devId : String) {
            val intent = Intent(context, AutoCameraResultReportActivity::class.java)
            intent.putExtra("duration", duration)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_auto_camera_result_report)

        initToolbar()

        val logs = DataBox.getInstance().logs

        duration = intent.getLongExtra("duration",0L)

        devId = intent.getStringExtra("devId") ?: ""

        // With no results, no list is built, so the success rate is never computed with a zero
        // divisor.
        if (logs.isEmpty()){
            ToastUtil.showToast(this,"empty")
        }else{
            transform(logs)
            initRy()
        }


    }

    /**
     * This is lazy because getString needs the Activity's resources, which are ready only after
     * creation. Keys are the codes that are left once the prefixes are stripped.
     */
    private val desMap by lazy {
        hashMapOf("-10003" to getString(R.string.camera_auto_error_timeout),
                "-10006" to getString(R.string.camera_auto_error_offline),
                "-10000" to getString(R.string.camera_auto_error_need_init),
                "-10001" to getString(R.string.camera_auto_error_need_connect),
                "-20007" to getString(R.string.camera_auto_error_busy),
                "-40001" to getString(R.string.camera_auto_error_no_playback_data),
                "-30011" to getString(R.string.camera_auto_error_no_record)
        )
    }

    /**
     * The input is expected to look like "sessionId:A,errCode:B". Without a comma, the generic
     * description is returned. When both parts map to a description, the errCode one wins, so
     * "sessionId:-10006,errCode:-20007" yields the busy text.
     */
    private fun getErrorCodeDes(errCode : String) : String{
        var des: String = getString(R.string.camera_auto_error_other)
        if (errCode.contains(",")){
            val errArray = errCode.split(",")
            if (errArray.isNotEmpty() && errArray[0].contains("sessionId:")){
                val sessionIdError = errArray[0].replace("sessionId:","")
                val sessionError = desMap[sessionIdError]
                if (!TextUtils.isEmpty(sessionError)){
                    des = sessionError!!
                }
            }
            if (errArray.size > 1 && errArray[1].contains("errCode:")){
                val errCodeError = errArray[1].replace("errCode:","")
                val errError = desMap[errCodeError]
                if (!TextUtils.isEmpty(errError)){
                    des = errError!!
                }
            }
        }
        return des
    }

    /**
     * Results for one case are folded into a single pass/fail row. A later failure marks
     * result.last(), so the right row is updated only when all entries of a caseIndex arrive one
     * after another. For example, [case0 pass, case0 fail, case1 pass] gives rows case0=false and
     * case1=true, one error entry, and a 66.67% success rate.
     */
    private fun transform(array: List<TaskResult>) {
        val result : ArrayList<CaseResultBean> = ArrayList()
        val errDesList : ArrayList<ResultDesBean> = ArrayList()
        val stabilityResultList : ArrayList<StabilityBean> = ArrayList()
        val caseIndexSet : HashSet<Int> = HashSet()
        val taskIndexMap : HashMap<String , StabilityBean> = HashMap()
        var success = 0
        array.forEach {
            if (!caseIndexSet.contains(it.caseIndex)){
                caseIndexSet.add(it.caseIndex)
                result.add(CaseResultBean(it.caseName,it.isSuccess))
            }else{
                if (!it.isSuccess){
                    result.last().pass = false
                }
            }
            // Every failed task gets its own error row, even when its case already failed.
            if (!it.isSuccess){
                val errMsgDes = it.caseName + "-" + it.task.name
                val errDes = getErrorCodeDes(it.errorCode)
                errDesList.add(ResultDesBean(errMsgDes,it.errorCode,errDes))
            }

            if (it.isSuccess){
                success++
            }

            // The key is caseIndex plus taskLinkIndex, so repeats of the same link in one case
            // share one stability row.
            val taskIdf = "${it.caseIndex}-${it.taskLinkIndex}"
            // Only failures of repeated tasks are counted. The first failure creates the bean with
            // errNum 1, and each later one adds 1, so three failures give errNum 3.
            if (it.repeatCount != 0 && !it.isSuccess){
                if (taskIndexMap[taskIdf] != null){
                    taskIndexMap[taskIdf]!!.errNum += 1
                }else {
                    taskIndexMap[taskIdf] = StabilityBean(it.caseName + "-" + it.taskLinkName, 1, it.repeatCount)
                }
            }
        }
        this.items.add(ResultReportTitleBean(getString(R.string.camera_auto_case_auto_result)))
        // Each section is a title bean, then a header row made with isTitle = true, then the data
        // rows.
        this.items.add(CaseResultBean(isTitle = true))
        this.items.addAll(result)

        // The error section appears only when at least one task failed.
        if (success != array.size){
            this.items.add(ResultReportTitleBean(getString(R.string.camera_auto_test_result_desc)))
            this.items.add(ResultDesBean(isTitle = true))
            this.items.addAll(errDesList)
        }

        if (taskIndexMap.isNotEmpty()){
            this.items.add(ResultReportTitleBean(getString(R.string.camera_auto_stability_case_result)))
            this.items.add(StabilityBean(isTitle = true))
            // The rows come out in HashMap order, not in the order the tasks ran.
            this.items.addAll(taskIndexMap.values)
        }
        this.items.add(ResultReportTitleBean(getString(R.string.camera_auto_test_info)))
        this.items.add(TestInfoBean(getString(R.string.camera_auto_test_total_time), dateDiff(duration)))
        this.items.add(TestInfoBean(getString(R.string.camera_auto_test_device_id), devId))
        // The rate is successes divided by all task results, not by cases, formatted to two
        // decimals in the default locale.
        this.items.add(TestInfoBean(getString(R.string.camera_auto_test_success_rate), String.format("%.2f",success.toDouble() / array.size * 100) + "%"))
    }

    /**
     * Every bean class placed in items is registered with a delegate here before the list is
     * handed to the adapter.
     */
    private fun initRy() {
        adapter.register(ResultReportTitleBean::class.java, TitleDelegate())
        adapter.register(CaseResultBean::class.java, CaseResultDelegate())
        adapter.register(ResultDesBean::class.java, ResultDesDelegate())
        adapter.register(TestInfoBean::class.java, TestInfoDelegate())
        adapter.register(StabilityBean::class.java, StabilityDelegate())
        findViewById<RecyclerView>(R.id.auto_camera_result_report_ry).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.auto_camera_result_report_ry).adapter = adapter
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    /**
     * The milliseconds are split into days, hours, minutes and seconds, and days are folded into
     * the hour count. For example, 3,725,000 ms gives 1 hour 2 min 5 sec, and 500 ms gives 1 sec.
     */
    private fun dateDiff(diff: Long): String {
        var diff = diff
        val nd = 1000 * 24 * 60 * 60.toLong()
        val nh = 1000 * 60 * 60.toLong()
        val nm = (1000 * 60).toLong()
        val ns: Long = 1000
        val day = diff / nd
        diff %= nd
        val hour = diff / nh
        val min = diff % nh / nm
        var sec = diff % nm / ns
        // Never show zero seconds
        if (sec == 0L) {
            sec = 1L
        }

        val allHours = day * 24 + hour
        val allMin = day * 24 * 60 + min
        // The largest non-zero unit picks the format. allMin uses only the minutes left over,
        // which equal the full minutes here because this branch is reached only when no hours or
        // days remain.
        return when {
            allHours > 0 -> "$allHours${getString(R.string.camera_auto_hour)}$min${getString(R.string.camera_auto_min)}$sec${getString(R.string.camera_auto_sec)}"
            allMin > 0 -> "$allMin${getString(R.string.camera_auto_min)}$sec${getString(R.string.camera_auto_sec)}"
            else -> "$sec${getString(R.string.camera_auto_sec)}"
        }
    }

}
