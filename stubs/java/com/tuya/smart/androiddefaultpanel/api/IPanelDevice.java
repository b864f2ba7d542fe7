/*
 * Stand-in for the vendor panel SDK's type of the same name (no registry serves it): a panel
 * plug-in, registered with SDKPanelManager under its device category.
 */
package com.tuya.smart.androiddefaultpanel.api;

import androidx.fragment.app.Fragment;

import com.tuya.smart.androiddefaultpanel.bean.DefaultPanelBean;

public interface IPanelDevice {
    Fragment getFragment(DefaultPanelBean panelBean);

    String getCategory();
}
