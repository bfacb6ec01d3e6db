// Stand-in for the uploader kit (com.kwai.video.ksuploaderkit), a native SDK that is not served on
// Maven Central.
package com.kwai.video.ksuploaderkit;

public class KSUploaderKitConfig {
  final String mToken;
  final String mFilePath;
  final String mTaskId;
  final KSUploaderKitCommon.MediaType mMediaType;
  final KSUploaderKitCommon.ServiceType mServiceType;

  public KSUploaderKitConfig(String token, String filePath, String taskId,
      KSUploaderKitCommon.MediaType mediaType, KSUploaderKitCommon.ServiceType serviceType) {
    mToken = token;
    mFilePath = filePath;
    mTaskId = taskId;
    mMediaType = mediaType;
    mServiceType = serviceType;
  }
}
