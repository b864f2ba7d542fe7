package com.tuya.smart.ipc.camera.cloudtool.utils

import android.os.Handler
import android.os.Looper

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads cloud files with okhttp. Encrypted cloud pictures are AES/CBC/PKCS5Padding with the
 * key's bytes as the AES key and the 16-byte IV in front of the data. The listener is called on
 * the main thread.
 */
object DownloadManager {

    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The last path segment of url, without its query. */
    fun getFileName(url: String): String = url.substringBefore('?').substringAfterLast('/')

    /**
     * Saves url as saveDir/saveName, decrypted with key unless key is null. Cancelling the
     * returned call stops the download.
     */
    fun download(url: String, saveDir: String, saveName: String, key: ByteArray?, listener: OnDownloadListener): Call {
        val call = client.newCall(Request.Builder().url(url).build())
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { listener.onDownloadFailed(e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val data = response.use { read(it, listener) }
                    val file = File(saveDir, saveName)
                    file.writeBytes(if (key == null) data else decrypt(data, key))
                    mainHandler.post { listener.onDownloadSuccess(file.absolutePath) }
                } catch (e: Exception) {
                    mainHandler.post { listener.onDownloadFailed(e.message ?: e.toString()) }
                }
            }
        })
        return call
    }

    private fun read(response: Response, listener: OnDownloadListener): ByteArray {
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        val body = response.body ?: throw IOException("no body")
        val total = body.contentLength()
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        var percent = -1
        body.byteStream().use { input ->
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                out.write(buffer, 0, n)
                val now = if (total > 0) (out.size() * 100 / total).toInt() else -1
                if (now != percent && now >= 0) {
                    percent = now
                    mainHandler.post { listener.onDownloading(now) }
                }
            }
        }
        return out.toByteArray()
    }

    private fun decrypt(data: ByteArray, key: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(data.copyOf(16)))
        return cipher.doFinal(data, 16, data.size - 16)
    }

    interface OnDownloadListener {
        fun onDownloadSuccess(filePath: String)

        /** progress in percent */
        fun onDownloading(progress: Int)

        fun onDownloadFailed(error: String?)
    }
}
