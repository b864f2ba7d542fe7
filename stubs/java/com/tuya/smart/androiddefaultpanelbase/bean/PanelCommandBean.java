/*
 * Stand-in for the vendor panel SDK's type of the same name (no registry serves it): one dp as the
 * panel sends and receives it, {"code":…,"value":…}.
 */
package com.tuya.smart.androiddefaultpanelbase.bean;

public class PanelCommandBean {
    public String code;
    public Object value;
}
