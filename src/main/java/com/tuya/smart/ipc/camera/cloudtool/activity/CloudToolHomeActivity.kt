/*
 * Stores the home id from the launching intent in a process-wide companion field, then offers two
 * buttons that open the device-selection and image-verification screens. The device-selection
 * screen reads that field, so a chosen home applies only after this screen's onCreate has run.
 */
package com.tuya.smart.ipc.camera.cloudtool.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.tuya.smart.ipc.camera.cloudtool.R

class CloudToolHomeActivity : CloudToolBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_cloud_tool_home

    companion object {
        /**
         * -1 means no home was passed; the device-selection screen then uses the first home the
         * SDK query returns.
         */
        var currentHomeId: Long = -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentHomeId = intent.getLongExtra("extra_current_home_id", -1)
        initView()
    }

    private fun initView() {

        findViewById<TextView>(R.id.tv_document).text = getString(R.string.ipc_cloud_tool_document)
        findViewById<Button>(R.id.btn_select_device).setOnClickListener {
            startActivity(Intent(this, CloudToolSelectDeviceActivity::class.java))
        }
        findViewById<Button>(R.id.btn_verify_image).setOnClickListener {
            startActivity(Intent(this, CloudToolImageVerifyActivity::class.java))
        }
    }
}
