/*
 * Shows a device's product id, MAC and IP in text fields and lets the user remove the device.
 * onCreate reads the device id from the "intent_devId" extra, builds an SDK device handle for
 * commands and looks up the cached DeviceBean for display. initView then fills the fields and
 * wires the remove button. A successful removal reports back to the caller through the activity
 * result and closes the screen.
 */
package com.tuya.appsdk.sample.device.mgt.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.tuya.appsdk.sample.device.mgt.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceInfoActivity extends AppCompatActivity {

    private ITuyaDevice mDevice;
    private MaterialToolbar topAppBar;
    private DeviceBean deviceBean;
    private TextInputEditText et_id,et_mac,et_ip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        String deviceId = getIntent().getStringExtra("intent_devId");
        // mDevice is used only for the remove call and deviceBean supplies the displayed values,
        // so both must be set before initView runs.
        mDevice = TuyaHomeSdk.newDeviceInstance(deviceId);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        topAppBar = findViewById(R.id.topAppBar);
        topAppBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        et_id = findViewById(R.id.et_id);
        et_mac = findViewById(R.id.et_mac);
        et_ip = findViewById(R.id.et_ip);
        et_id.setText(deviceBean.getProductId());
        et_mac.setText(deviceBean.getMac());
        et_ip.setText(deviceBean.getIp());
        findViewById(R.id.btnRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDevice.removeDevice(new IResultCallback() {

                    @Override
                    public void onError(String code, String error) {
                        // On failure the screen stays open and only the SDK's error message is
                        // shown.
                        Toast.makeText(DeviceInfoActivity.this, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent();
                        // Result code 2 with extra "result" = 3333 is the pair
                        // MainActivity.onActivityResult checks for request 1. On that match
                        // MainActivity finishes too, so the caller does not stay open on a removed
                        // device.
                        intent.putExtra("result", 3333);
                        setResult(2, intent);
                        finish();
                    }
                });
            }
        });
    }


}
