/*
 * Empty interface over IPanelDevice; both panel services are declared under it.
 */
package com.tuya.smart.androidstandardpanelaircondition;

import com.tuya.smart.androiddefaultpanel.api.IPanelDevice;

public interface IPanelAirCondition extends IPanelDevice {

}
