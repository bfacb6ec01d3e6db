/*
 * Sets the page title from JSON parsed into ButtonParams. The title-bar update runs on the main
 * thread, and subscribeResult sends success or the thrown error's code and message to the
 * callback.
 */
package com.kwai.yoda.function.ui;

import com.kwai.yoda.TitleBarCallerKt;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.function.YodaBridgeFunction;
import com.kwai.yoda.model.ButtonParams;

import org.json.JSONException;

public class SetPageTitleFunction extends YodaBridgeFunction {

  @Override
  public void handler(YodaBaseWebView webView, String className, String methodName, String paramsJson,
                      String callback) throws JSONException {

    subscribeResult(webView, className, methodName, callback,
        observeUiHandle(webView, paramsJson, ButtonParams.class, (params) -> TitleBarCallerKt.setTitle(webView, params)));
  }
}
