/*
 * Creates PriorityQueues with the shared comparator; only poll and peek follow that order, not
 * iteration.
 */
package com.kwai.library.widget.popup.common.priority;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Queue;

/**
 * Queues ordered by the given comparator, head first.
 */
public class PriorityPopupQueueFactory<V> implements PopupQueueFactory<V> {
    private final Comparator<V> mComparator;

    public PriorityPopupQueueFactory(Comparator<V> comparator) {
        mComparator = comparator;
    }

    @Override
    public Queue<V> create() {
        // 11 is PriorityQueue's default initial capacity; the queue grows as needed.
        return new PriorityQueue<>(11, mComparator);
    }
}
