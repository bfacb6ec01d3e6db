/*
 * Represents an HTTP message either parsed from raw response text or assembled for a request.
 * fromResponse splits the text at the first blank line and keeps the lines after the status line
 * as raw header strings. Builder gathers request fields, build() hands them to a new HttpMessage,
 * and getRequestMessage() joins them back with CRLF.
 */
package com.kwai.yoda.kernel.net.http

/**
 * HTTP报文
 */
public class HttpMessage {
  public companion object {
    private const val CHROMIUM_CR = "\r\n"
    private const val CHROMIUM_DOUBLE_CR = "\r\n\r\n"

    @JvmStatic
    public fun fromResponse(response: String): HttpMessage {
      // Everything after the first blank line becomes the body.
      val messages = response.split(CHROMIUM_DOUBLE_CR, limit = 2)
      // Line one is the status line, and the rest are headers.
      val headers = messages[0].split(CHROMIUM_CR)
      // 状态行：Protocol Code Reason，Reason 中可能含有空格
      val status = headers[0].split(" ", limit = 3)
      val protocol = status[0]
      // A status line with fewer than three space-separated parts throws an index exception, and a
      // non-numeric code throws NumberFormatException.
      val code = status[1].toInt()
      val reason = status[2]
      // Lines after the status line are kept as they are, so a lone status line leaves the list
      // empty.
      val headerValues = mutableListOf<String>()
      if (headers.size > 1) {
        (1..headers.size - 1).forEach { index ->
          headerValues.add(headers[index])
        }
      }
      val body = if (messages.size > 1) {
        messages[1]
      } else {
        ""
      }
      return HttpMessage().apply {
        this.protocol = protocol
        this.code = code
        this.reason = reason
        this.headers = headerValues
        this.body = body
      }
    }
  }

  /**
   * HTTP状态码
   */
  public var code: Int = 0
    internal set

  /**
   * HTTP状态原因
   */
  public var reason: String = ""
    internal set

  /**
   * HTTP请求/响应的Body
   */
  public var body: String = ""
    internal set

  /**
   * HTTP请求方法
   */
  public var method: String = ""
    internal set

  /**
   * HTTP请求路径
   */
  public var path: String = ""
    internal set

  /**
   * HTTP协议
   */
  public var protocol: String = ""
    internal set

  /**
   * HTTP请求头
   */
  public var headers: MutableList<String> = mutableListOf()
    internal set

  /**
   * 获取请求报文
   * 格式：Method Path Protocol[\r, \n]Header1[\r, \n]...HeaderN[\r, \n][\r, \n]Body
   */
  public fun getRequestMessage(): String {
    val message = StringBuilder()
    // Only the exact lowercase methods get and post produce text; anything else, including GET,
    // returns an empty string.
    if (method == "get" || method == "post") {
      if (path.isEmpty()) return ""
      if (protocol.isEmpty()) return ""

      message.append("$method $path $protocol")
      headers.forEach {
        // Empty header entries are skipped so they don't create a blank line that would end the
        // header block early.
        if (it.isNotEmpty()) appendOnNewLine(message, it)
      }
      // The blank line is always written, even with no body, as in "get /a HTTP/1.1\r\n\r\n".
      message.append(CHROMIUM_DOUBLE_CR)
      if (body.isNotEmpty()) message.append(body)
      return message.toString()
    } else {
      return ""
    }
  }

  /**
   * 判断Response结果是否OK
   */
  public fun isSuccess(): Boolean {
    // Only exactly 200 counts, so other 2xx codes such as 204 return false.
    return code == 200
  }

  private fun appendOnNewLine(builder: StringBuilder, str: String) {
    builder.append(CHROMIUM_CR).append(str)
  }

  /**
   * HTTP Builder类
   */
  public class Builder {
    public var method = "get"
      private set

    public var path: String = ""
      private set

    public var protocol: String = ""
      private set

    public val headers: MutableList<String> = mutableListOf()

    public var body: String = ""
      private set

    public fun setMethod(method: String): Builder {
      this.method = method
      return this
    }

    public fun setPath(path: String): Builder {
      this.path = path
      return this
    }

    public fun setProtocol(protocol: String): Builder {
      this.protocol = protocol
      return this
    }

    public fun addExtraHeader(headerStr: String): Builder {
      if (headerStr.isNotEmpty()) headers.add(headerStr)
      return this
    }

    public fun setBody(body: String): Builder {
      this.body = body
      return this
    }

    public fun build(): HttpMessage {
      return HttpMessage().apply {
        this.method = this@Builder.method
        this.path = this@Builder.path
        this.protocol = this@Builder.protocol
        // Hands over the builder's own list rather than a copy, so later addExtraHeader calls also
        // change this message.
        this.headers = this@Builder.headers
        this.body = this@Builder.body
      }
    }
  }
}
