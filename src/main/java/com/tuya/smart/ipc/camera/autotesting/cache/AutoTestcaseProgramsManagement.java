/*
 * Caches test programs as a JSON array under the key programs, where adding one replaces any
 * cached program with the same name. Reads refill one shared list from the cache, and add,
 * remove-by-position and replace-all each rewrite the whole array. destroy clears the key and
 * shuts down the shared cache manager; after it the list is null and the object can no longer be
 * used.
 */
package com.tuya.smart.ipc.camera.autotesting.cache;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目缓存
 */

public class AutoTestcaseProgramsManagement {
    private ManbaCacheManager mCacheManager;
    private List<TestProgram> testPrograms;
    private static final String CacheKey = "programs";

    public synchronized List<TestProgram> getTestPrograms() {
        List<TestProgram> programsList = JSONArray.parseArray(mCacheManager.readCache(CacheKey), TestProgram.class);
        if (programsList != null && testPrograms != null) {
            testPrograms.clear();
            testPrograms.addAll(programsList);
        }
        return testPrograms;
    }

    public AutoTestcaseProgramsManagement(Context context) {
        testPrograms = new ArrayList<>();
        mCacheManager = ManbaCacheManager.getInstance(context, ManbaCacheManager.Strategy.MEMORY_FIRST);
    }

    public synchronized void addTestProgram(TestProgram program) {
        getTestPrograms();

        // 同名项目先移除，再添加新项目
        for (TestProgram cacheProgram: testPrograms) {
            if (cacheProgram.getName().equals(program.getName())) {
                // Breaking right after the removal keeps the for-each loop from throwing
                // ConcurrentModificationException on its next step.
                testPrograms.remove(cacheProgram);
                break;
            }
        }

        testPrograms.add(program);
        writeCache();
    }

    public synchronized void removeTestProgram(int position) {
        // The position refers to the list as last read; no reload happens here.
        testPrograms.remove(position);
        writeCache();
    }

    public void addAllTestPrograms(List<TestProgram> programs) {
        // A copy, as programs may be testPrograms itself (from getTestPrograms).
        programs = new ArrayList<>(programs);
        testPrograms.clear();
        testPrograms.addAll(programs);
        writeCache();
    }

    private void writeCache() {
        String json = JSONArray.toJSONString(testPrograms);
        mCacheManager.writeCache(CacheKey, json);
    }

    public void destroy() {
        // This is queued before destroy, so the removal still runs on the executor before it shuts
        // down.
        mCacheManager.removeMemoryCache(CacheKey);
        mCacheManager.destroy();
        testPrograms.clear();
        testPrograms = null;
    }
}
