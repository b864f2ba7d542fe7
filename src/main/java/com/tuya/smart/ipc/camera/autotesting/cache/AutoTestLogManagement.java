/*
 * Stores test results as a JSON array under the key testResults in the shared cache manager.
 * getTaskResults refills and returns one shared list. addTaskResult reloads before appending, so
 * the rewrite includes every result already cached, and removal writes the list back without
 * reloading.
 */
package com.tuya.smart.ipc.camera.autotesting.cache;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult;

import java.util.ArrayList;
import java.util.List;

public class AutoTestLogManagement {
    private static final String CACHEKEY = "testResults";
    private List<TaskResult> mTaskResults;
    private ManbaCacheManager mCacheManager;

    public AutoTestLogManagement(Context context) {
        mTaskResults = new ArrayList<>();
        mCacheManager = ManbaCacheManager.getInstance(context, ManbaCacheManager.Strategy.MEMORY_FIRST);
    }

    public synchronized List<TaskResult> getTaskResults() {
        // A null parse, as when nothing is cached yet, leaves the list as it was.
        List<TaskResult> results = JSONArray.parseArray(mCacheManager.readCache(CACHEKEY), TaskResult.class);
        if (results != null && mTaskResults != null) {
            mTaskResults.clear();
            mTaskResults.addAll(results);
        }
        return mTaskResults;
    }

    public synchronized void addTaskResult(TaskResult taskResult) {
        getTaskResults();
        mTaskResults.add(taskResult);
        writeCache();
    }

    private void writeCache() {
        String json = JSONArray.toJSONString(mTaskResults);
        mCacheManager.writeCache(CACHEKEY, json);
    }

    public synchronized void removeTaskResult(TaskResult taskResult) {
        // No reload: it would replace the entries, so the one given (from the last listing)
        // would no longer be found.
        mTaskResults.remove(taskResult);
        // The full list is rewritten, so the removal reaches the cache as one replaced value.
        writeCache();
    }
}
