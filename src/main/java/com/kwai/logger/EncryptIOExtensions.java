/*
 * Lets callers wrap a log file's raw output stream so its contents get encrypted; EMPTY_EXTENSION
 * returns the stream unchanged, meaning no encryption.
 */
package com.kwai.logger;

import java.io.OutputStream;

public interface EncryptIOExtensions {
  /**
   * @return OutputStream 用于首次写入文件之前，对文件加密
   * 例如加密可以直接用CipherOutputStream套一层，也可以组合使用其他基础IO stream:(FilterOutputStream,ByteArrayOutputStream)
   */
  OutputStream newEncryptOutputStream(OutputStream os);

  EncryptIOExtensions EMPTY_EXTENSION = new EncryptIOExtensions() {
    @Override
    public OutputStream newEncryptOutputStream(OutputStream originalStream) {
      return originalStream;
    }
  };
}
