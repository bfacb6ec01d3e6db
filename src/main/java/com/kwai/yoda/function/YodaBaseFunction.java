package com.kwai.yoda.function;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.tool.YodaThrowableKt;

/**
 * A bridge function that answers at once: {@link #invoke} returns the result, or throws a
 * {@link com.kwai.yoda.bridge.YodaException} whose code goes back to the page.
 */
public abstract class YodaBaseFunction extends YodaBridgeFunction {

  public abstract FunctionResultParams invoke(YodaBaseWebView webView, String params)
      throws Exception;

  @Override
  public abstract String getNamespace();

  @Override
  public abstract String getCommand();

  @Override
  public void handler(YodaBaseWebView webView, String nameSpace, String command, String params,
      String callbackId) {
    FunctionResultParams result;
    try {
      result = invoke(webView, params);
    } catch (Exception e) {
      generateErrorResult(webView, nameSpace, command, YodaThrowableKt.getCode(e), e.getMessage(),
          callbackId);
      return;
    }
    callBackFunction(webView, result, nameSpace, command, null, callbackId);
  }
}
