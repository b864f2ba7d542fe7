/*
 * Stand-in for the vendor panel SDK's type of the same name (no registry serves it): one function of
 * a device, from its schema entry (code, name, property JSON, type, mode, icon) and its dp value.
 */
package com.tuya.smart.androiddefaultpanel.bean;

import java.io.Serializable;

public class DefaultPanelItemBean implements Serializable {
    private final String code;
    private final String name;
    private Object dps;
    private final String property;
    private final String schemaType;
    private final String mode;
    private final String icon;

    public DefaultPanelItemBean(String code, String name, Object dps, String property, String schemaType,
                                String mode, String icon) {
        this.code = code;
        this.name = name;
        this.dps = dps;
        this.property = property;
        this.schemaType = schemaType;
        this.mode = mode;
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Object getDps() {
        return dps;
    }

    public void setDps(Object dps) {
        this.dps = dps;
    }

    public String getProperty() {
        return property;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public String getMode() {
        return mode;
    }

    public String getIcon() {
        return icon;
    }
}
