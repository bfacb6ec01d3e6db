/*
 * Opens a WebSocket to one devtools page target over the debugging socket and relays its frames to
 * the listener. connect sends an HTTP upgrade for /devtools/page/<targetId> and requires a 101
 * reply. Only then does it wrap the output in a WebSocketWriter and set mIsConnected, which gates
 * reading and writing. startReadMessage blocks its thread on frames until a close frame, a read
 * error or a disconnect ends it. disconnect sends a normal close frame first, while isLost tears
 * down without one.
 */
package com.kwai.yoda.kernel.dev.inspector

import com.kwai.yoda.kernel.debug.YodaLogcat
import com.kwai.yoda.kernel.net.http.HttpMessage
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol
import com.kwai.yoda.kernel.net.ws.WebSocketReader
import com.kwai.yoda.kernel.net.ws.WebSocketWriter
import java.io.IOException
import java.nio.charset.Charset
import java.util.Random
import okio.ByteString
import okio.Okio

/**
 * 单个WebView下的单个page View的连接信息
 * websocket连接
 */
class WebPageInspector(val webViewId: String, val targetId: String) : WebInspector() {
  companion object {
    const val CLOSE_CODE_NORMAL = 1000
  }

  private val mRandom: Random by lazy {
    Random()
  }
  private val mKey: String by lazy {
    getWebSocketKey()
  }

  private var mIsConnected: Boolean = false

  @Throws(IOException::class)
  override fun connect() {
    if (targetId.isEmpty()) {
      throw IllegalArgumentException("Web page inspector received invalid id")
    }
    connectUnixSocketImpl()
    updateToWebSocket(targetId)
    val message = readSingleHttpMessage() ?: throw IllegalArgumentException("Web page inspector " +
        "received invalid connect response")
    // 101 is the HTTP Switching Protocols status, and any other code means the upgrade was
    // refused.
    if (message.code != 101) {
      // 没有进行握手成功
      throw IllegalStateException("Web page inspector connect fail")
    }
    mOutput?.let {
      val sink = Okio.buffer(Okio.sink(it))
      mWebSocketWriter = WebSocketWriter(true, sink, mRandom)
      mIsConnected = true
    } ?: throw IllegalStateException("The inspector socket is invalid")
  }

  override fun disconnect() {
    // The flag is cleared before the close frame goes out, so writeMessage and the read loop's
    // condition already treat the inspector as closed.
    mIsConnected = false
    writeCloseMessage(CLOSE_CODE_NORMAL, "normal close")
    super.disconnect()
    mWebSocketWriter = null
  }

  /**
   * Tears down after the peer closed or a read failed, and skips the close frame that disconnect
   * would send.
   */
  fun isLost() {
    mIsConnected = false
    super.disconnect()
    mWebSocketWriter = null
  }

  override fun isConnected(): Boolean {
    return mIsConnected
  }

  override fun startReadMessage() {
    if (!mIsConnected) {
      return
    }
    mSocket ?: return
    startReadWebSocketMessage()
  }

  @Throws(IOException::class)
  override fun writeMessage(message: String) {
    if (!mIsConnected) {
      return
    }
    mSocket ?: return
    writeWebSocketMessage(message)
  }

  private fun writeCloseMessage(code: Int, reason: String?) {
    if (mSocket == null) {
      return
    }
    try {
      // A null reason becomes an empty payload. Write errors are only logged, so disconnect still
      // closes the socket.
      mWebSocketWriter?.writeClose(code, ByteString.encodeUtf8(reason ?: ""))
    } catch (ex: Exception) {
      YodaLogcat.e(ex)
    }
  }

  @Synchronized
  @Throws(IOException::class)
  private fun writeWebSocketMessage(message: String) {
    mWebSocketWriter?.let {
      val messageString = ByteString.encodeUtf8(message)
      // Each message is sent as one text frame whose length is its UTF-8 byte count, so "é" counts
      // as 2 bytes.
      val sink = Okio.buffer(it.newMessageSink(WebSocketProtocol.OPCODE_TEXT, messageString.size().toLong()))
      sink.write(messageString)
      sink.close()
    }
  }

  private fun startReadWebSocketMessage() {
    if (!mIsConnected) {
      return
    }
    val socket = mSocket ?: return
    val inputStream = socket.inputStream ?: return
    val source = Okio.buffer(Okio.source(inputStream))
    // Set by the close callback. The value -1 means no close frame has arrived yet, and it keeps
    // the loop running.
    var receivedCloseCode = -1
    val reader = WebSocketReader(true, source, object : WebSocketReader.FrameCallback {
      override fun onReadMessage(text: String?) {
        // Empty text frames are dropped, and binary frames are decoded with the platform default
        // charset.
        if (text != null && text.isNotEmpty()) {
          listener?.onSuccess(text)
        }
      }

      override fun onReadMessage(bytes: ByteString?) {
        if (bytes == null) {
          return
        }
        listener?.onSuccess(bytes.string(Charset.defaultCharset()))
      }

      override fun onReadPing(buffer: ByteString?) {}

      override fun onReadPong(buffer: ByteString?) {}

      override fun onReadClose(code: Int, reason: String?) {
        // isLost()会清空listener，先保留以便通知关闭
        val currentListener = listener
        isLost()
        receivedCloseCode = code
        currentListener?.onFail(code, reason ?: "")
      }
    })
    // Each pass reads one frame and dispatches it to the callback above. Any exception ends the
    // loop after calling isLost.
    while (receivedCloseCode == -1 && mSocket != null && mIsConnected) {
      try {
        reader.processNextFrame()
      } catch (ex: Exception) {
        YodaLogcat.e(ex)
        isLost()
        break
      }
    }
  }

  @Throws(IOException::class)
  private fun updateToWebSocket(id: String) {
    writeHttpMessage(HttpMessage.Builder()
        .setMethod("get")
        .setPath("/devtools/page/$id")
        .setProtocol("HTTP/1.1")
        .addExtraHeader("Upgrade: WebSocket")
        .addExtraHeader("Connection: Upgrade")
        .addExtraHeader("Sec-WebSocket-Key: $mKey")
        .addExtraHeader("Sec-WebSocket-Version: 13")
        .build()
        .getRequestMessage())
  }

  private fun getWebSocketKey(): String {
    val nonce = ByteArray(16)
    mRandom.nextBytes(nonce)
    return ByteString.of(*nonce).base64()
  }
}
