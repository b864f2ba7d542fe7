/*
 * Component-service entry for the air conditioner panel. At init it registers itself with
 * SDKPanelManager under its category, and getFragment then builds an AirConditionFragment for the
 * given panel bean.
 */
package com.tuya.smart.androidstandardpanelaircondition;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelBean;
import com.tuya.smart.androiddefaultpanelbase.SDKPanelManager;
import com.tuya.smart.components.annotation.TuyaComponentsService;

@TuyaComponentsService(IPanelAirCondition.class)
public class AirConditionPanel extends AbstractComponentService implements IPanelAirCondition {

    @Override
    public Fragment getFragment(DefaultPanelBean panelBean) {
        return AirConditionFragment.newInstance(panelBean);
    }

    @Override
    public void init(Application application) {
        SDKPanelManager.getInstance().registerPanel(getCategory(), this);
    }

    @Override
    public void dependencies() {

    }

    @Override
    public String getCategory() {
        return "kt";
    }
}
