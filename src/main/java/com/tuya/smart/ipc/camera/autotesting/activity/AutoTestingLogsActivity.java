/*
 * Lists the file names in the app's "logs" cache directory, sorted by name, in a recycler view
 * built in code without a layout resource. Tapping a name reads that file as UTF-8 and shows its
 * full text in a dialog with an OK button.
 */
package com.tuya.smart.ipc.camera.autotesting.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.adapter.AutoTestingLogsAdapter;
import com.tuya.smart.ipc.camera.autotesting.cache.FileManager;
import com.tuya.smart.ipc.camera.autotesting.cache.StorageUtils;
import com.tuya.smart.ipc.camera.autotesting.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The logs of earlier runs by name; tapping one shows its text.
 */
public class AutoTestingLogsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.camera_auto_logs);
        // The same directory serves both the listing and the reading of a tapped file, so a tapped
        // name resolves against it.
        File dir = StorageUtils.getIndividualCacheLogDirectory(this, "logs");
        AutoTestingLogsAdapter adapter = new AutoTestingLogsAdapter(this, (view, name) -> {
            try {
                String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
                new AlertDialog.Builder(this).setTitle(name).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
            } catch (IOException e) {
                // A read failure only shows the exception text; the list stays as it was.
                ToastUtil.shortToast(this, e.toString());
            }
        });
        String[] files = FileManager.getFiles(dir);
        // A null result leaves the adapter with no entries.
        if (files != null) {
            // Sorting is lexicographic, so names that begin with a yyyy-MM-dd_HH-mm-ss stamp come
            // out oldest first.
            Arrays.sort(files);
            adapter.updateLogs(Arrays.asList(files));
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
    }
}
