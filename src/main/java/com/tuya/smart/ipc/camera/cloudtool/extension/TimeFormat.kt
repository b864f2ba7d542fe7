package com.tuya.smart.ipc.camera.cloudtool.extension

import android.content.Context

import androidx.core.os.ConfigurationCompat

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Seconds since the epoch as local time, e.g. "2024-05-01_10-00-00", fit for a file name. devId
 * names the camera the time is from; the phone's time zone is used for every camera.
 */
@Suppress("UNUSED_PARAMETER")
fun Int.timeFormat(context: Context, devId: String?): String {
    return SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", ConfigurationCompat.getLocales(context.resources.configuration)[0]).format(Date(this * 1000L))
}
