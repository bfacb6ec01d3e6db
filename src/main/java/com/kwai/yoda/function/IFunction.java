package com.kwai.yoda.function;

import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * Handles one bridge call. The result is delivered back through the callback string.
 */
public interface IFunction {

  /**
   * Records when the bridge invocation started, used for logging.
   */
  void setInvokeStartTimestamp(long invokeStartTimestamp);

  /**
   * Function handler
   */
  void handler(YodaBaseWebView webView, String className, String methodName, String paramsString, String callback)
      throws Exception;

}
