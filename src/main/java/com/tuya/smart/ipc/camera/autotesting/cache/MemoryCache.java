package com.tuya.smart.ipc.camera.autotesting.cache;

import android.util.LruCache;

/**
 * Texts kept in memory by key, least recently used first out when the budget (an eighth of the
 * heap) is spent; the evicted listener hears of each entry pushed out. Safe from several threads.
 */
public class MemoryCache {

    public interface EvictedListener {
        void handleEvictEntry(String key, String value);
    }

    private volatile EvictedListener evictedListener;

    private final LruCache<String, String> cache =
            new LruCache<String, String>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, String value) {
                    return 2 * value.length();
                }

                @Override
                protected void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                    EvictedListener listener = evictedListener;
                    if (evicted && listener != null) {
                        listener.handleEvictEntry(key, oldValue);
                    }
                }
            };

    public void setEvictedListener(EvictedListener listener) {
        evictedListener = listener;
    }

    public String get(String key) {
        return cache.get(key);
    }

    public void put(String key, String value) {
        cache.put(key, value);
    }

    public void remove(String key) {
        cache.remove(key);
    }
}
