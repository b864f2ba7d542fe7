/*
 * Callback interface whose single method receives an int value from a click.
 */
package com.tuya.appsdk.sample.device.mgt;

public interface DialogItemClick {

    void ItemClick(int value);


}
