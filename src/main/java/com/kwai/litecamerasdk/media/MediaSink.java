/*
 * Receiver callback that MediaSource invokes once per published frame.
 */
package com.kwai.litecamerasdk.media;

public interface MediaSink {
  public void onMediaFrame(MediaData mediaData);
}
