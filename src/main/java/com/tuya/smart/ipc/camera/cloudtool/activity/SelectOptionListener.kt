/*
 * Runs the picker for one camera. onSelected queries the cloud camera for events or clips and
 * turns the answer into labelled time ranges shown in a dialog. The chosen range opens
 * CloudToolEventActivity, after the camera and the range are handed over through static fields. A
 * failed query shows its error message as a toast.
 */
package com.tuya.smart.ipc.camera.cloudtool.activity

import android.content.Intent
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.tuya.smart.camera.ipccamerasdk.cloud.TYCloudCamera
import com.tuya.smart.camera.middleware.cloud.bean.CloudEventBean
import com.tuya.smart.camera.middleware.cloud.bean.TimeRangeBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.cloudtool.bean.CloudToolTimeRangeBean
import com.tuya.smart.ipc.camera.cloudtool.bean.videoDuration
import com.tuya.smart.ipc.camera.cloudtool.extension.timeFormat
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Handles the option picked for a camera on the select-device screen: 0 lists the camera's cloud
 * detection events, 1 its video clips. The picked range opens CloudToolEventActivity.
 */
class SelectOptionListener(adapter: CloudToolSelectDeviceActivity.Adapter, private val device: DeviceBean) {

    private val context = adapter.context
    /**
     * Built once per listener, so every query and the opened screen share this cloud camera.
     */
    private val camera = TYCloudCamera(device.devId)

    fun onSelected(index: Int) {
        // Any index other than 0 takes the clip branch.
        if (index == 0) {
            // Each event's label joins its description and formatted start time, and its range
            // spans the event's video start and end.
            camera.queryCloudEvents(result { events ->
                pick(events.map {
                    "${it.describe} ${it.startTime.timeFormat(context, device.devId)}" to CloudToolTimeRangeBean(range(it), device.devId, it)
                })
            })
        } else {
            camera.queryCloudClips(result { clips ->
                pick(clips.map { CloudToolTimeRangeBean(it, device.devId) }.map { it.videoDuration(context) to it })
            })
        }
    }

    private fun range(event: CloudEventBean) = TimeRangeBean().apply {
        startTime = event.videoStartTime
        endTime = event.videoEndTime
    }

    /** Lists the ranges by their labels; the picked one opens the event screen. */
    private fun pick(ranges: List<Pair<String, CloudToolTimeRangeBean>>) {
        // Labels and ranges come from one list of pairs, so the tapped index picks the matching
        // range.
        AlertDialog.Builder(context)
            .setItems(ranges.map { it.first }.toTypedArray()) { _, which -> open(ranges[which].second) }
            .setNegativeButton("Close") { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    private fun open(range: CloudToolTimeRangeBean) {
        // Set before startActivity so that the new screen finds both when it starts.
        CloudToolEventActivity.mCloudCamera = camera
        CloudToolEventActivity.mCloudToolTimeRangeBean = range
        context.startActivity(Intent(context, CloudToolEventActivity::class.java))
    }

    private fun <T> result(onSuccess: (List<T>) -> Unit) = object : ITuyaResultCallback<List<T>> {
        override fun onSuccess(result: List<T>) = onSuccess(result)

        override fun onError(errorCode: String?, errorMessage: String?) {
            // A failed query only shows a toast, and no dialog opens.
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }
}
