package com.kwai.yoda.function.ui;

import com.kwai.yoda.TitleBarCallerKt;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.function.YodaBridgeFunction;
import com.kwai.yoda.model.ButtonParams;

import org.json.JSONException;

public class SetTitleButtonFunction extends YodaBridgeFunction {

  @Override
  public void handler(YodaBaseWebView webView, String className, String methodName, String paramsJson,
                      String callback) throws JSONException {
    // Adds the title button on the main thread. Reports 1 or the thrown error's code through the
    // callback.
    subscribeResult(webView, className, methodName, callback, observeUiHandle(webView, paramsJson, ButtonParams.class,
        buttonParams -> TitleBarCallerKt.addTitleButton(webView, buttonParams)));
  }
}
