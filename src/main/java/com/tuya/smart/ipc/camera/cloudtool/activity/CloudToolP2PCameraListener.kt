package com.tuya.smart.ipc.camera.cloudtool.activity

import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera

/**
 * Registered with the cloud camera while the event screen is shown. The tool plays cloud data
 * only, so it reacts to nothing of the P2P session.
 */
class CloudToolP2PCameraListener : ITYCloudCamera.OnP2PCameraListener
