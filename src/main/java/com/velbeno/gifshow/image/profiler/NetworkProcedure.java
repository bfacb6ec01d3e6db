/*
 * Network-stage record holding the fetch time, per-request details from the pipeline's HTTP
 * statistics, and a request_times count.
 */
package com.velbeno.gifshow.image.profiler;

import com.facebook.imagepipeline.backends.RequestInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NetworkProcedure extends Procedure {

    @SerializedName("network_cost")
    public long mNetworkCost;

    @SerializedName("requests")
    public List<RequestInfo> mRequests;

    @SerializedName("request_times")
    public int mRequestTimes;

}
