/*
 * Downloads a file from a URL through DownloadManager and either previews it in a thumbnail or
 * shows where it was saved. A launching URL of the form address@key is split into the address and
 * key fields. The verify button sends the key and previews the result. The download button sends
 * no key and saves under a raw- name, then shows the path. Both go through downloadFile, whose
 * progress dialog shows the percentage, closes on success or failure, and cancels the download
 * when the user cancels it.
 */
package com.tuya.smart.ipc.camera.cloudtool.activity

import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.ipc.camera.cloudtool.R
import com.tuya.smart.ipc.camera.cloudtool.utils.DownloadManager

import java.io.File

class CloudToolImageVerifyActivity : CloudToolBaseActivity() {

    companion object {
        const val TAG = "[TUYACloudTools]"
    }

    override fun getLayoutId(): Int = R.layout.activity_cloud_tool_image_verify

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
    }

    private fun initData() {
        val extraImageVerifyUrl = intent.getStringExtra("extra_image_verify_url")
        if (extraImageVerifyUrl != null && URLUtil.isValidUrl(extraImageVerifyUrl)) {
            findViewById<Button>(R.id.btn_download).visibility = View.VISIBLE
            if (extraImageVerifyUrl.contains("@")) {
                try {
                    val index = extraImageVerifyUrl.lastIndexOf("@")
                    val key = extraImageVerifyUrl.substring(index + 1)

                    val url = extraImageVerifyUrl.substring(0, index)

                    findViewById<EditText>(R.id.et_address).setText(url)
                    findViewById<EditText>(R.id.et_key).setText(key)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun initView() {

        findViewById<Button>(R.id.btn_verify).setOnClickListener {
            val address = findViewById<EditText>(R.id.et_address).text.toString()
            val key = findViewById<EditText>(R.id.et_key).text.toString()
            if (!URLUtil.isValidUrl(address)) {
                Toast.makeText(this, getString(R.string.ipc_cloud_tool_url_not_valid), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (key.isEmpty()) {
                Toast.makeText(this, getString(R.string.ipc_cloud_tool_key_empty), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The key goes as its UTF-8 bytes; callback is null, so success falls through to the
            // toast and thumbnail preview in downloadFile.
            downloadFile(address, DownloadManager.getFileName(address), key.toByteArray(), null) {
                showMessage(getString(R.string.ipc_cloud_tool_verify_fail) + ": $it")
            }
        }


        findViewById<Button>(R.id.btn_download).setOnClickListener {
            val address = findViewById<EditText>(R.id.et_address).text.toString()
            if (!URLUtil.isValidUrl(address)) {
                Toast.makeText(this, getString(R.string.ipc_cloud_tool_url_not_valid), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // No key is sent, and the raw- prefix gives this copy a different name from the file
            // the verify button saves for the same URL.
            downloadFile(address, "raw-" + DownloadManager.getFileName(address), null, { path ->
                showPathDialog(path)
            }, {
                showMessage(getString(R.string.ipc_cloud_tool_verify_fail) + ": $it")
            })
        }

    }


    /**
     * When callback is given, it replaces the default success handling (toast plus thumbnail).
     * fail receives the error text, which may be null.
     */
    private fun downloadFile(url: String, saveName: String, key: ByteArray?, callback: ((String) -> Unit)?, fail: (String?) -> Unit) {
        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.ipc_cloud_tool_verify_progress) + ": 0%")
        progressDialog.show()
        // The returned call is kept only so that cancelling the progress dialog can stop the
        // download.
        val call = DownloadManager.download(url, getSaveDir(), saveName, key, object : DownloadManager.OnDownloadListener {
            override fun onDownloadSuccess(filePath: String) {
                if (callback != null) {
                    callback.invoke(filePath)
                } else {
                    Toast.makeText(this@CloudToolImageVerifyActivity, getString(R.string.ipc_cloud_tool_verify_success), Toast.LENGTH_SHORT).show()
                    findViewById<SimpleDraweeView>(R.id.iv_thumbnail).setImageURI(Uri.fromFile(File(filePath)))
                }
                Log.d(TAG, "Verify filePath: $filePath")
                // The dialog is dismissed only after the success handling has run.
                progressDialog.dismiss()
            }

            override fun onDownloading(progress: Int) {
                progressDialog.setMessage(getString(R.string.ipc_cloud_tool_verify_progress) + ": $progress%")
            }

            override fun onDownloadFailed(error: String?) {
                progressDialog.dismiss()
                fail.invoke(error)
            }

        })
        // Back press or an outside touch cancels the dialog and so the download; the dismiss()
        // calls on success or failure do not fire this listener.
        progressDialog.setOnCancelListener {
            call.cancel()
        }
    }


    private fun getSaveDir(): String {
        // The CloudTool/ImageVerify folder under the app's Downloads files directory is created on
        // first use. absolutePath returns it without the trailing slash.
        val dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path + "/CloudTool/ImageVerify/"
        val file = File(dir)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath

    }

    internal fun showPathDialog(save: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("File save path")
        builder.setMessage(save)
        builder.setNegativeButton("Close") { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Shows failure text in a modal dialog rather than a toast, so longer error messages stay
     * readable.
     */
    fun showMessage(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Tips")
        builder.setMessage(message)
        builder.setNegativeButton("Close") { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
    }

}
