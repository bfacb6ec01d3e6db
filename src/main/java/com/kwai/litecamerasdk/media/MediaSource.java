/*
 * Fans each published frame out to registered sinks in registration order; all methods share one
 * lock, so delivery and list changes never interleave, and a sink is registered at most once.
 */
package com.kwai.litecamerasdk.media;

import java.util.ArrayList;
import java.util.List;

public class MediaSource {
  private List<MediaSink> sinks = new ArrayList<>();

  public synchronized void publishMediaFrame(MediaData data) {
    for (MediaSink sink : sinks) {
      sink.onMediaFrame(data);
    }
  }

  public synchronized boolean hasSinks() {
    return !sinks.isEmpty();
  }

  public synchronized void addSink(MediaSink sink) {
    if (!sinks.contains(sink)) {
      sinks.add(sink);
    }
  }

  public synchronized void removeSink(MediaSink sink) {
    if (sinks.contains(sink)) {
      sinks.remove(sink);
    }
  }
}
