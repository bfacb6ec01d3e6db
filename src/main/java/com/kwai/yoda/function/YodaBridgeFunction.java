/*
 * Base for legacy bridge handlers: a subclass implements handler, and the helpers here turn an
 * outcome into a JSON result and deliver it to the page's JavaScript callback. Delivery looks up
 * the invoke context registered for the callback id, or builds a fallback one, and adds a
 * debug-kit record. It then calls the bridge, reports a log event on the UI thread and disposes
 * any subscriptions collected through addDispose. setInvokeStartTimestamp and setParamsForDebug
 * must run before handler for the callback path to see their values.
 */
package com.kwai.yoda.function;

import com.kwai.middleware.azeroth.utils.CommonUtils;
import com.kwai.middleware.azeroth.utils.TextUtils;
import com.kwai.middleware.azeroth.utils.Utils;
import com.kwai.yoda.bridge.BridgeInvokeContext;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.kernel.bridge.BaseBridgeFunction;
import com.kwai.yoda.kernel.container.YodaWebView;
import com.kwai.yoda.logger.YodaLogger;
import com.kwai.yoda.tool.AutoCompleteObservable;
import com.kwai.yoda.tool.YodaDebugKit;
import com.kwai.yoda.tool.YodaThrowableKt;
import com.kwai.yoda.util.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

@Deprecated
public abstract class YodaBridgeFunction
    extends BaseBridgeFunction implements IFunction {
  /**
   * Recreated lazily, because a disposed CompositeDisposable disposes anything later added to it
   * instead of keeping it.
   */
  private CompositeDisposable mCompositeDisposable;
  private String mParams;
  /**
   * Read only when no registered invoke context exists and a fallback context has to be built.
   */
  protected long mInvokeStartTimestamp;

  protected void addDispose(Disposable disposable) {
    if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
      mCompositeDisposable = new CompositeDisposable();
    }
    mCompositeDisposable.add(disposable);
  }

  /**
   * Runs at the end of every callBackFunction, so subscriptions added before a result is sent are
   * disposed once that result goes out.
   */
  protected void dispose() {
    if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
      mCompositeDisposable.dispose();
    }
  }

  /**
   * The kernel bridge members only return empty or null defaults; the subclasses shown do their
   * work in handler.
   */
  @Override
  public String getNamespace() {
    return "";
  }

  @Override
  public String getCommand() {
    return "";
  }

  @Override
  protected Object invoke(YodaWebView webView, com.kwai.yoda.kernel.bridge.BridgeInvokeContext invokeContext) {
    return null;
  }

  @Override
  public boolean needCallback() {
    return false;
  }

  @Override
  public void setInvokeStartTimestamp(long invokeStartTimestamp) {
    mInvokeStartTimestamp = invokeStartTimestamp;
  }

  /**
   * Success always sends result code 1 with no message, so the log event also gets a null message.
   */
  protected void generateSuccessResult(YodaBaseWebView webView, String className, String methodName,
                                       String callback) {
    FunctionResultParams resultParams = new FunctionResultParams();
    resultParams.mResult = 1;
    callBackFunction(webView, resultParams, className, methodName, null, callback);
  }

  /**
   * The error code takes the place of the result code in the JSON; the message goes into the JSON
   * as given and into the log as an empty string when null.
   */
  protected void generateErrorResult(YodaBaseWebView webView, String className, String methodName,
                                     int code, String message, String callback) {
    FunctionResultParams resultParams = new FunctionResultParams();
    resultParams.mResult = code;
    resultParams.mMessage = message;
    callBackFunction(webView, resultParams, className, methodName, TextUtils.emptyIfNull(message), callback);
  }

  protected void callBackFunction(YodaBaseWebView webView, FunctionResultParams functionResultParams,
                                  String className, String methodName, String message, String callback) {
    String resultString = GsonUtil.toJson(functionResultParams);
    callBackFunction(webView, resultString, className, methodName, message, callback);
  }

  protected void callBackFunction(YodaBaseWebView webView, String resultString,
                                  String className, String methodName, String message, String callback) {
    // Track logger info
    BridgeInvokeContext bridgeInvokeContext =
        webView.getJavascriptBridge().getInvokeContextCompatHelper().findFromCompatMap(callback);
    // Fall back to a new context when none is registered for this callback
    if (bridgeInvokeContext == null) {
      bridgeInvokeContext =
          BridgeInvokeContext.Companion.createFallbackContext(className, methodName, "", callback,
              mInvokeStartTimestamp);
    }
    // onCallback is marked before the JavaScript callback runs and onComplete after it.
    bridgeInvokeContext.onCallback();

    // Add debug bridge record
    webView.getDebugKit().addBridgeRecord(
        new YodaDebugKit.SuccessBridgeRecord(className, methodName, mParams, resultString));
    webView.getJavascriptBridge().callback(callback, resultString);

    bridgeInvokeContext.onComplete();

    // Report yoda log
    BridgeInvokeContext finalBridgeInvokeContext = bridgeInvokeContext;
    // The context is copied into a final local because the lambda can capture only effectively
    // final variables.
    Utils.runOnUiThread(() -> YodaLogger.reportBridgeInvokeEvent(webView,
        finalBridgeInvokeContext, 1, message));
    dispose();
  }

  /**
   * @param param   value handed to the handler
   * @param handler UI operation, run on the main thread
   * @param <T>     type of the value
   * @return Observable
   */
  protected <T> Observable<T> observeUiHandle(final T param, Consumer<T> handler) {
    // subscribeOn makes the handler run on the main thread at subscription, and observeOn hands
    // the item downstream on an io thread.
    return Observable.create(new AutoCompleteObservable<T>(param) {
      @Override
      public void run(T param) throws Exception {
        handler.accept(param);
      }
    })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(Schedulers.io());
  }

  /**
   * Parses the JSON params with Gson and runs the UI handler on the main thread.
   */
  protected <T> Observable<T> observeUiHandle(YodaBaseWebView webView, String paramJson, Class<T> tClass,
                                              Consumer<T> uiHandler) {

    // Gson parses eagerly on the calling thread before the Observable exists, so malformed JSON
    // throws from this method instead of reaching subscribeResult's error path. A null parse
    // result, as for an empty string, makes Observable.just throw NullPointerException.
    return Observable.just(CommonUtils.GSON.fromJson(paramJson, tClass))
        .doOnNext(uiHandler)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(Schedulers.io());
  }

  /**
   * Reports success or failure back to the caller automatically.
   */
  protected <T> Disposable subscribeResult(YodaBaseWebView webView, String className, String methodName,
                                           String callback,
                                           Observable<T> observer) {
    // Every emitted item sends a success result and an error sends its code and message. The
    // returned Disposable is not added to the composite, and the handlers shown ignore it.
    return observer.subscribe(
        // Success
        (result) -> generateSuccessResult(webView, className, methodName, callback),
        (throwable) -> generateErrorResult(webView, className, methodName, YodaThrowableKt.getCode(throwable),
            throwable.getMessage(),
            callback));
  }

  /**
   * @param params params as a JSON string
   */
  public void setParamsForDebug(String params) {
    this.mParams = params;
  }

}
