/*
 * Renders a fault data point as a row inflated from device_mgt_item_dp_fault, showing the schema's
 * name and the given fault label text.
 */
package com.tuya.appsdk.sample.device.mgt.control.dpItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tuya.appsdk.sample.device.mgt.R;
import com.tuya.smart.android.device.bean.SchemaBean;

public class DpFaultItem extends FrameLayout {
    public DpFaultItem(Context context, SchemaBean schemaBean, String label) {
        this(context, null, 0, schemaBean, label);
    }

    public DpFaultItem(Context context, AttributeSet attrs, SchemaBean schemaBean, String label) {
        // Every constructor chain ends in the five-argument constructor, which does all the
        // inflating and binding. The last argument of the six-argument form goes no further than
        // that form.
        this(context, attrs, 0, schemaBean, label, 4);
    }

    public DpFaultItem(Context context, AttributeSet attrs, int defStyleAttr, SchemaBean schemaBean, String label) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.device_mgt_item_dp_fault, this);
        TextView tvDpName = findViewById(R.id.tvDpName);
        TextView tvFault = findViewById(R.id.tvFault);
        // schemaBean must be non-null here, since its name is read directly.
        tvDpName.setText(schemaBean.name);
        tvFault.setText(label);
    }

    public DpFaultItem(Context context, AttributeSet attrs, int defStyleAttr, SchemaBean schemaBean, String label, int defStyleRes) {
        this(context, attrs, defStyleAttr, schemaBean, label);
    }
}
