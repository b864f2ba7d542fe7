package com.tuya.smart.ipc.camera.autotesting.callback;

import android.view.View;

/**
 * Told which named row was tapped.
 */
public interface AutoTestOnItemClickListener {
    void onItemClick(View view, String name);
}
