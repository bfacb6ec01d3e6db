/*
 * Groups values into one queue per key, creating each queue through the supplied factory on the
 * first put, so ordering depends on the queue type the factory returns. Keys are held weakly: once
 * a key is no longer strongly reachable elsewhere, its entry and queue may vanish.
 */
package com.kwai.library.widget.popup.common.priority;

import com.velbeno.utility.Log;

import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;

public class PopupQueueMap<K, V> {
    private static final String TAG = "Popup#PopupQueueMap";
    private final PopupQueueFactory<V> mFactory;
    private final WeakHashMap<K, Queue<V>> mQueue = new WeakHashMap<>();

    public PopupQueueMap(PopupQueueFactory<V> factory) {
        mFactory = factory;
    }

    /**
     * Removing the last value leaves an empty queue under the key; the key itself is not dropped.
     */
    public boolean remove(K k, V v) {
        Log.d(TAG, "remove key: " + k + " value: " + v);
        Queue<V> queue = mQueue.get(k);
        if (queue != null) {
            if (queue.remove(v)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A value already in the key's queue, compared by equals, is rejected with false, so each
     * queue holds it only once.
     */
    public boolean put(K k, V v) {
        Queue<V> queue = mQueue.get(k);
        if (queue == null) {
            queue = mFactory.create();
            mQueue.put(k, queue);
        }
        if (queue.contains(v)) {
            return false;
        }
        Log.d(TAG, "add key: " + k + " value: " + v);
        queue.add(v);
        return true;
    }

    public boolean contains(K k, V v) {
        Queue<V> queue = mQueue.get(k);
        if (queue == null) {
            return false;
        }
        return queue.contains(v);
    }

    public Set<K> keySet() {
        return mQueue.keySet();
    }

    public Queue<V> get(K k) {
        return mQueue.get(k);
    }
}
