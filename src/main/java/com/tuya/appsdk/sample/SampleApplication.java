package com.tuya.appsdk.sample;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tuya.smart.androidstandardpanelaircondition.AirConditionPanel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Starts the SDK (the stand-in reads its state file here) and Fresco before any screen opens.
 * Fresco decodes in Java: its native libraries don't load under Robolectric, the app's host.
 */
public class SampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TuyaHomeSdk.init(this);
        new AirConditionPanel().init(this);
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
    }
}
