package com.kwai.library.widget.popup.common.priority;

import java.util.Queue;

/**
 * Makes the queue that holds waiting popups of one page.
 */
public interface PopupQueueFactory<V> {
    Queue<V> create();
}
