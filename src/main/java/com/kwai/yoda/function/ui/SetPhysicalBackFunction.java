/*
 * Stores the page's physical back-key behavior, taken from the params' behavior field, in the web
 * view's runtime state, then reports success.
 */
package com.kwai.yoda.function.ui;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.function.YodaBridgeFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPhysicalBackFunction extends YodaBridgeFunction {

  @Override
  public void handler(YodaBaseWebView webView, String className, String methodName, String paramsString,
                      String callback) throws JSONException {

    // With a null runtime state nothing is stored but success is still reported. A missing
    // behavior key is stored as the empty string optString returns.
    if (webView != null && webView.getRunTimeState() != null) {
      JSONObject params = new JSONObject(paramsString);
      webView.getRunTimeState().setPhysicalBackBehavior(params.optString("behavior"));
    }
    generateSuccessResult(webView, className, methodName, callback);
  }
}
