/*
 * Stand-in for the vendor panel SDK's helper of the same name (no registry serves it): reads a
 * function's property JSON (value: min, max, step, unit; enum: range).
 */
package com.tuya.smart.androiddefaultpanelbase.util;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.androiddefaultpanelbase.bean.property.PanelValueBean;

import java.util.ArrayList;
import java.util.List;

public final class PropertyUtils {
    private PropertyUtils() {
    }

    public static PanelValueBean toPanelValue(String property) {
        return JSON.parseObject(property, PanelValueBean.class);
    }

    /** Every value from min to max by step. */
    public static List<Object> getValueObjectList(String property) {
        PanelValueBean value = toPanelValue(property);
        List<Object> list = new ArrayList<>();
        for (int v = value.min; v <= value.max; v += Math.max(1, value.step)) {
            list.add(v);
        }
        return list;
    }

    public static List<String> getEnumList(String property) {
        return JSON.parseObject(property).getJSONArray("range").toJavaList(String.class);
    }

    public static List<Object> getEnumObjectList(String property) {
        return new ArrayList<>(getEnumList(property));
    }
}
