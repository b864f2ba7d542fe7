package com.tuya.appsdk.sample;

import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Points the stand-in cloud at a state file of the test's own and starts it again. */
public final class StandInState {
    private StandInState() {
    }

    public static void load(String json) throws IOException {
        File file = File.createTempFile("state", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(StandInCloud.STATE_PROPERTY, file.getPath());
        TuyaHomeSdk.init(RuntimeEnvironment.getApplication());
    }

    /** A dp report from the device, as the cloud hands it to the app once the main looper runs. */
    public static void report(String devId, String dps) {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
