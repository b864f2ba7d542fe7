package com.tuya.smart.ipc.camera.cloudtool.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the cloud tool's screens: sets the layout that the subclass names.
 */
abstract class CloudToolBaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }

    /**
     * Runs block once writing the app-specific storage (getExternalFilesDir) is allowed. That needs
     * no permission from API 19 on, below this app's minSdk, so block runs at once.
     */
    fun requestStoragePermission(block: () -> Unit) {
        block()
    }
}
