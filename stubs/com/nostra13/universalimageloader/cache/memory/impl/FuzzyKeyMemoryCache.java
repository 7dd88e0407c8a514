/*
 * Replacement for Universal Image Loader's fuzzy-key memory cache (written from its callers): a
 * wrapper that keeps one entry per key class, so putting an image drops its other sizes.
 */
package com.nostra13.universalimageloader.cache.memory.impl;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.Collection;
import java.util.Comparator;

public class FuzzyKeyMemoryCache implements MemoryCache {

    private final MemoryCache cache;
    private final Comparator<String> keyComparator;

    public FuzzyKeyMemoryCache(MemoryCache cache, Comparator<String> keyComparator) {
        this.cache = cache;
        this.keyComparator = keyComparator;
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        synchronized (cache) {
            for (String cachedKey : cache.keys()) {
                if (keyComparator.compare(key, cachedKey) == 0) {
                    cache.remove(cachedKey);
                }
            }
            return cache.put(key, bitmap);
        }
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public Bitmap remove(String key) {
        return cache.remove(key);
    }

    @Override
    public Collection<String> keys() {
        return cache.keys();
    }
}
