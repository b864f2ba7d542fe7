/*
 * Stand-in for the vendor camera SDK type of the same name (no registry serves it): the video
 * surface a camera renders into. The stand-in cameras render nothing, so it has no members.
 */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface IRegistorIOTCListener {
}
