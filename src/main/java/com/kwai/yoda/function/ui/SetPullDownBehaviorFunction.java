/*
 * Applies a pull-down behavior to the page. The JSON is parsed into PullDownTypeParams on the
 * calling thread, then the page action manager is updated on the UI thread. The callback gets
 * success, or error 125002 with the thrown message.
 */
package com.kwai.yoda.function.ui;

import com.kwai.middleware.azeroth.utils.Utils;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;
import com.kwai.yoda.function.YodaBridgeFunction;
import com.kwai.yoda.model.PullDownTypeParams;
import com.kwai.yoda.util.GsonUtil;
import com.kwai.yoda.util.YodaLogUtil;

import org.json.JSONException;

public class SetPullDownBehaviorFunction extends YodaBridgeFunction {

  @Override
  public void handler(YodaBaseWebView webView, String className, String methodName,
                      String paramsJson, String callback) throws YodaException, JSONException {
    PullDownTypeParams params = null;
    // Parse failures are only logged, which leaves params null, so they end in the same
    // YodaException 125007 as a null parse result.
    try {
      params = GsonUtil.fromJson(paramsJson, PullDownTypeParams.class);
    } catch (Exception e) {
      YodaLogUtil.w(this.getClass().getSimpleName(), e.getMessage());
    }
    if (params == null) {
      throw new YodaException(125007, "The Input is invalid: root params should be object.");
    }
    final PullDownTypeParams finalParams = params;
    // Both the update and its result run inside the UI-thread task, so a failure there is reported
    // through the callback instead of being thrown to the caller.
    Utils.runOnUiThread(() -> {
      try {
        webView.getManagerProvider().getPageActionManager().setPullDownBehavior(finalParams);
        generateSuccessResult(webView, className, methodName, callback);
      } catch (Throwable e) {
        generateErrorResult(webView, className, methodName, 125002, e.getMessage(), callback);
      }
    });
  }
}
