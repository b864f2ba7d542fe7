/*
 * Resolves where the test tooling keeps files: an autoTesting folder inside the app cache
 * directory. External storage is preferred when mounted, with the internal cache as the fallback.
 */
package com.tuya.smart.ipc.camera.autotesting.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储相关
 */

public final class StorageUtils {

    private static final String APP_CACHE_DIR_NAME = "autoTesting";

    private StorageUtils() {

    }

    public static File getIndividualCacheDirectory(Context context) {
        // Only builds the File; the autoTesting folder itself is not created here.
        File cacheDirector = getCacheDirectory(context, true);
        return new File(cacheDirector, APP_CACHE_DIR_NAME);
    }

    public static File getIndividualCacheLogDirectory(Context context, String log) {
        File cacheDirector = getCacheDirectory(context, true);
        File file = new File(cacheDirector, APP_CACHE_DIR_NAME);
        // mkdir creates one level only, and the returned log subfolder is left for the caller to
        // create.
        if (!file.exists()) {
            file.mkdir();
        }
        File logFile = new File(file, log);
        return logFile;
    }

    private static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        // Stays empty if the state lookup throws, which then selects the internal cache.
        String extarnalState = "";
        try {
            extarnalState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        }
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(extarnalState)) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    private static File getExternalCacheDir(Context context) {
        // Builds the path <external root>/Android/data/<package name>/cache.
        File externalPkg = new File(Environment.getExternalStorageDirectory(), "Android");
        File dataPkg = new File(externalPkg, "data");
        File appPkg = new File(dataPkg, context.getPackageName());
        File cacheDir = new File(appPkg, "cache");
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                // A failed mkdirs returns null, so getCacheDirectory falls back to
                // context.getCacheDir().
                return null;
            }
        }
        return cacheDir;
    }
}
