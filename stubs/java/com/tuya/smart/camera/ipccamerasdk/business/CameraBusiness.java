/*
 * Stand-in for the vendor camera SDK's cloud calls for cameras (no registry serves it). The app
 * makes one and calls nothing on it.
 */
package com.tuya.smart.camera.ipccamerasdk.business;

public class CameraBusiness {
}
