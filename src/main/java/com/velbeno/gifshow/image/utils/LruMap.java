package com.velbeno.gifshow.image.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map in access order that drops its eldest entry once it holds more than maxSize entries.
 */
public class LruMap<K, V> extends LinkedHashMap<K, V> {
    private final int mMaxSize;

    public LruMap(int maxSize) {
        super(16, 0.75f, true);
        mMaxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > mMaxSize;
    }
}
