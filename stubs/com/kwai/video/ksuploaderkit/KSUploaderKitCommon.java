// Stand-in for the uploader kit (com.kwai.video.ksuploaderkit), a native SDK that is not served on
// Maven Central.
package com.kwai.video.ksuploaderkit;

public class KSUploaderKitCommon {
  public enum Status {
    Uploading,
    Success,
    Fail,
    Cancel
  }

  public enum MediaType {
    File
  }

  public enum ServiceType {
    General
  }
}
