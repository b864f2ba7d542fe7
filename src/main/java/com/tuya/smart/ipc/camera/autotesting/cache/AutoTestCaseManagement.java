/*
 * Keeps the list of test cases under one key of the shared cache manager, stored as a JSON array.
 * Each read parses the cached string and refills one in-memory list, and callers get that same
 * list back. Adding reloads first, then appends and writes the whole list again.
 */
package com.tuya.smart.ipc.camera.autotesting.cache;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase;

import java.util.ArrayList;
import java.util.List;

/**
 * 用例缓存
 */

public class AutoTestCaseManagement {
    private static final String CACHEKEY = "testCases";
    private List<TestCase> mTestCases;
    private ManbaCacheManager mCacheManager;

    public AutoTestCaseManagement(Context context) {
        mTestCases = new ArrayList<>();
        mCacheManager = ManbaCacheManager.getInstance(context, ManbaCacheManager.Strategy.MEMORY_FIRST);
    }

    public synchronized List<TestCase> getTestCases() {
        // When the parse yields null, the previous contents are kept and returned unchanged.
        List<TestCase> cases = JSONArray.parseArray(mCacheManager.readCache(CACHEKEY), TestCase.class);
        if (cases != null && mTestCases != null) {
            mTestCases.clear();
            mTestCases.addAll(cases);
        }
        return mTestCases;
    }

    public synchronized void addTestCase(TestCase testCase) {
        // Reloading first means the write keeps entries cached since the last listing.
        getTestCases();
        mTestCases.add(testCase);
        writeCache();
    }

    private void writeCache() {
        String json = JSONArray.toJSONString(mTestCases);
        mCacheManager.writeCache(CACHEKEY, json);
    }

    public synchronized void removeTestCase(TestCase testCase) {
        // No reload: it would replace the entries, so the one given (from the last listing)
        // would no longer be found.
        mTestCases.remove(testCase);
        writeCache();
    }
}
