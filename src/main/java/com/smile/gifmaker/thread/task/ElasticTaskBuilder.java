package com.smile.gifmaker.thread.task;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds the tasks of the elastic executors, numbering them in build order.
 */
public class ElasticTaskBuilder {

    private static final ElasticTaskBuilder INSTANCE = new ElasticTaskBuilder();

    private final AtomicLong mSequence = new AtomicLong();

    private ElasticTaskBuilder() {
    }

    public static ElasticTaskBuilder getInstance() {
        return INSTANCE;
    }

    public ElasticTask build(Runnable runnable, String name, int priority) {
        return new ElasticTask(runnable, name, priority, mSequence.getAndIncrement());
    }
}
