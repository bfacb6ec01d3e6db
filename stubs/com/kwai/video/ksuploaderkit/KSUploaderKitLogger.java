// Stand-in for the uploader kit (com.kwai.video.ksuploaderkit), a native SDK that is not served on
// Maven Central.
package com.kwai.video.ksuploaderkit;

public interface KSUploaderKitLogger {
  void v(String tag, String msg);

  void d(String tag, String msg);

  void i(String tag, String msg);

  void w(String tag, String msg);

  void e(String tag, String msg, Throwable throwable);
}
