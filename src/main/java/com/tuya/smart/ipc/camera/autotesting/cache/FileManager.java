package com.tuya.smart.ipc.camera.autotesting.cache;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 文件管理
 */

public final class FileManager {
    private FileManager() {

    }

    /**
     * Writes only when no file of that name exists yet; an existing file is left unchanged. The
     * text is written as UTF-8.
     */
    public static void writeToFile(Context context, String logName, String logContent) throws IOException {
        File file = StorageUtils.getIndividualCacheLogDirectory(context, "logs");
        if (!file.exists()) {
            file.mkdir();
        }

        File logFile = new File(file, logName);
        if (!logFile.isFile()) {
            logFile.createNewFile();
            DataOutputStream dos = new DataOutputStream(new FileOutputStream(logFile));
            try {
                dos.write(logContent.getBytes(StandardCharsets.UTF_8));
            } finally {
                dos.close();
            }
        }
    }

    public static String[] getFiles(File dir) {
        // Returns null if dir is not a directory or cannot be read.
        return dir.list();
    }
}
