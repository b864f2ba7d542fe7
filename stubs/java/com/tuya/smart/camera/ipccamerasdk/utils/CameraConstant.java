/*
 * Stand-in for the vendor camera SDK's constants helper (no registry serves it): tells which P2P
 * provider a camera uses, from the "p2pType" skill in the stand-in cloud's state.
 */
package com.tuya.smart.camera.ipccamerasdk.utils;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

public final class CameraConstant {
    private CameraConstant() {
    }

    public static int getSdkProvider(DeviceBean deviceBean) {
        return deviceBean == null ? 0 : getsdkProvider(deviceBean.getSkills());
    }

    public static int getsdkProvider(Map<String, Object> skills) {
        Object type = skills == null ? null : skills.get("p2pType");
        return type instanceof Number ? ((Number) type).intValue() : 0;
    }
}
