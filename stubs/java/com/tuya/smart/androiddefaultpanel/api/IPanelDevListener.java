/*
 * Stand-in for the vendor panel SDK's type of the same name (no registry serves it): receives each
 * dp that the device reports, as {"code":…,"value":…}.
 */
package com.tuya.smart.androiddefaultpanel.api;

public interface IPanelDevListener {
    void onDpUpdate(String devId, String dpStr);
}
