// Stand-in for the uploader kit's close reasons (com.ks.ksuploader), a native SDK that is not
// served on Maven Central.
package com.ks.ksuploader;

public enum KSUploaderCloseReason {
  KSUploaderCloseReason_UploadSucceeded(0),
  KSUploaderCloseReason_UploadFailed(1),
  KSUploaderCloseReason_Cancelled(2);

  private final int mValue;

  KSUploaderCloseReason(int value) {
    mValue = value;
  }

  public int value() {
    return mValue;
  }
}
