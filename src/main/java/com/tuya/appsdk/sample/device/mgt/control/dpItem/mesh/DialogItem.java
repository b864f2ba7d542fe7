/*
 * Builds one tappable row of a bottom dialog from a ShowBottomDialog.ItemBean. The row shows the
 * bean's name, and a tap on its content frame passes the bean's time value to the DialogItemClick
 * callback.
 */
package com.tuya.appsdk.sample.device.mgt.control.dpItem.mesh;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tuya.appsdk.sample.device.mgt.DialogItemClick;
import com.tuya.appsdk.sample.device.mgt.R;
import com.tuya.appsdk.sample.device.mgt.view.ShowBottomDialog;

public class DialogItem extends FrameLayout {

    public DialogItem(Context context, ShowBottomDialog.ItemBean bean, DialogItemClick itemClick) {
        super(context);
        inflate(context, R.layout.dialog_item, this);
        TextView tv_name = findViewById(R.id.tv_name);
        FrameLayout fl_content = findViewById(R.id.fl_content);
        tv_name.setText(bean.getName());

        // The listener captures bean and itemClick, so each row reports the value it was built
        // with.
        fl_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.ItemClick(bean.getTime());
            }
        });
    }

}
