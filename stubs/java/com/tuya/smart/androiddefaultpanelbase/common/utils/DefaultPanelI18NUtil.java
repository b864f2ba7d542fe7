/*
 * Stand-in for the vendor panel SDK's helper of the same name (no registry serves it): the texts of
 * the open panel, code -> {key: text}, as the panel session's getI18nMap answers them.
 */
package com.tuya.smart.androiddefaultpanelbase.common.utils;

import java.util.Collections;
import java.util.Map;

public final class DefaultPanelI18NUtil {
    private static final DefaultPanelI18NUtil INSTANCE = new DefaultPanelI18NUtil();

    private Map<String, Map<String, Object>> resultMap = Collections.emptyMap();

    private DefaultPanelI18NUtil() {
    }

    public static DefaultPanelI18NUtil getInstance() {
        return INSTANCE;
    }

    public void setResultMap(Map<String, Map<String, Object>> map) {
        resultMap = map;
    }

    public void resetData() {
        resultMap = Collections.emptyMap();
    }

    /** The function's name. */
    public String getI18nValue(String code, String defaultValue) {
        return getI18nValue(code, "name", defaultValue);
    }

    /** The text of one of the function's keys (such as an enum value). */
    public String getI18nValue(String code, String value, String defaultValue) {
        Map<String, Object> texts = resultMap.get(code);
        Object text = texts == null ? null : texts.get(value);
        return text == null ? defaultValue : text.toString();
    }
}
