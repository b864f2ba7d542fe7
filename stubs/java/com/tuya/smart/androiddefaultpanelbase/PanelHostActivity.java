/*
 * Stand-in for the vendor's panel host (its app, which no registry serves): for the device named by
 * the "deviceId" extra, builds the DefaultPanelBean from the device's schema and dps, opens the
 * device's panel session and shows the fragment of the panel registered for its category.
 */
package com.tuya.smart.androiddefaultpanelbase;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.androiddefaultpanel.api.IPanelDevice;
import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelBean;
import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelItemBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class PanelHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(getIntent().getStringExtra("deviceId"));
        IPanelDevice panel = device == null ? null
                : SDKPanelManager.getInstance().getPanel(device.getProductBean().getCategory());
        if (panel == null) {
            finish();
            return;
        }
        List<DefaultPanelItemBean> functions = new ArrayList<>();
        for (SchemaBean schema : device.getSchema()) {
            functions.add(new DefaultPanelItemBean(schema.code, schema.name, device.getDps().get(schema.id),
                    schema.property, schema.type, schema.mode, schema.iconname));
        }
        SDKPanelManager.getInstance().openSession(device);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, panel.getFragment(new DefaultPanelBean(functions)))
                    .commit();
        }
    }
}
