/*
 * Stand-in for the vendor panel SDK's manager of the same name (no registry serves it): keeps the
 * panels by device category and the session of the device whose panel is open. The session talks
 * to the device through the home SDK stand-in (StandInCloud): a {code,value} command is published
 * as {dpId: value}, and each dp the device reports comes back to the panel as {code,value}.
 */
package com.tuya.smart.androiddefaultpanelbase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.androiddefaultpanel.api.IPanelCallback;
import com.tuya.smart.androiddefaultpanel.api.IPanelDevListener;
import com.tuya.smart.androiddefaultpanel.api.IPanelDevice;
import com.tuya.smart.androiddefaultpanelbase.bean.PanelCommandBean;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SDKPanelManager {
    private static final SDKPanelManager INSTANCE = new SDKPanelManager();

    private final Map<String, IPanelDevice> panels = new HashMap<>();
    private SDKPanel session;

    private SDKPanelManager() {
    }

    public static SDKPanelManager getInstance() {
        return INSTANCE;
    }

    public void registerPanel(String category, IPanelDevice panel) {
        panels.put(category, panel);
    }

    public IPanelDevice getPanel(String category) {
        return panels.get(category);
    }

    /** Opens the session of the device whose panel is about to show. */
    public void openSession(DeviceBean device) {
        session = new SDKPanel(device);
    }

    public SDKPanel getSDKPanel() {
        return session;
    }

    public static final class SDKPanel implements IDevListener {
        private final DeviceBean device;
        private IPanelDevListener devListener;

        SDKPanel(DeviceBean device) {
            this.device = device;
            TuyaHomeSdk.newDeviceInstance(device.getDevId()).registerDevListener(this);
        }

        public void setDevListener(IPanelDevListener listener) {
            devListener = listener;
        }

        /** The texts of the device's functions: code -> {"name": its schema name}. */
        public void getI18nMap(IPanelCallback<Map<String, Map<String, Object>>> callback) {
            Map<String, Map<String, Object>> map = new HashMap<>();
            for (SchemaBean schema : device.getSchema()) {
                map.put(schema.code, Collections.singletonMap("name", schema.name));
            }
            StandInCloud.post(() -> callback.onSuccess(map));
        }

        /** Sends {"code":…,"value":…}; on success the command comes back as the result. */
        public void sendCommand(String json, IPanelCallback<String> callback) {
            PanelCommandBean command = JSON.parseObject(json, PanelCommandBean.class);
            for (SchemaBean schema : device.getSchemaMap().values()) {
                if (schema.code.equals(command.code)) {
                    JSONObject dps = new JSONObject();
                    dps.put(schema.id, command.value);
                    TuyaHomeSdk.newDeviceInstance(device.getDevId()).publishDps(dps.toJSONString(), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            callback.onError(code, error);
                        }

                        @Override
                        public void onSuccess() {
                            callback.onSuccess(json);
                        }
                    });
                    return;
                }
            }
            StandInCloud.post(() -> callback.onError("DP_NOT_EXIST", "No function " + command.code));
        }

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            Map<String, SchemaBean> schemas = device.getSchemaMap();
            for (Map.Entry<String, Object> dp : JSON.parseObject(dpStr).entrySet()) {
                SchemaBean schema = schemas.get(dp.getKey());
                if (schema != null && devListener != null) {
                    PanelCommandBean report = new PanelCommandBean();
                    report.code = schema.code;
                    report.value = dp.getValue();
                    devListener.onDpUpdate(devId, JSON.toJSONString(report));
                }
            }
        }

        @Override
        public void onRemoved(String devId) {
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
        }

        @Override
        public void onDevInfoUpdate(String devId) {
        }
    }
}
