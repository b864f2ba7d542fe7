/*
 * Stand-in for the vendor panel SDK's type of the same name (no registry serves it): the range and
 * unit of a value function, read from its property JSON.
 */
package com.tuya.smart.androiddefaultpanelbase.bean.property;

public class PanelValueBean {
    public int min;
    public int max;
    public int step = 1;
    public String unit = "";

    public String getUnit() {
        return unit;
    }
}
