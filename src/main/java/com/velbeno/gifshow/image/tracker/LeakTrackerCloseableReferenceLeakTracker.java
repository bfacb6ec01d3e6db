/*
 * Forwards every reference leak reported by the image pipeline to LeakTracer, whose own switch
 * decides whether anything is recorded. It reports itself as set whatever listener is given, and
 * discards the listener passed to setListener.
 */
package com.velbeno.gifshow.image.tracker;

import com.facebook.common.references.SharedReference;
import com.facebook.imagepipeline.debug.CloseableReferenceLeakTracker;

import javax.annotation.Nullable;

public class LeakTrackerCloseableReferenceLeakTracker implements CloseableReferenceLeakTracker {
  @Override
  public void trackCloseableReferenceLeak(SharedReference<Object> sharedReference,
      @Nullable Throwable e) {
    LeakTracer.traceLeak(sharedReference, e);
  }

  @Override
  public boolean isSet() {
    return true;
  }

  @Override
  public void setListener(@Nullable Listener listener) {
    // nothing
  }
}
