/*
 * Takes page calls on the JS thread and moves them to the main thread, where handleInvoke resolves
 * the callback id, records an invoke context in the compat helper, checks the page url against the
 * bridge guard, and then dispatches the call. A request for the API list is answered directly. Any
 * other command goes to the function found through Yoda's bridge handler, either through its own
 * handler or by subscribing to its observable. Replies go through callback, which picks the
 * global-function format or the __yodaBridgeCallback__ format depending on whether legacyCallback
 * recorded the id.
 */
package com.kwai.yoda.bridge;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.kwai.middleware.azeroth.utils.Utils;
import com.kwai.yoda.Yoda;
import com.kwai.yoda.constants.Constant;
import com.kwai.yoda.function.FunctionResultParams;
import com.kwai.yoda.function.YodaBridgeFunction;
import com.kwai.yoda.kernel.bridge.BaseBridgeFunction;
import com.kwai.yoda.kernel.bridge.FunctionResult;
import com.kwai.yoda.kernel.helper.GsonHelper;
import com.kwai.yoda.tool.YodaThrowableKt;
import com.kwai.yoda.util.GsonUtil;
import com.kwai.yoda.util.YodaLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The object pages reach as {@code window.__yodaBridge__}. A page calls
 * {@code __yodaBridge__.invoke(namespace, command, paramsJson, callbackId)} and gets the result
 * through its {@code __yodaBridgeCallback__(callbackId, result)}, or, for a legacy call whose
 * params name a "callback", through that global function.
 */
public class YodaJavascriptBridge {

  private static final String TAG = "YodaJavascriptBridge";
  /** The page may not use this command. */
  public static final int ERROR_NO_PERMISSION = 125003;
  /** No function is registered under this namespace and command. */
  public static final int ERROR_NOT_FOUND = 125004;

  private final YodaBaseWebView mWebView;
  private final InvokeContextCompatHelper mCompatHelper = new InvokeContextCompatHelper();
  private final NewYodaBridgeGuard mGuard;
  /**
   * legacyCallback adds ids on the main thread, while callback may be called from any thread a
   * function answers on, so the set is synchronized.
   */
  private final Set<String> mGlobalCallbacks = Collections.synchronizedSet(new HashSet<>());

  public YodaJavascriptBridge(YodaBaseWebView webView) {
    mWebView = webView;
    mGuard = new NewYodaBridgeGuard(new WeakReference<>(webView));
  }

  public InvokeContextCompatHelper getInvokeContextCompatHelper() {
    return mCompatHelper;
  }

  @JavascriptInterface
  public void invoke(String namespace, String command, String params, String callbackId) {
    // Calls come on the web view's JS thread; the page state is read on the main thread.
    Utils.runOnUiThread(() -> handleInvoke(namespace, command, params, callbackId));
  }

  /** Frames per second, sent by the FPS script the load logger injects. */
  @JavascriptInterface
  public void fpsUpdate(int fps) {
    mWebView.getLoadEventLogger().setFps(fps);
  }

  void handleInvoke(String namespace, String command, String params, String callbackId) {
    String ns = TextUtils.isEmpty(namespace) ? "" : namespace;
    String cmd = TextUtils.isEmpty(command) ? "" : command;
    // Without a callback id, the id comes from the params, e.g. {"callback":"onDone"} gives
    // "onDone", which is then answered through that global function.
    String callback = TextUtils.isEmpty(callbackId) ? legacyCallback(params) : callbackId;
    BridgeInvokeContext invokeContext =
        BridgeInvokeContext.Companion.createInvokeContext(ns, cmd, params == null ? "" : params,
            callback);
    // The context enters the compat map before any check, and each early return below removes it
    // again.
    mCompatHelper.putInCompatMap(invokeContext);
    invokeContext.onHandle();
    YodaLogUtil.i(TAG, "invoke " + ns + "." + cmd);

    // The guard is given the url shown at each call, since the page may have navigated since the
    // last one.
    mGuard.setCurrentUrl(mWebView.getCurrentUrl());
    // The call is refused unless the command is available for this url or is on the immunity list.
    if (!mGuard.isBridgeAvailable(ns, cmd) && !mGuard.isImmunityBridge(ns, cmd)) {
      callbackError(ns, cmd, callback, ERROR_NO_PERMISSION,
          "The page may not call " + ns + "." + cmd);
      mCompatHelper.removeFromCompatMap(invokeContext);
      return;
    }
    // The API list is answered by the guard itself with a success result whose "data" holds the
    // available functions.
    if (BaseBridgeFunction.NAMESPACE_TOOL.equals(ns) && Const.BRIDGE_JAVA_SCRIPT_API_LIST.equals(cmd)) {
      callback(callback, GsonHelper.toJson(FunctionResult.createSuccessResult(Collections.singletonMap(
          "data", mGuard.getAllAvailableFunction(Collections.emptyMap())))));
      mCompatHelper.removeFromCompatMap(invokeContext);
      return;
    }
    BaseBridgeFunction function =
        Yoda.get().getYodaBridgeHandler().getFunction(mWebView, ns, cmd);
    if (function == null) {
      callbackError(ns, cmd, callback, ERROR_NOT_FOUND, "No function " + ns + "." + cmd);
      mCompatHelper.removeFromCompatMap(invokeContext);
      return;
    }
    // These functions send their own reply. A thrown exception becomes an error reply whose code
    // comes from YodaThrowableKt.
    if (function instanceof YodaBridgeFunction) {
      YodaBridgeFunction bridgeFunction = (YodaBridgeFunction) function;
      bridgeFunction.setParamsForDebug(params);
      bridgeFunction.setInvokeStartTimestamp(invokeContext.getInvokeStartTimestamp());
      try {
        bridgeFunction.handler(mWebView, ns, cmd, params, callback);
      } catch (Exception e) {
        YodaLogUtil.e(TAG, e);
        callbackError(ns, cmd, callback, YodaThrowableKt.getCode(e), e.getMessage());
      }
      return;
    }
    com.kwai.yoda.kernel.bridge.BridgeInvokeContext kernelContext =
        new com.kwai.yoda.kernel.bridge.BridgeInvokeContext(ns, cmd, params, callback);
    // The result is sent only when the function asks for a callback, but the compat entry is
    // removed on both success and error.
    function.invokeObservable(mWebView, kernelContext).subscribe(data -> {
      if (function.needCallback()) {
        callback(callback, GsonHelper.toJson(FunctionResult.createSuccessResult(data)));
      }
      mCompatHelper.removeFromCompatMap(invokeContext);
    }, throwable -> {
      YodaLogUtil.e(TAG, throwable);
      callbackError(ns, cmd, callback, kernelCode(throwable), throwable.getMessage());
      mCompatHelper.removeFromCompatMap(invokeContext);
    });
  }

  /** A legacy call names its page function in the params' "callback" field. */
  private String legacyCallback(String params) {
    // Unparsable params are only logged, and the callback stays "", so the call gets no reply.
    String callback = "";
    try {
      callback = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params).optString("callback");
    } catch (JSONException e) {
      YodaLogUtil.w(TAG, e.getMessage());
    }
    if (!TextUtils.isEmpty(callback)) {
      mGlobalCallbacks.add(callback);
    }
    return callback;
  }

  private static int kernelCode(Throwable throwable) {
    // Kernel exceptions carry their own result code, and other throwables map through
    // YodaThrowableKt.
    if (throwable instanceof com.kwai.yoda.kernel.YodaException) {
      return ((com.kwai.yoda.kernel.YodaException) throwable).getResultCode();
    }
    return YodaThrowableKt.getCode(throwable);
  }

  private void callbackError(String namespace, String command, String callbackId, int code,
      String message) {
    YodaLogUtil.w(TAG, namespace + "." + command + " failed: " + code + " " + message);
    FunctionResultParams result = new FunctionResultParams();
    result.mResult = code;
    result.mMessage = message;
    callback(callbackId, GsonUtil.toJson(result));
  }

  /**
   * Answers the page. A legacy call's page function is called directly; any other callback id
   * goes through __yodaBridgeCallback__.
   */
  public void callback(String callbackId, String result) {
    // Without an id there is no page function to call, so nothing is sent.
    if (TextUtils.isEmpty(callbackId)) {
      return;
    }
    String script;
    // remove returns true only once per id, so a second reply with the same id uses the
    // __yodaBridgeCallback__ format.
    if (mGlobalCallbacks.remove(callbackId)) {
      script = String.format(Constant.BRIDGE_JAVASCRIPT_GLOBAL_CALLBACK_FORMAT, callbackId,
          callbackId, result);
    } else {
      script = String.format(Constant.BRIDGE_JAVASCRIPT_CALLBACK_FORMAT, callbackId, result);
    }
    // The script is posted to the main thread, where evaluateJavascript drops it once the view is
    // destroyed.
    Utils.runOnUiThread(() -> mWebView.evaluateJavascript(script));
  }
}
