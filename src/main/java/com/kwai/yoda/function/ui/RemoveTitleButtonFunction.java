/*
 * Removes a title-bar button. The JSON params are parsed into ButtonParams, the removal runs on
 * the main thread, and subscribeResult reports success or the error's code and message to the
 * callback.
 */
package com.kwai.yoda.function.ui;

import com.kwai.yoda.TitleBarCallerKt;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.function.YodaBridgeFunction;
import com.kwai.yoda.model.ButtonParams;

import org.json.JSONException;

public class RemoveTitleButtonFunction extends YodaBridgeFunction {


  @Override
  public void handler(YodaBaseWebView webView, String className, String methodName,
                      String paramsJson, String callback) throws JSONException {

    subscribeResult(webView, className, methodName, callback,
        observeUiHandle(webView, paramsJson, ButtonParams.class, (params) -> TitleBarCallerKt.removeTitleButton(webView, params)));
  }
}
