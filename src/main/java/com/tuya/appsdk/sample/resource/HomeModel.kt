package com.tuya.appsdk.sample.resource

import android.content.Context

/**
 * What the app keeps for the signed-in user (the current home), in its own preferences.
 */
object HomeModel {
    private const val PREFS = "home_model"

    /** Forgets everything kept for the user who signs out. */
    fun clear(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
