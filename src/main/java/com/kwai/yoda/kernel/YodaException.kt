/*
 * Exception that carries an integer result code alongside its message; toString prints the code,
 * the message and the cause in one line.
 */
package com.kwai.yoda.kernel

class YodaException constructor(val resultCode: Int, override val message: String) : Exception(message) {

  override fun toString(): String {
    return "YodaException [$resultCode] - $message - $cause"
  }
}
