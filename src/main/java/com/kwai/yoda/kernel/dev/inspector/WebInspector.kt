/*
 * Owns a local socket to this process's WebView devtools server and gives subclasses raw HTTP
 * reads and writes over it. connectUnixSocketImpl must run first, since it fills mSocket and
 * mOutput. writeHttpMessage does nothing while mOutput is unset, and readSingleHttpMessage returns
 * null while mSocket is unset. disconnect clears the listener and both fields, so callers set
 * listener again after reconnecting.
 */
package com.kwai.yoda.kernel.dev.inspector

import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.os.Process
import com.kuaishou.webkit.internal.KsWebViewUtils
import com.kwai.yoda.kernel.debug.YodaLogcat
import com.kwai.yoda.kernel.net.http.HttpMessage
import com.kwai.yoda.kernel.net.ws.WebSocketWriter
import java.io.IOException
import java.io.OutputStream
import java.nio.charset.Charset

/**
 * 管理与WebView调试socket的连接
 */
abstract class WebInspector {
  companion object {
    /**
     * Send and receive buffer size applied to each connected socket: 50 * 1024 = 51200 bytes.
     */
    private const val BUFFER_SIZE = 50 * 1024
  }

  protected var mSocket: LocalSocket? = null
  protected var mOutput: OutputStream? = null
  protected var mWebSocketWriter: WebSocketWriter? = null
  private val mPid: Int by lazy {
    Process.myPid()
  }

  var listener: WebInspectorListener? = null

  @Throws(IOException::class)
  abstract fun connect()

  @Throws(IOException::class)
  abstract fun startReadMessage()

  @Throws(IOException::class)
  abstract fun writeMessage(message: String)

  open fun isConnected(): Boolean {
    return mSocket?.isConnected ?: false
  }

  open fun disconnect() {
    val socket = mSocket ?: return
    listener = null
    socket.close()
    mSocket = null
    mOutput = null
  }

  protected fun connectUnixSocketImpl() {
    if (mSocket != null) {
      // Reconnecting closes the old socket first, and that also clears listener.
      disconnect()
    }
    // Picks the abstract socket name by KsWebViewUtils.useSysWebView() and appends the pid, so pid
    // 1234 gives webview_devtools_remote_1234 when that call returns true.
    val address: String = if (!KsWebViewUtils.useSysWebView()) {
      "kswebview_devtools_remote_$mPid"
    } else {
      "webview_devtools_remote_$mPid"
    }
    val socket = LocalSocket()
    try {
      socket.connect(LocalSocketAddress(address, LocalSocketAddress.Namespace.ABSTRACT))
      socket.receiveBufferSize = BUFFER_SIZE
      socket.sendBufferSize = BUFFER_SIZE

      mOutput = socket.outputStream
      mSocket = socket
    } catch (ex: Exception) {
      YodaLogcat.e(ex)
      // The half-open socket is closed quietly so a close failure cannot replace the original
      // exception, which is rethrown.
      runCatching { socket.close() }
      throw ex
    }
  }

  /**
   * Synchronized so that writes from different threads are not interleaved on the stream.
   */
  @Synchronized
  @Throws(IOException::class)
  protected fun writeHttpMessage(message: String) {
    mOutput?.let {
      it.write(message.toByteArray())
      it.flush()
    }
  }

  @Throws(IOException::class)
  protected fun readSingleHttpMessage(): HttpMessage? {
    val socket = mSocket ?: return null
    val inputStream = socket.inputStream
    if (inputStream == null) {
      return null
    }

    val buffer = ByteArray((20 * 1024 * 1024L).toInt())
    // One read takes whatever bytes are available, up to the buffer size. At end of stream it
    // returns -1, and an empty string is then passed to HttpMessage.fromResponse.
    val maxLength = inputStream.read(buffer)
    val readMessage: String = if (maxLength != -1) {
      val defaultCharset = Charset.defaultCharset()
      String(buffer, 0, maxLength, defaultCharset)
    } else {
      ""
    }
    return HttpMessage.fromResponse(readMessage)
  }

  interface WebInspectorListener {
    fun onSuccess(text: String)
    fun onFail(code: Int, message: String)
  }
}
