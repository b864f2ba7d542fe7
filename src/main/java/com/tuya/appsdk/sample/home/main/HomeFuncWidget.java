/*
 * Returns an empty vertical list at once and fills it later, when the SDK's home list arrives,
 * with a tappable row per matching device of the first home. Each tap starts MainActivity with the
 * device id under the "deviceId" extra. An error or an empty home list leaves the list empty and
 * shows no message.
 */
package com.tuya.appsdk.sample.home.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.appsdk.sample.device.mgt.control.activity.MainActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The home functions of the main screen: one row for each air conditioner (category "kt") of the
 * account's first home, which opens that device's pages.
 */
public class HomeFuncWidget {

    public View render(Context context) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // No homes: the layout that was already returned stays empty.
                if (homeBeans.isEmpty()) {
                    return;
                }
                for (DeviceBean device : homeBeans.get(0).getDeviceList()) {
                    // Devices without product data are skipped along with other categories. The
                    // constant is compared first, so a null category is simply skipped.
                    if (device.getProductBean() == null || !"kt".equals(device.getProductBean().getCategory())) {
                        continue;
                    }
                    TextView row = new TextView(context);
                    row.setPadding(36, 36, 36, 36);
                    row.setText(device.getName());
                    // The lambda captures this iteration's device, so each row opens its own
                    // device.
                    row.setOnClickListener(v -> context.startActivity(
                            new Intent(context, MainActivity.class).putExtra("deviceId", device.getDevId())));
                    rows.addView(row);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
        return rows;
    }
}
