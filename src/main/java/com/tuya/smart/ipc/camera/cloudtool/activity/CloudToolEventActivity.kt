/*
 * Shows one cloud-stored camera event, plays its video and lets the user save the snapshot or the
 * video to app storage. Its input comes from the companion's static mCloudCamera and
 * mCloudToolTimeRangeBean, which the caller sets before starting the activity. onCreate copies the
 * device id, fills the labels and thumbnail, builds the video view and starts playback. The camera
 * listener is registered in onResume and removed in onPause. Each download starts from a choice
 * dialog, then goes through DownloadManager for the snapshot or through the camera's cloud
 * download for the MP4, with a ProgressDialog fed by callbacks and a path dialog on success; every
 * file lands in the folder from getSaveDir.
 */
package com.tuya.smart.ipc.camera.cloudtool.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.tuya.drawee.view.DecryptImageView
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack
import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant
import com.tuya.smart.camera.middleware.cloud.bean.TimeRangeBean
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback
import com.tuya.smart.camera.middleware.widget.TuyaCameraView
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.ipc.camera.cloudtool.R
import com.tuya.smart.ipc.camera.cloudtool.bean.CloudToolTimeRangeBean
import com.tuya.smart.ipc.camera.cloudtool.bean.eventDuration
import com.tuya.smart.ipc.camera.cloudtool.bean.videoDuration
import com.tuya.smart.ipc.camera.cloudtool.extension.timeFormat
import com.tuya.smart.ipc.camera.cloudtool.utils.DownloadManager
import java.io.File
import okhttp3.Call
import org.json.JSONObject

class CloudToolEventActivity : CloudToolBaseActivity() {
    companion object {
        const val REQUEST_CODE = 101

        const val TAG = "[TUYACloudTools]"

        /**
         * Static and shared by every instance; when it is null, each camera call below is skipped
         * by a safe call, so the screen still shows the event details but nothing plays or
         * downloads as video.
         */
        var mCloudCamera: ITYCloudCamera? = null

        /**
         * Event being shown; when null, onCreate falls back to an empty bean wrapping a new
         * TimeRangeBean, downloadVideo returns without a dialog and playCloudData asks for the
         * range 0 to 0.
         */
        var mCloudToolTimeRangeBean: CloudToolTimeRangeBean? = null
    }

    private var mDevId: String? = null
    private val onP2PCameraListener = CloudToolP2PCameraListener()

    override fun getLayoutId() = R.layout.activity_cloud_tool_event

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before initView because the view template, the device lookup and the time
        // formatting for file names all use mDevId.
        mDevId = mCloudToolTimeRangeBean?.devId
        initView(mCloudToolTimeRangeBean ?: CloudToolTimeRangeBean(TimeRangeBean()))
    }

    override fun onResume() {
        super.onResume()
        mCloudCamera?.registorOnP2PCameraListener(onP2PCameraListener)
        // Hands the camera the view the player has already built, so playback is bound to it again
        // after the activity comes back from a pause; the nullable cast passes null through when
        // no view exists yet.
        mCloudCamera?.generateCloudCameraView(findViewById<TuyaCameraView>(R.id.video_view).createdView() as IRegistorIOTCListener?)
    }

    override fun onPause() {
        super.onPause()
        mCloudCamera?.removeOnP2PCameraListener()
    }

    private fun initView(item: CloudToolTimeRangeBean) {
        findViewById<TextView>(R.id.tv_duration).text = item.videoDuration(this)
        if (item.motionDetectionInfo != null) {
            findViewById<TextView>(R.id.tv_time).text = item.motionDetectionInfo.describe
            findViewById<TextView>(R.id.tv_description).text = item.eventDuration(this)
            item.motionDetectionInfo.let {
                // The snapshot is decrypted with the event key only when the info version v is 2
                // and a non-empty key exists; in every other case the URL is loaded as is.
                if (it.v == 2 && !TextUtils.isEmpty(item.encryptKey)) {
                    findViewById<DecryptImageView>(R.id.iv_thumbnail).setImageURI(it.snapshotUrl, item.encryptKey!!.toByteArray())
                } else {
                    findViewById<DecryptImageView>(R.id.iv_thumbnail).setImageURI(it.snapshotUrl)
                }
            }
            // The image button is shown only when motion info exists, though its click listener
            // below is set in every case.
            findViewById<Button>(R.id.btn_download_image).visibility = View.VISIBLE
        }
        // Both downloads run only from the callback of requestStoragePermission, so nothing is
        // written before that step calls back.
        findViewById<Button>(R.id.btn_download_image).setOnClickListener { requestStoragePermission { downloadImage() } }
        findViewById<Button>(R.id.btn_download_video).setOnClickListener { requestStoragePermission { downloadVideo() } }

        // 播放器
        findViewById<TextView>(R.id.video_loading).text = "Video loading..."
        // onCreated fires once the player has built its view; only then can the camera be bound to
        // it and the view settings applied for this device.
        findViewById<TuyaCameraView>(R.id.video_view).setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any) {
                mCloudCamera?.generateCloudCameraView(view as IRegistorIOTCListener)
                findViewById<TuyaCameraView>(R.id.video_view).setEapilViewTemple(mDevId, 4)
                findViewById<TuyaCameraView>(R.id.video_view).setEapilViewMode(0)
                findViewById<TuyaCameraView>(R.id.video_view).setEapilRenderType(0)
            }

            override fun videoViewClick() {
            }

        })
        val proxy = PluginManager.service(ITuyaDevicePlugin::class.java)?.tuyaSmartDeviceInstance?.getDev(mDevId)
        // The provider comes from the device's skills; for example a value of 1 is changed to 2
        // before createVideoView, while any other value, such as 3, passes through unchanged.
        val provider = CameraConstant.getsdkProvider(proxy?.skills).let {
            // Provider 1 is played back with provider 2
            if (it == 1) 2 else it
        }
        findViewById<TuyaCameraView>(R.id.video_view).createVideoView(provider)
        // Playback is requested right after the view is requested; the view reaches the camera
        // through onCreated and again in onResume.
        playCloudData()
    }

    internal fun downloadImage() {
        // Index 0 saves a decrypted copy and index 1 the raw bytes; a choice made when the event
        // has no snapshot URL does nothing.
        showSelectDialog(arrayOf(getString(R.string.ipc_cloud_tool_download_image_decrypted), getString(R.string.ipc_cloud_tool_download_image_raw))) {
            val snapshotUrl = mCloudToolTimeRangeBean?.motionDetectionInfo?.snapshotUrl ?: return@showSelectDialog
            // Motion info is non-null here, since snapshotUrl came from it, so the name is the
            // formatted start time plus .jpg, e.g. Decrypted-<time>.jpg.
            val fileName = mCloudToolTimeRangeBean?.motionDetectionInfo?.let { info -> info.startTime.timeFormat(this, mDevId) } + ".jpg"
            if (it == 0) {
                // The event key goes to DownloadManager as bytes; a null key is passed on as null.
                downloadFile(snapshotUrl, "Decrypted-$fileName", mCloudToolTimeRangeBean?.encryptKey?.toByteArray())
            } else {
                downloadFile(snapshotUrl, "Undecrypted-$fileName")
            }
        }
    }

    internal fun downloadVideo() {
        val timeRangeBean = mCloudToolTimeRangeBean ?: return
        // Only one option is offered, so index 0 is the only choice that can arrive.
        showSelectDialog(arrayOf(getString(R.string.ipc_cloud_tool_download_video_decrypted))) {
            if (it == 0) {
                downloadVideoMP4(timeRangeBean)
            }
        }
    }

    private fun downloadVideoMP4(timeRangeBean: CloudToolTimeRangeBean) {
        // The name is the video duration text; the path shown on success adds .mp4 to it.
        val filename = "Decrypted-" + timeRangeBean.videoDuration(this)
        val progressDialog = ProgressDialog(this).apply {
            setMessage("Download progress: 0%")
            show()
        }

        // Three callbacks follow: the first reports whether the download started, the lambda
        // reports percent progress and the last reports completion. A start failure closes the
        // dialog, while a start success only logs, leaving the dialog open until the completion
        // callback. Every UI change is wrapped in runOnUiThread.
        mCloudCamera?.startCloudDataDownload(
            timeRangeBean.videoStartTime,
            timeRangeBean.videoEndTime,
            getSaveDir(),
            filename,
            object : OperationCallBack {

                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    Log.d(TAG, " startCloudDataDownload onSuccess")
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    runOnUiThread {
                        Log.e(TAG, " startCloudDataDownload onFailure= $errCode")
                        progressDialog.dismiss()
                        Toast.makeText(this@CloudToolEventActivity, "Download failed", Toast.LENGTH_SHORT).show()
                    }
                }

            },
            { _, _, progress, _ ->
                runOnUiThread {
                    Log.e(TAG, " startCloudDataDownload onProgress= $progress")
                    progressDialog.setMessage("Download progress: $progress%")

                }
            },
            object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    Log.d(TAG, " startCloudDataDownload Finished onSuccess")
                    runOnUiThread {
                        Toast.makeText(this@CloudToolEventActivity, "Download successful", Toast.LENGTH_SHORT).show()
                        progressDialog.dismiss()
                        showPathDialog("${getSaveDir()}/$filename.mp4")
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    Log.e(TAG, " startCloudDataDownload Finished onFailure= $errCode")
                    runOnUiThread {
                        Toast.makeText(this@CloudToolEventActivity, "Download failed", Toast.LENGTH_SHORT).show()
                        progressDialog.dismiss()
                    }
                }

            }
        )
    }

    /**
     * Builds <external Downloads>/CloudTool/<devId>/<duration text>/ and creates any missing
     * folders, so images and videos of one event share a folder; e.g. device abc gives
     * .../CloudTool/abc/<duration text>.
     */
    internal fun getSaveDir(): String {
        val dirFile = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val toolDirName = "${dirFile?.path}/CloudTool/"
        val timeRangeBean = mCloudToolTimeRangeBean
        val videoDuration = timeRangeBean?.videoDuration(this)
        val fileFolder = File(toolDirName + "${timeRangeBean?.devId}/" + videoDuration + "/")
        if (!fileFolder.exists()) fileFolder.mkdirs()
        return fileFolder.absolutePath
    }

    /**
     * With no key the file is saved as downloaded; the returned Call is kept so the progress
     * dialog can cancel it.
     */
    private fun downloadFile(url: String, saveName: String, key: ByteArray? = null) {
        val progressDialog = ProgressDialog(this).apply {
            setMessage("Download progress: 0%")
            show()
        }
        val call = DownloadManager.download(
            url, getSaveDir(), saveName, key,
            object : DownloadManager.OnDownloadListener {
                override fun onDownloadSuccess(filePath: String) {
                    Log.d(TAG, "Download filePath: $filePath")
                    Toast.makeText(this@CloudToolEventActivity, "Download successful", Toast.LENGTH_SHORT).show()
                    progressDialog.dismiss()
                    showPathDialog(filePath)
                }

                override fun onDownloading(progress: Int) {
                    progressDialog.setMessage("Download progress: $progress%")
                }

                override fun onDownloadFailed(message: String?) {
                    Toast.makeText(this@CloudToolEventActivity, "Download failed:$message", Toast.LENGTH_SHORT).show()
                    progressDialog.dismiss()
                }

            }
        )
        // Cancelling the progress dialog, for example with the back button, cancels the HTTP call;
        // the listener's messages are the only way the user learns the outcome.
        progressDialog.setOnCancelListener { call.cancel() }
    }

    private fun downloadMultiMP4Raw() {
        mCloudToolTimeRangeBean ?: return
        val urlsJson = ""
        Log.d(TAG, "urlJson:$urlsJson")
        try {
            val urls = JSONObject(urlsJson).getJSONArray("urls")
            val dialog = ProgressDialog(this).apply {
                setMessage("Download progress: 0/${urls.length()}")
                show()
            }
            var finishSize = 0
            val results = mutableMapOf<Int, Boolean>()
            val calls = mutableListOf<Call>()
            for (idx in 0 until urls.length()) {
                urls[idx]?.toString()?.let { url ->
                    val call = downloadMP4Raw(url, { message ->
                        Log.d(TAG, "$idx $message")
                    }, { success ->
                        runOnUiThread {
                            results[idx] = success
                            finishSize++
                            dialog.setMessage("Download progress: $finishSize/${urls.length()}")
                            if (finishSize >= urls.length()) {
                                dialog.dismiss()
                                showPathDialog(getSaveDir())
                            }
                        }
                    })
                    calls.add(call)
                }
            }
            dialog.setOnCancelListener { calls.forEach { it.cancel() } }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Downloads one URL without a key into the save folder, naming it Undecrypted- plus the name
     * DownloadManager derives from the URL; progress text goes to progress, and finish gets true
     * or false exactly once per listener outcome. The Call is returned so a caller can cancel it.
     */
    private fun downloadMP4Raw(url: String, progress: (String) -> Unit, finish: (Boolean) -> Unit): Call {
        val fileName = "Undecrypted-" + DownloadManager.getFileName(url)
        progress("download progress: 0%")
        return DownloadManager.download(
            url, getSaveDir(), fileName, null,
            object : DownloadManager.OnDownloadListener {
                override fun onDownloadSuccess(filePath: String) {
                    finish(true)
                }

                override fun onDownloading(percent: Int) {
                    progress("download progress: $percent%")
                }

                override fun onDownloadFailed(message: String?) {
                    finish(false)
                }
            }
        )
    }

    /**
     * Tells the user where the file or folder was saved; the dialog has only a Close button.
     */
    internal fun showPathDialog(filePath: String?) {
        val dialog = AlertDialog.Builder(this).apply {
            setTitle("File save path")
            setMessage(filePath)
            setNegativeButton("Close") { dialog, _ -> dialog.dismiss() }
        }.create()
        dialog.show()
    }

    /**
     * onSelected receives the index of the tapped item in items; an item tap also closes the list
     * dialog, while Close dismisses it without calling onSelected.
     */
    private fun showSelectDialog(items: Array<String>, onSelected: (Int) -> Unit) {
        val dialog = AlertDialog.Builder(this).apply {
            setItems(items) { _, which -> onSelected.invoke(which) }
            setNegativeButton("Close") { dialog, _ -> dialog.dismiss() }
        }.create()
        dialog.show()
    }

    /**
     * Plays the event's stored range; the true flag is passed to the camera as given. The first
     * callback reports whether playback started, clearing the loading label or showing a failure,
     * and the second reports when playback ends.
     */
    fun playCloudData() {
        val startTime = mCloudToolTimeRangeBean?.videoStartTime ?: 0
        val endTime = mCloudToolTimeRangeBean?.videoEndTime ?: 0

        mCloudCamera?.playCloudDataWithStartTime(startTime, endTime, true, object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                findViewById<TextView>(R.id.video_loading).text = ""
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                findViewById<TextView>(R.id.video_loading).text = "Video failed to load"
            }

        }, object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                findViewById<TextView>(R.id.video_loading).text = "End of play"
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                findViewById<TextView>(R.id.video_loading).text = "Video failed to load"
            }

        })
    }
}
