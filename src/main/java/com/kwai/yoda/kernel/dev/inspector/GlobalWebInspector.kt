package com.kwai.yoda.kernel.dev.inspector

import com.kwai.yoda.kernel.net.http.HttpMessage
import java.io.IOException

class GlobalWebInspector : WebInspector() {

  override fun connect() {
    connectUnixSocketImpl()
  }

  @Throws(IOException::class)
  override fun startReadMessage() {
    // A read or parse that throws ends this loop, and so does a null result (no socket, as after
    // disconnect).
    while (true) {
      val message = readSingleHttpMessage() ?: return
      if (message.isSuccess()) {
        listener?.onSuccess(message.body)
      } else {
        listener?.onFail(message.code, message.reason)
      }
    }
  }

  @Throws(IOException::class)
  fun readMessage(): HttpMessage? {
    return readSingleHttpMessage()
  }

  @Throws(IOException::class)
  override fun writeMessage(message: String) {
    writeHttpMessage(message)
  }

  @Throws(IOException::class)
  fun requestAllWebDevInfo() {
    // Requests the DevTools "/json" target list. The reply comes back through readMessage or
    // startReadMessage.
    writeHttpMessage(HttpMessage.Builder()
        .setMethod("get")
        .setPath("/json")
        .setProtocol("HTTP/1.1")
        .build()
        .getRequestMessage())
  }
}
