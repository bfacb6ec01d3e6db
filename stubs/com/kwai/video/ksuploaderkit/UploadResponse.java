// Stand-in for the uploader kit (com.kwai.video.ksuploaderkit), a native SDK that is not served on
// Maven Central.
package com.kwai.video.ksuploaderkit;

public class UploadResponse {
  private final String mFileToken;

  UploadResponse(String fileToken) {
    mFileToken = fileToken;
  }

  public String fileToken() {
    return mFileToken;
  }
}
