// A stand-in for the request record of a Fresco fork's network backend, which is not served on
// Maven Central: the times and size that Fresco's own fetcher reports for one request.
package com.facebook.imagepipeline.backends;

import com.google.gson.annotations.SerializedName;

public class RequestInfo {
    @SerializedName("queue_time")
    public long mQueueTime;

    @SerializedName("fetch_time")
    public long mFetchTime;

    @SerializedName("total_time")
    public long mTotalTime;

    @SerializedName("image_size")
    public long mImageSize;
}
