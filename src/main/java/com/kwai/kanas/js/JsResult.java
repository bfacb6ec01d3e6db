/*
 * The answer handed to the web page's callback: a result code and an error message.
 */
package com.kwai.kanas.js;

public class JsResult {
  public int result;
  public String error_msg;
}
