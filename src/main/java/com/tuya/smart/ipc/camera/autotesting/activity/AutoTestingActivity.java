/*
 * Opens in one of two modes chosen by a boolean extra: local programs by default, or the
 * platform's when the extra is true. The mode sets the title and is handed to the program list
 * fragment as an argument. The platform button starts another instance of this same activity with
 * the extra set, so one class serves both screens.
 */
package com.tuya.smart.ipc.camera.autotesting.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.fragment.AutoTestingProgramsListFragment;

/**
 * The auto-test's start: the local programs (or, with the "isNetWork" extra, the platform's), a
 * button to the platform's programs and one to the run logs.
 */
public class AutoTestingActivity extends AppCompatActivity {

    /**
     * The key is shared by the intent extra and the fragment argument; the case list screen reads
     * the same key.
     */
    public static final String EXTRA_IS_NETWORK = "isNetWork";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_testing_activity);
        boolean isNetWork = getIntent().getBooleanExtra(EXTRA_IS_NETWORK, false);
        setTitle(isNetWork ? R.string.camera_auto_platform_programs : R.string.camera_auto_test);
        findViewById(R.id.auto_test_platform).setOnClickListener(v -> startActivity(
                new Intent(this, AutoTestingActivity.class).putExtra(EXTRA_IS_NETWORK, true)));
        findViewById(R.id.auto_test_logs).setOnClickListener(v ->
                startActivity(new Intent(this, AutoTestingLogsActivity.class)));
        // The fragment is added only on first creation. After a configuration change the fragment
        // manager restores the existing fragment, and adding again would stack a second list over
        // it.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putBoolean(EXTRA_IS_NETWORK, isNetWork);
            AutoTestingProgramsListFragment fragment = new AutoTestingProgramsListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.auto_test_fragment_container, fragment).commit();
        }
    }
}
