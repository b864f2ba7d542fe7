/*
 * Stand-in for the vendor panel SDK's type of the same name (no registry serves it): what a panel
 * is opened with, the device's functions.
 */
package com.tuya.smart.androiddefaultpanel.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultPanelBean implements Serializable {
    private final ArrayList<DefaultPanelItemBean> functions;

    public DefaultPanelBean(List<DefaultPanelItemBean> functions) {
        this.functions = new ArrayList<>(functions);
    }

    public List<DefaultPanelItemBean> getFunctions() {
        return functions;
    }
}
