// A stand-in for the HTTP statistics of a Fresco fork's network backend, which is not served on
// Maven Central: it reads the extra map that Fresco's own network fetcher fills in.
package com.facebook.imagepipeline.backends;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ImageHttpStatistics {
    public List<RequestInfo> mRequestInfos = new ArrayList<>();

    /**
     * One request from the fetcher's "queue_time", "fetch_time", "total_time" and "image_size"
     * entries; null when the map holds no fetch time.
     */
    @Nullable
    public static ImageHttpStatistics restoreFromMap(@Nullable Map<String, String> extraMap) {
        if (extraMap == null || extraMap.get("fetch_time") == null) {
            return null;
        }
        RequestInfo info = new RequestInfo();
        info.mQueueTime = parse(extraMap.get("queue_time"));
        info.mFetchTime = parse(extraMap.get("fetch_time"));
        info.mTotalTime = parse(extraMap.get("total_time"));
        info.mImageSize = parse(extraMap.get("image_size"));
        ImageHttpStatistics statistics = new ImageHttpStatistics();
        statistics.mRequestInfos = new ArrayList<>(Collections.singletonList(info));
        return statistics;
    }

    private static long parse(@Nullable String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
