/*
 * Fields shared by every stage record. mStart and mCost are transient, so Gson leaves them out of
 * the serialized output.
 */
package com.velbeno.gifshow.image.profiler;

import com.google.gson.annotations.SerializedName;

public class Procedure {

    @SerializedName("status")
    public Status mStatus = Status.ABSENT;

    @SerializedName("error_message")
    public String mErrorMessage;

    /**
     * Elapsed realtime in milliseconds when the stage started.
     */
    transient public long mStart;

    transient public long mCost;

    @SerializedName("hit")
    public boolean mHit;
}
