/*
 * Formats a task list as one line of task names joined by arrows.
 */
package com.tuya.smart.ipc.camera.autotesting.utils;

import com.tuya.smart.ipc.camera.autotesting.bean.Task;

import java.util.List;

public final class AutoTestUtils {
    private AutoTestUtils() {
    }

    /**
     * The tasks' names in order, e.g. "Connect → Start preview → Disconnect".
     */
    public static String buildTaskLinksTxt(List<Task> tasks) {
        StringBuilder text = new StringBuilder();
        if (tasks != null) {
            for (Task task : tasks) {
                // The arrow is added only once text exists, so a null or empty list gives an empty
                // string.
                text.append(text.length() == 0 ? "" : " → ").append(task.getName());
            }
        }
        return text.toString();
    }
}
