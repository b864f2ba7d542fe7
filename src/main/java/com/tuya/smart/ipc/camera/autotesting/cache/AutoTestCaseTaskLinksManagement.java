/*
 * Caches task links as a JSON array under the key taskLinks. Reads refill one shared list from the
 * cached JSON. Adding reloads, appends and rewrites the whole array, and removal works by
 * position.
 */
package com.tuya.smart.ipc.camera.autotesting.cache;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskLink;

import java.util.ArrayList;
import java.util.List;

public class AutoTestCaseTaskLinksManagement {
    private static final String CACHEKEY = "taskLinks";
    private List<TaskLink> mTaskLinks;
    private ManbaCacheManager mCacheManager;

    public AutoTestCaseTaskLinksManagement(Context context) {
        mTaskLinks = new ArrayList<>();
        mCacheManager = ManbaCacheManager.getInstance(context, ManbaCacheManager.Strategy.MEMORY_FIRST);
    }

    public synchronized List<TaskLink> getTaskLinks() {
        List<TaskLink> links = JSONArray.parseArray(mCacheManager.readCache(CACHEKEY), TaskLink.class);
        if (links != null && mTaskLinks != null) {
            mTaskLinks.clear();
            mTaskLinks.addAll(links);
        }
        return mTaskLinks;
    }

    public synchronized void addTaskLink(TaskLink taskLinks) {
        // Reloading first keeps the write from dropping links cached since the last listing.
        getTaskLinks();
        mTaskLinks.add(taskLinks);
        writeCache();
    }

    private void writeCache() {
        String json = JSONArray.toJSONString(mTaskLinks);
        mCacheManager.writeCache(CACHEKEY, json);
    }

    public synchronized void removeTaskLink(int index) {
        // The index counts into the list from the last getTaskLinks call, with no reload; it must
        // lie in range or get throws IndexOutOfBoundsException.
        TaskLink taskLink = mTaskLinks.get(index);
        mTaskLinks.remove(taskLink);
        writeCache();
    }
}
