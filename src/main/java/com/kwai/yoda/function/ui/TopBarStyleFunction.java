/*
 * Applies a top-bar style from JSON parsed into PageStyleParams. The style change runs on the main
 * thread, and subscribeResult sends success or the error's code and message to the callback.
 */
package com.kwai.yoda.function.ui;

import com.kwai.yoda.TitleBarCallerKt;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.function.YodaBridgeFunction;
import com.kwai.yoda.model.PageStyleParams;

import org.json.JSONException;

public class TopBarStyleFunction extends YodaBridgeFunction {
  @Override
  public void handler(YodaBaseWebView yodaBaseWebView, String className, String methodName, String params,
                      String callback) throws JSONException {
    // Invalid JSON throws from observeUiHandle during parsing, before any subscription, so it does
    // not become an error callback.
    subscribeResult(yodaBaseWebView, className, methodName, callback,
        observeUiHandle(yodaBaseWebView, params, PageStyleParams.class, (pageStyleParams) ->
            TitleBarCallerKt.setTopBarStyle(yodaBaseWebView, pageStyleParams)));
  }
}
