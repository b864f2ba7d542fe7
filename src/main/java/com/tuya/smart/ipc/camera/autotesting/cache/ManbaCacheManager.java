/*
 * Shared string cache keyed by name, used by the test data caches. One instance is created lazily.
 * Every read, write and removal runs as a task on a single-thread executor, so they apply in the
 * order issued, and readCache blocks its caller until its task finishes. The strategy picks how
 * values are stored, and only the memory strategies read or write anything.
 */
package com.tuya.smart.ipc.camera.autotesting.cache;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ManbaCacheManager {
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ManbaCacheManager mInstance;
    private MemoryCache mMemoryCache;
    private Strategy mStrategy = Strategy.MEMORY_FIRST;
    private ExecutorService mExecutor = null;

    /**
     * DISK_ONLY has no branch in readCache or writeCache, so under it reads return null and writes
     * do nothing.
     */
    public enum Strategy {
        MEMORY_ONLY, MEMORY_FIRST, DISK_ONLY
    }

    public ManbaCacheManager(Context context, Strategy strategy) {
        init(context);
        setStrategy(strategy);
    }

    public static ManbaCacheManager getInstance(Context context, Strategy strategy) {
        if (mInstance == null) {
            synchronized (ManbaCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new ManbaCacheManager(context.getApplicationContext(), strategy);
                }
            }
        } else {
            // A later caller's strategy replaces the one in use for every holder of the shared
            // instance.
            mInstance.setStrategy(strategy);
        }
        return mInstance;
    }

    private void init(Context context) {
        // Its result is unused; the call may create the app's external cache directory along the
        // way.
        StorageUtils.getIndividualCacheDirectory(context);
        // One thread, so reads and writes run in the order they were issued.
        mExecutor = Executors.newSingleThreadExecutor();
        mMemoryCache = new MemoryCache();
    }

    public void setStrategy(Strategy strategy) {
        mStrategy = strategy;
        // MEMORY_ONLY detaches any eviction listener, while MEMORY_FIRST installs one whose
        // handler does nothing.
        switch (mStrategy) {
            case MEMORY_ONLY:
                mMemoryCache.setEvictedListener(null);
                break;
            case MEMORY_FIRST:
                mMemoryCache.setEvictedListener(new MemoryCache.EvictedListener() {
                    @Override
                    public void handleEvictEntry(String key, String value) {

                    }
                });
                break;
        }
    }

    public String readCache(final String key) {
        Future<String> future = mExecutor.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                switch (mStrategy) {
                    case MEMORY_ONLY:
                        return mMemoryCache.get(key);

                    case MEMORY_FIRST:
                        return mMemoryCache.get(key);
                }
                return null;
            }
        });
        try {
            // Blocks until the executor has run this task and every task queued before it.
            return future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that InterruptedException cleared, then falls through to
            // return null.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    /**
     * Returns at once; a readCache issued after it runs after this write.
     */
    public void writeCache(final String key, final String value) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                switch (mStrategy) {
                    case MEMORY_ONLY:
                        mMemoryCache.put(key, value);
                        break;
                    case MEMORY_FIRST:
                        mMemoryCache.put(key, value);
                        break;
                }
            }
        });
    }


    public void removeMemoryCache(final String key) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // This is queued like a write, so a read issued later runs after the removal.
                mMemoryCache.remove(key);
            }
        });
    }

    /**
     * Ends the thread once its queued tasks ran and drops the shared reference; the next
     * getInstance creates a fresh manager with an empty memory cache.
     */
    public void destroy() {
        mExecutor.shutdown();
        mInstance = null;
    }
}
