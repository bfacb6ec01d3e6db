/*
 * Shows a toast from JSON parsed into ToastParams. The toast is shown on the main thread, and
 * subscribeResult sends success or the error's code and message to the callback.
 */
package com.kwai.yoda.function.ui;

import com.kwai.yoda.ViewComponentCallerKt;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.function.YodaBridgeFunction;
import com.kwai.yoda.model.ToastParams;

import org.json.JSONException;

public class ToastFunction extends YodaBridgeFunction {

  @Override
  public void handler(YodaBaseWebView yodaBaseWebView, String className, String methodName, String params,
                      String callback) throws JSONException {
    // Invalid JSON throws from observeUiHandle during parsing, before any subscription, so it does
    // not become an error callback.
    subscribeResult(yodaBaseWebView, className, methodName, callback,
        observeUiHandle(yodaBaseWebView, params, ToastParams.class, (toastParams) ->
            ViewComponentCallerKt.showToast(yodaBaseWebView, toastParams)));
  }
}
