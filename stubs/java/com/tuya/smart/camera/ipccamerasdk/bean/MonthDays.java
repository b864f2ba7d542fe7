/*
 * Stand-in for the vendor camera SDK type of the same name (no registry serves it): the days of a
 * month that have recordings ("03", "15", ... in order), as the camera answers the month query.
 */
package com.tuya.smart.camera.ipccamerasdk.bean;

import java.util.List;

public class MonthDays {
    private List<String> dataDays;

    public List<String> getDataDays() {
        return dataDays;
    }

    public void setDataDays(List<String> dataDays) {
        this.dataDays = dataDays;
    }
}
