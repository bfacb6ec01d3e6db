/*
 * Feeds each request start from the image pipeline into LeakTracer under its request id, so later
 * results and leaks can be matched to the request's URI and start stack.
 */
package com.velbeno.gifshow.image.tracker;

import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

public class LeakTrackerRequestListener extends BaseRequestListener {

  @Override
  public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
    super.onRequestStart(request, callerContext, requestId, isPrefetch);
    LeakTracer.traceRequestStart(request, requestId);
  }
}
