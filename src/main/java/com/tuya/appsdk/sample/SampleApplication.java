package com.tuya.appsdk.sample;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.androidstandardpanelaircondition.AirConditionPanel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Starts the SDK (the stand-in reads its state file here) and Fresco before any screen opens.
 */
public class SampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TuyaHomeSdk.init(this);
        new AirConditionPanel().init(this);
        Fresco.initialize(this);
    }
}
