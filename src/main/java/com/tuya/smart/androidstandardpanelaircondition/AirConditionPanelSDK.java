/*
 * A second IPanelAirCondition implementation, declared through a different service annotation. It
 * shares the category string, but init does nothing and getFragment returns null, so it supplies
 * no panel UI itself.
 */
package com.tuya.smart.androidstandardpanelaircondition;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelBean;
import com.tuya.smart.optimus.annotation.TuyaOptimusService;
import com.tuya.smart.optimus.sdk.AbstractOptimusManager;

@TuyaOptimusService(IPanelAirCondition.class)
public class AirConditionPanelSDK extends AbstractOptimusManager implements IPanelAirCondition {


    @Override
    public void init(Context context) {

    }

    public long numericIdentifier() {
        return 54L;
    }

    @Override
    public String getCategory() {
        return "kt";
    }

    @Override
    public Fragment getFragment(DefaultPanelBean panelBean) {
        return null;
    }

    @Override
    public String version() {
        return "1.0.1";
    }
}
