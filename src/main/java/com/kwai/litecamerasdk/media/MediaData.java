/*
 * Base type for media frames; subclasses report their kind through mediaType, with 0 and 1 defined
 * for video and audio.
 */
package com.kwai.litecamerasdk.media;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class MediaData {

  @Retention(RetentionPolicy.SOURCE)
  public @interface MediaDataType {
  }

  public static final int kMediaDataTypeVideo = 0;
  public static final int kMediaDataTypeAudio = 1;

  abstract public int mediaType();
}
