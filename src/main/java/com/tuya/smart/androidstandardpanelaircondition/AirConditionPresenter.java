/*
 * Drives an air-conditioner panel from a list of device data-point items. init stores the list,
 * requests the translation map and renders only once that request answers, then registers for
 * device updates. Each device push, and each reply to sendCommand, arrives as a single code/value
 * JSON string. That string is applied to the matching items in itemList, and a changed value
 * triggers a full refreshPanel. refreshPanel routes the switch, mode, fan speed, swing and
 * temperature items to dedicated view calls, and it collects every other item into functionList.
 * tempUnit, modeItem, fanSpeedItem and functionList are rewritten on each render.
 */
package com.tuya.smart.androidstandardpanelaircondition;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tuya.smart.androiddefaultpanel.api.IPanelCallback;
import com.tuya.smart.androiddefaultpanel.api.IPanelDevListener;
import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelItemBean;
import com.tuya.smart.androiddefaultpanelbase.SDKPanelManager;
import com.tuya.smart.androiddefaultpanelbase.bean.PanelCommandBean;
import com.tuya.smart.androiddefaultpanelbase.bean.property.PanelValueBean;
import com.tuya.smart.androiddefaultpanelbase.common.utils.DefaultPanelI18NUtil;
import com.tuya.smart.androiddefaultpanelbase.common.utils.LogUtil;
import com.tuya.smart.androiddefaultpanelbase.mvp.AbsPresenter;
import com.tuya.smart.androiddefaultpanelbase.util.PropertyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AirConditionPresenter extends AbsPresenter<AirConditionFragment> {
    public Context context;
    /**
     * init replaces this with the caller's list, and refreshData later mutates those same item
     * objects in place through setDps.
     */
    public List<DefaultPanelItemBean> itemList = new ArrayList<>();
    /** Celsius until a temp_unit_convert item says otherwise. */
    public String tempUnit = PanelDpCodes.UNIT_CELSIUS;
    /**
     * modeItem and fanSpeedItem stay null until a render finds an item with the matching code.
     */
    public DefaultPanelItemBean modeItem;
    public DefaultPanelItemBean fanSpeedItem;
    /**
     * Cleared and refilled on every render, and the same list object is handed to
     * view.updateFunctions each time.
     */
    public List<DefaultPanelItemBean> functionList = new ArrayList<>();

    private void registerDevListener() {
        // Device pushes go through the same refreshData(String) path as command replies, so both
        // update the UI in the same way.
        SDKPanelManager.getInstance().getSDKPanel().setDevListener(new IPanelDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                LogUtil.d("onDpUpdate", "dpStr = " + dpStr);
                refreshData(dpStr);
            }
        });
    }

    public String getTempUnit() {
        return tempUnit;
    }

    public DefaultPanelItemBean getFanSpeedItem() {
        return fanSpeedItem;
    }

    public void resetI18n() {
        DefaultPanelI18NUtil.getInstance().resetData();
    }

    private void loadI18nAndRefresh(List<DefaultPanelItemBean> list) {
        // Both outcomes store a map and render, so the panel still appears when translations fail;
        // on error the map is empty.
        SDKPanelManager.getInstance().getSDKPanel().getI18nMap(new IPanelCallback<Map<String, Map<String, Object>>>() {
            @Override
            public void onSuccess(Map<String, Map<String, Object>> map) {
                DefaultPanelI18NUtil.getInstance().setResultMap(map);
                refreshPanel(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                DefaultPanelI18NUtil.getInstance().setResultMap(Collections.emptyMap());
                refreshPanel(list);
            }
        });
    }

    public DefaultPanelItemBean getModeItem() {
        return modeItem;
    }

    /**
     * The first render happens inside the translation callback, not in this call.
     */
    public void init(Context ctx, List<DefaultPanelItemBean> list) {
        context = ctx;
        itemList = list;
        loadI18nAndRefresh(list);
        registerDevListener();
    }

    /**
     * Runs in two passes because the temperature branches read tempUnit, and the first pass sets
     * it whatever the list order. A device without a temp_unit_convert item keeps Celsius; one
     * whose temp_unit_convert value is null makes tempUnit.equals throw NullPointerException.
     */
    private void refreshPanel(List<DefaultPanelItemBean> list) {
        functionList.clear();
        // 1. 先更新总开关并提取温度单位 (后续逻辑依赖它)
        for (DefaultPanelItemBean item : list) {
            if (PanelDpCodes.SWITCH_CODE.equals(item.getCode())) {
                // The cast requires a Boolean value; any other non-null type throws
                // ClassCastException.
                view.updateSwitch(item.getCode(), item.getName(), (Boolean) item.getDps());
            } else if (PanelDpCodes.TEMP_UNIT_CONVERT_CODE.equals(item.getCode())) {
                tempUnit = (String) item.getDps();
            }
        }

        // 2. 遍历所有 Item 进行分发
        int tempCurrent = 0;
        int tempSet = 0;
        String unitI18n = "";
        PanelValueBean valueBean = null;

        for (DefaultPanelItemBean item : list) {
            String code = item.getCode();

            // 跳过总开关，已在上面单独处理
            if (PanelDpCodes.SWITCH_CODE.equals(code)) {
                continue;
            }

            // 模式 (Mode)
            if (PanelDpCodes.MODE_CODE.equals(code)) {
                modeItem = item;
                view.updateMode(item.getCode(), (String) item.getDps());
                continue;
            }

            // 风速 (Fan Speed)
            if (PanelDpCodes.FAN_SPEED_CODE.equals(code)) {
                fanSpeedItem = item;
                view.updateFanSpeed(item.getCode(), (String) item.getDps());
                continue;
            }

            // 上下扫风 (Switch Vertical)
            if (PanelDpCodes.SWITCH_VERTICAL_CODE.equals(code)) {
                view.updateSwitchVertical(item.getCode(), item.getName(), (Boolean) item.getDps());
                continue;
            }

            // 左右扫风 (Switch Horizontal)
            if (PanelDpCodes.SWITCH_HORIZONTAL_CODE.equals(code)) {
                view.updateSwitchHorizontal(item.getCode(), item.getName(), (Boolean) item.getDps());
                continue;
            }

            // 设置温度 (摄氏) - 仅当单位为 C 时生效
            if (PanelDpCodes.TEMP_SET_CODE.equals(code)) {
                // Example: with tempUnit "c" and items temp_set=24 and temp_set_f=75, only 24 is
                // passed on; temp_set_f is skipped and is not added to functionList either.
                if (tempUnit.equals(PanelDpCodes.UNIT_CELSIUS)) {
                    tempSet = (Integer) item.getDps();
                    valueBean = PropertyUtils.toPanelValue(item.getProperty());
                }
                continue;
            }

            // 设置温度 (华氏) - 仅当单位为 F 时生效
            if (PanelDpCodes.TEMP_SET_F_CODE.equals(code)) {
                if (tempUnit.equals(PanelDpCodes.UNIT_FAHRENHEIT)) {
                    tempSet = (Integer) item.getDps();
                    valueBean = PropertyUtils.toPanelValue(item.getProperty());
                }
                continue;
            }

            // 当前温度 (摄氏/华氏)
            if (PanelDpCodes.TEMP_CURRENT_CODE.equals(code)) {
                if (tempUnit.equals(PanelDpCodes.UNIT_CELSIUS)) {
                    tempCurrent = (Integer) item.getDps();
                    // The unit label is the translated name of the active current-temperature
                    // item.
                    unitI18n = DefaultPanelI18NUtil.getInstance().getI18nValue(item.getCode(), item.getName());
                }
                continue;
            }
            if (PanelDpCodes.TEMP_CURRENT_F_CODE.equals(code)) {
                if (tempUnit.equals(PanelDpCodes.UNIT_FAHRENHEIT)) {
                    tempCurrent = (Integer) item.getDps();
                    unitI18n = DefaultPanelI18NUtil.getInstance().getI18nValue(item.getCode(), item.getName());
                }
                continue;
            }

            // 其他功能统一放入 Functions 列表
            functionList.add(item);
        }

        view.updateTemp(tempCurrent, tempSet, valueBean, unitI18n);
        view.updateFunctions(functionList);
    }

    private void refreshData(String dpStr) {
        try {
            // The whole string is parsed as one code/value pair, and unparseable input is dropped
            // without any render.
            PanelCommandBean panelCommandBean = JSON.parseObject(dpStr, PanelCommandBean.class);
            if (itemList != null && itemList.size() > 0) {
                for (int i = 0; i < itemList.size(); i++) {
                    // Every item whose code matches is updated, not just the first one.
                    refreshData(itemList.get(i), panelCommandBean);
                }
            }
        } catch (JSONException e) {
            // 无法解析的数据直接忽略
        }
    }

    private void refreshData(DefaultPanelItemBean defaultPanelItemBean, PanelCommandBean panelCommandBean) {
        if (defaultPanelItemBean.getCode().equals(panelCommandBean.code)) {
            // An identical report is only logged, so repeated pushes of an unchanged value cause
            // no re-render; a changed value is written into the item before the whole panel is
            // rebuilt.
            if (panelCommandBean.value.equals(defaultPanelItemBean.getDps())) {
                LogUtil.e("refreshData", "same value, no deal!!!!");
            } else {
                LogUtil.i("refreshData", "update dps");
                defaultPanelItemBean.setDps(panelCommandBean.value);
                refreshPanel(itemList);
            }
        }
    }

    /**
     * The UI is not changed here; it updates only when the success reply is fed back through
     * refreshData. On error the item keeps its old value and the failure is only logged.
     */
    public void sendCommand(String code, Object value) {
        PanelCommandBean panelCommandBean = new PanelCommandBean();
        panelCommandBean.code = code;
        panelCommandBean.value = value;
        String commendJson = JSON.toJSONString(panelCommandBean);
        SDKPanelManager.getInstance().getSDKPanel().sendCommand(commendJson, new IPanelCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("sendCommand onSuccess", "result = " + result);
                refreshData(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.d("sendCommand onError", "code = " + errorCode + ",error = " + errorMessage);
            }
        });
    }
}
