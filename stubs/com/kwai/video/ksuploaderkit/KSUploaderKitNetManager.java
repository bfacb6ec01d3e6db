// Stand-in for the uploader kit (com.kwai.video.ksuploaderkit), a native SDK that is not served on
// Maven Central. The server address is "host:port", or a URL with its scheme.
package com.kwai.video.ksuploaderkit;

public class KSUploaderKitNetManager {
  private static volatile String sServerAddress;
  private static volatile boolean sUseHttps = true;

  public static void setOnlineServerAddress(String address) {
    sServerAddress = address;
  }

  public static void setUseHttps(boolean useHttps) {
    sUseHttps = useHttps;
  }

  static String uploadUrl() {
    String address = sServerAddress;
    if (address == null) {
      return null;
    }
    if (!address.contains("://")) {
      address = (sUseHttps ? "https://" : "http://") + address;
    }
    return address.replaceAll("/+$", "") + "/rest/ktp/file/upload";
  }
}
