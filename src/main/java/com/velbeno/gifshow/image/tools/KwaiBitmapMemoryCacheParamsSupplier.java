/*
 * Builds the bitmap memory cache limits for the image pipeline from the per-app heap size the
 * system reports. The total cache bytes and eviction queue bytes are picked from four heap bands,
 * and the larger-cache flag swaps in alternative sizes in each band. Entry counts and the maximum
 * entry size stay fixed.
 */
package com.velbeno.gifshow.image.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class KwaiBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {


  private static final int MAX_CACHE_ENTRIES = 256;
  private static final int MAX_EVICTION_QUEUE_ENTRIES = Integer.MAX_VALUE;
  private static final int MAX_CACHE_ENTRY_SIZE = Integer.MAX_VALUE;

  /**
   * Only the two-argument constructor sets this flag; when true it selects the alternative sizes
   * in every branch of get().
   */
  private boolean mUseLargerFrescoCacheMemory = false;
  private final ActivityManager mActivityManager;
  private final Context mContext;

  public KwaiBitmapMemoryCacheParamsSupplier(Context context) {
    mContext = context;
    mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
  }

  public KwaiBitmapMemoryCacheParamsSupplier(Context context, boolean useLargerFrescoCacheMemory) {
    this(context);
    mUseLargerFrescoCacheMemory = useLargerFrescoCacheMemory;
  }

  @Override
  public MemoryCacheParams get() {
    // getMemoryClass() reports megabytes, so this is the heap limit in bytes; for example, a class
    // of 128 gives 134217728.
    final int maxMemory = Math.min(mActivityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);

    int maxCacheSize;
    int maxEvictionQueueSize;
    if (maxMemory < 32 * ByteConstants.MB) {
      maxCacheSize = mUseLargerFrescoCacheMemory ? 8 * ByteConstants.MB : 4 * ByteConstants.MB;
      maxEvictionQueueSize = mUseLargerFrescoCacheMemory ? 2 * ByteConstants.MB : ByteConstants.MB;
    } else if (maxMemory < 64 * ByteConstants.MB) {
      maxCacheSize = mUseLargerFrescoCacheMemory ? 12 * ByteConstants.MB : 6 * ByteConstants.MB;
      maxEvictionQueueSize = mUseLargerFrescoCacheMemory ? 4 * ByteConstants.MB : 2 * ByteConstants.MB;
    } else if (maxMemory <= 256 * ByteConstants.MB) {
      maxCacheSize = 10 * ByteConstants.MB + maxMemory / 10;
      maxEvictionQueueSize = maxCacheSize / 8;
      if (mUseLargerFrescoCacheMemory) {
        maxCacheSize = maxCacheSize * 2;
        maxEvictionQueueSize = maxEvictionQueueSize * 2;
      }
    } else {
      // Above 256 MB the flag fixes the cache at 128 MB instead of 20 MB plus a tenth of the heap.
      maxCacheSize = mUseLargerFrescoCacheMemory ? 4 * 32 * ByteConstants.MB : 20 * ByteConstants.MB + maxMemory / 10;

      // Android M and older reserve an eighth of the cache for the eviction queue, newer releases
      // a quarter.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
        maxEvictionQueueSize = maxCacheSize / 8;
      } else {
        maxEvictionQueueSize = maxCacheSize / 4;
      }
    }
    // At most 256 entries are cached, while the eviction queue entry count and single entry size
    // are left unbounded.
    return new MemoryCacheParams(
        maxCacheSize,
        MAX_CACHE_ENTRIES,
        maxEvictionQueueSize,
        MAX_EVICTION_QUEUE_ENTRIES,
        MAX_CACHE_ENTRY_SIZE);
  }
}
