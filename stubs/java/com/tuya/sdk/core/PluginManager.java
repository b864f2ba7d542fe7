/*
 * Stand-in for the vendor SDK type of the same name (no registry serves it): only the members that
 * the app calls.
 */
package com.tuya.sdk.core;

import com.tuya.smart.interior.api.ITuyaDevicePlugin;

/** Hands out the SDK's plug-in services; the device plug-in is the only one the app asks for. */
public final class PluginManager {
    private static final ITuyaDevicePlugin DEVICE_PLUGIN = new ITuyaDevicePlugin() {
    };

    private PluginManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> type) {
        return type == ITuyaDevicePlugin.class ? (T) DEVICE_PLUGIN : null;
    }
}
