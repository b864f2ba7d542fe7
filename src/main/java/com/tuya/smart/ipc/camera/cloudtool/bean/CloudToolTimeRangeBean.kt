package com.tuya.smart.ipc.camera.cloudtool.bean

import android.content.Context

import androidx.core.os.ConfigurationCompat

import com.tuya.smart.camera.middleware.cloud.bean.CloudEventBean
import com.tuya.smart.camera.middleware.cloud.bean.TimeRangeBean
import com.tuya.smart.ipc.camera.cloudtool.extension.timeFormat

/**
 * A range of a camera's cloud video, with the detection event it belongs to (null for a plain
 * clip). Times are seconds since the epoch.
 */
class CloudToolTimeRangeBean(
    timeRangeBean: TimeRangeBean,
    val devId: String? = null,
    val motionDetectionInfo: CloudEventBean? = null
) {
    val encryptKey: String? = motionDetectionInfo?.encryptKey
    val videoStartTime: Int = timeRangeBean.startTime
    val videoEndTime: Int = timeRangeBean.endTime
}

/**
 * The range as start~end, e.g. "2024-05-01_10-00-00~10-00-30"; it also names the range's folder
 * and video file, so it holds no path separators or colons.
 */
fun CloudToolTimeRangeBean.videoDuration(context: Context): String {
    val end = videoEndTime.timeFormat(context, devId)
    return videoStartTime.timeFormat(context, devId) + "~" + end.substringAfter('_')
}

/** The length of the range, e.g. "30s". */
fun CloudToolTimeRangeBean.eventDuration(context: Context): String {
    return String.format(ConfigurationCompat.getLocales(context.resources.configuration)[0], "%ds", videoEndTime - videoStartTime)
}
