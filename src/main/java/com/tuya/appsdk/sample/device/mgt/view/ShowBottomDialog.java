/*
 * Builds a fresh bottom sheet of countdown rows on each showDialog call and sends the tapped value
 * to the device as a single data point. The power state passed to showDialog chooses both the
 * sheet title and which data point is written. Each row's tap goes through publish, which closes
 * the sheet only after the device confirms, so a failed publish leaves the choices open.
 */
package com.tuya.appsdk.sample.device.mgt.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tuya.appsdk.sample.device.mgt.R;
import com.tuya.appsdk.sample.device.mgt.control.dpItem.mesh.DialogItem;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * The timer sheet: countdown choices in minutes, one DialogItem row each. While the device is on a
 * choice publishes dp "101" (switch off after), while it is off dp "102" (switch on after); 0
 * cancels the countdown. On success the choice goes to ChangeSuccess and the sheet closes.
 */
public class ShowBottomDialog {
    /**
     * Minutes offered, in this order. A value below 60 is labelled in minutes and any other in
     * whole hours: 30 shows as minutes, while 60, 120, 240 and 480 show as 1, 2, 4 and 8 hours.
     */
    private static final int[] MINUTES = {0, 30, 60, 120, 240, 480};

    /**
     * Called only after the device accepted the publish, with the chosen minutes and the power
     * state the sheet was opened with.
     */
    public interface ChangeSuccess {
        void change(int time, Boolean power);
    }

    /**
     * One row's label and the minutes that the row sends.
     */
    public static class ItemBean {
        private final String name;
        private final int time;

        public ItemBean(String name, int time) {
            this.name = name;
            this.time = time;
        }

        public String getName() {
            return name;
        }

        public int getTime() {
            return time;
        }
    }

    private final Context context;
    private final ITuyaDevice device;
    private final ChangeSuccess changeSuccess;

    public ShowBottomDialog(Context context, ITuyaDevice device, ChangeSuccess changeSuccess) {
        this.context = context;
        this.device = device;
        this.changeSuccess = changeSuccess;
    }

    /**
     * power is unboxed here for the title and again in publish, so it must not be null. One row is
     * added per MINUTES entry.
     */
    public void showDialog(Boolean power) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View sheet = LayoutInflater.from(context).inflate(R.layout.device_mgt_dialog_timer, null);
        ((TextView) sheet.findViewById(R.id.tv_timer_title)).setText(power ? "定时关机" : "定时开机");
        LinearLayout items = sheet.findViewById(R.id.ll_timer_items);
        for (int minutes : MINUTES) {
            // 0 takes the cancel label, 30 the minute form, and every value from 60 up the hour
            // form through integer division.
            String name = minutes == 0 ? "取消定时" : minutes < 60 ? minutes + "分钟后" : minutes / 60 + "小时后";
            // The row callback captures this dialog and power, so a tap writes the state the sheet
            // was opened with, even if the device changes meanwhile.
            items.addView(new DialogItem(context, new ItemBean(name, minutes), time -> publish(dialog, power, time)));
        }
        dialog.setContentView(sheet);
        dialog.show();
    }

    private void publish(BottomSheetDialog dialog, Boolean power, int time) {
        Map<String, Object> dps = new HashMap<>();
        // A one-key map serialised by fastjson; with power on and 30 chosen it becomes {"101":30}.
        dps.put(power ? "101" : "102", time);
        device.publishDps(JSONObject.toJSONString(dps), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Toast.makeText(context, "设备处于离线状态，控制面板不可用", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // The listener is told before the sheet is dismissed.
                changeSuccess.change(time, power);
                dialog.dismiss();
            }
        });
    }
}
