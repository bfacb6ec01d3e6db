/*
 * Links image requests to the images they produce so that a leak report about a shared reference
 * can be traced back to the request's URI and start stack. traceRequestStart records a DebugInfo
 * under the request id, traceOnNewResult tags it with the image's identity hash and indexes it by
 * that hash, and traceLeak takes the entry for the leaked object and hands it, with the leak
 * stack, to every listener. Each trace call returns at once while the static switch is off; both
 * maps are created with a capacity of 200.
 */
package com.velbeno.gifshow.image.tracker;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.SharedReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.velbeno.gifshow.image.utils.LruMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LeakTracer {
  private static final Map<String, DebugInfo> sDebugInfoMap =
      Collections.<String, DebugInfo>synchronizedMap(new LruMap<String, DebugInfo>(200));
  private static final Map<Integer, DebugInfo> sDebugInfoOfKeyBitmapId =
      Collections.<Integer, DebugInfo>synchronizedMap(new LruMap<Integer, DebugInfo>(200));
  private static final List<LeakTraceListener> sListeners = new ArrayList<>();

  /**
   * Off by default; nothing is recorded until open(true) is called.
   */
  private static boolean sOpen = false;

  public static boolean isOpen() {
    return sOpen;
  }

  public static void open(boolean open) {
    sOpen = open;
  }

  public static void addLeakTraceListener(LeakTraceListener listener) {
    sListeners.add(listener);
  }

  public static void addLeakTraceListeners(Collection<LeakTraceListener> listeners) {
    if (listeners == null) {
      return;
    }
    sListeners.addAll(listeners);
  }

  public static void removeLeakTraceListener(LeakTraceListener listener) {
    if (listener == null) {
      return;
    }
    sListeners.remove(listener);
  }

  public static void traceRequestStart(ImageRequest imageRequest, String requestId) {
    if (!sOpen) {
      return;
    }
    sDebugInfoMap.remove(requestId);
    DebugInfo debugInfo = new DebugInfo();
    debugInfo.mRequestId = requestId;
    // The Throwable is created only to capture the caller's stack at request start and is never
    // thrown.
    debugInfo.mRequestStartStackTrace = new Throwable();
    debugInfo.mUri = imageRequest.getSourceUri();
    sDebugInfoMap.put(requestId, debugInfo);
  }

  public static void traceOnNewResult(ImageRequest imageRequest,
      String requestId, CloseableImage image) {
    if (!sOpen) {
      return;
    }
    DebugInfo debugInfo = sDebugInfoMap.get(requestId);
    // A result whose request started before tracing was opened, or whose entry has since left the
    // map, gets a fresh entry without a start stack.
    if (debugInfo == null) {
      debugInfo = new DebugInfo();
      sDebugInfoMap.put(requestId, debugInfo);
      debugInfo.mUri = imageRequest.getSourceUri();
      debugInfo.mRequestId = requestId;
    }
    // The identity hash is used instead of equals-based hashing; traceLeak recomputes it from
    // sharedReference.get(), so a match needs the very same image object.
    debugInfo.mBitmapId = System.identityHashCode(image);
    sDebugInfoOfKeyBitmapId.put(debugInfo.mBitmapId, debugInfo);
  }

  public static void traceLeak(SharedReference<Object> sharedReference, Throwable stackTrace) {
    if (!sOpen) {
      return;
    }
    // Removing the entry reports each image at most once, and a leak for an object never seen by
    // traceOnNewResult reaches no listener.
    DebugInfo debugInfo = sDebugInfoOfKeyBitmapId.remove(System.identityHashCode(sharedReference.get()));
    if (debugInfo != null) {
      debugInfo.mStackTrace = stackTrace;
      for (LeakTraceListener listener : sListeners) {
        listener.onLeak(debugInfo);
      }
    }
  }

  public interface LeakTraceListener {
    void onLeak(DebugInfo debugInfo);
  }

  public static class DebugInfo {
    public String mRequestId;
    public int mBitmapId;
    public CacheKey mCacheKey;
    public Uri mUri;
    public Throwable mRequestStartStackTrace;
    public Throwable mStackTrace;
  }
}
