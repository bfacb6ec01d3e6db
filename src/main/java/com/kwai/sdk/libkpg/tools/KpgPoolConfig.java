/*
 * Splits a bitmap pool's byte budget into counts per bucket, with each bucket keyed by its byte
 * size, for 4-byte-per-pixel bitmaps.
 */
package com.kwai.sdk.libkpg.tools;

import android.util.SparseIntArray;

import timber.log.Timber;

public class KpgPoolConfig {

    private static final int MIN_WIDTH = 540;
    private static final int MIN_HEIGHT = 960;
    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 960;
    private static final int BYTES_PER_PIXEL = 4;
    private static final int MIN_BITMAP_SIZE = BYTES_PER_PIXEL * MIN_WIDTH * MIN_HEIGHT;
    private static final int MAX_BITMAP_SIZE = BYTES_PER_PIXEL * MAX_WIDTH * MAX_HEIGHT;
    private static final int BITMAP_BUCKET_SIZE_SMALL = 2102016;
    private static final int BITMAP_BUCKET_SIZE_MEDIUM = BYTES_PER_PIXEL * 1536 * 400;
    private static final int BITMAP_BUCKET_SIZE_LARGE = MAX_BITMAP_SIZE;

    public static final int POOL_SIZE_MIN_BYTES = MIN_BITMAP_SIZE;

    /**
     * The three ratios add up to 1, so after truncation the bucket counts total at most maxNum.
     */
    private static final float BITMAP_RATIO_SMALL = 0.22f;
    private static final float BITMAP_RATIO_MEDIUM =  0.03f;
    private static final float BITMAP_RATIO_LARGE = 0.75f;

    public static SparseIntArray getKpgBucketSizes(int totalMemory) {
        SparseIntArray bucketSizes = new SparseIntArray(3);
        // The budget is counted in largest bitmaps of 720x960x4 = 2,764,800 bytes. 64 MB gives 24,
        // so the middle branch sets 6 small and 22 large. 256 MB gives 97, and the ratios give 21
        // small, 2 medium and 72 large after truncation.
        int maxNum = totalMemory / MAX_BITMAP_SIZE;
        // Below 5 largest bitmaps, everything goes to the large bucket; for example, 10 MB gives
        // 3.
        if (maxNum < 5) {
            bucketSizes.put(BITMAP_BUCKET_SIZE_LARGE, maxNum);
        } else if (maxNum < 30) {
            bucketSizes.put(BITMAP_BUCKET_SIZE_SMALL, 6);
            bucketSizes.put(BITMAP_BUCKET_SIZE_LARGE, 22);
        } else {
            bucketSizes.put(BITMAP_BUCKET_SIZE_SMALL, (int) (BITMAP_RATIO_SMALL * maxNum));
            bucketSizes.put(BITMAP_BUCKET_SIZE_MEDIUM, (int) (BITMAP_RATIO_MEDIUM * maxNum));
            bucketSizes.put(BITMAP_BUCKET_SIZE_LARGE, (int) (BITMAP_RATIO_LARGE * maxNum));
        }

        Timber.e("getKpgBucketSizes, maxNum:%d, totalMemory:%d MB, result:%s", maxNum, totalMemory/ (1024 * 1024), bucketSizes);
        return bucketSizes;
    }
}
