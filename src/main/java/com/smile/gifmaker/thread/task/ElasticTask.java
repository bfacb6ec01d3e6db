package com.smile.gifmaker.thread.task;

import androidx.annotation.NonNull;

/**
 * One posted runnable with its name and priority. Tasks order by priority (0 first), then by the
 * order they were built in.
 */
public class ElasticTask implements Runnable, Comparable<ElasticTask> {

    private final Runnable mRunnable;
    private final String mName;
    private final int mPriority;
    private final long mSequence;
    private String mExtraInfo;

    ElasticTask(Runnable runnable, String name, int priority, long sequence) {
        mRunnable = runnable;
        mName = name;
        mPriority = priority;
        mSequence = sequence;
    }

    public String getName() {
        return mName;
    }

    public int getPriority() {
        return mPriority;
    }

    /** Extra text kept with the task, such as the stack trace of its caller. */
    public void setExtraInfo(String extraInfo) {
        mExtraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return mExtraInfo;
    }

    @Override
    public void run() {
        mRunnable.run();
    }

    @Override
    public int compareTo(@NonNull ElasticTask other) {
        if (mPriority != other.mPriority) {
            return Integer.compare(mPriority, other.mPriority);
        }
        return Long.compare(mSequence, other.mSequence);
    }
}
