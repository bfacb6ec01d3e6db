/*
 * Hides the page's loading view as a bridge call: the hide runs on the main thread, and its
 * integer outcome is sent back as the result code from an io thread. mDisposable tracks the call
 * that is in flight.
 */
package com.kwai.yoda.function.ui;

import com.kwai.yoda.ViewComponentCallerKt;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;
import com.kwai.yoda.function.FunctionResultParams;
import com.kwai.yoda.function.YodaBridgeFunction;
import com.kwai.yoda.tool.YodaThrowableKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

public class HideLoadingPageFunction extends YodaBridgeFunction {
  public static final int SUCCESS = 1;
  public static final int NOT_CHANGE = 2;
  private Disposable mDisposable;


  @Override
  public void handler(YodaBaseWebView webView, String className, String methodName, String paramsString,
                      String callback) throws YodaException, JSONException {
    // A call made while an earlier one is still in flight starts nothing and sends no callback. It
    // only drops the stored reference, so the next call starts fresh.
    if (mDisposable == null || mDisposable.isDisposed()) {
      mDisposable = Observable.<Integer>create(emitter -> {
        emitter.onNext(ViewComponentCallerKt.hideLoadingPage(webView));
        emitter.onComplete();
      })
          .subscribeOn(AndroidSchedulers.mainThread())
          .observeOn(Schedulers.io())
          .subscribe(toggleType -> {
            FunctionResultParams params = createResultParams(toggleType);
            callBackFunction(webView, params, className, methodName, "", callback);

          }, throwable -> generateErrorResult(webView, className, methodName,
              YodaThrowableKt.getCode(throwable),
              throwable.getMessage(), callback), () -> mDisposable = null);
    } else {
      mDisposable = null;
    }
  }

  private FunctionResultParams createResultParams(int toggleType) {
    FunctionResultParams resultParams = new FunctionResultParams();
    resultParams.mResult = toggleType;
    return resultParams;
  }
}
