/*
 * Builds a retryWhen handler for RxJava that retries a failing source up to maxRetries times,
 * waiting longer before each retry.
 */
package com.kwai.kanas.services;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryHelper {

  public static Function<Observable<? extends Throwable>, Observable<?>> retryWithBackoff(
      final int maxRetries, final long delay, final long scaleDuration, final TimeUnit unit) {
    return attempts -> buildRetry(maxRetries, delay, scaleDuration, unit, attempts);
  }

  private static Observable buildRetry(
      final int maxRetries, final long delay, final long scaleDuration, final TimeUnit unit,
      Observable<? extends Throwable> observable) {
    // Each error is paired with attempt numbers 1 to maxRetries + 1; an error past maxRetries
    // throws, ending the retries with that error wrapped.
    return observable
        .zipWith(Observable.range(1, maxRetries + 1),
            (BiFunction<Throwable, Integer, Integer>) (throwable, i) ->
                checkRetryCount(maxRetries, throwable, i))
        .flatMap(retryCount ->
            retryDelay(delay, scaleDuration, unit, retryCount));
  }

  private static Integer checkRetryCount(int maxRetries, Throwable throwable, Integer i)
      throws Exception {
    if (i > maxRetries) {
      throw new Exception(throwable);
    }
    return i;
  }

  private static ObservableSource retryDelay(final long delay, final long scaleDuration,
      final TimeUnit unit, Integer retryCount) {
    // The wait is delay times scaleDuration to the power of the attempt, starting at exponent 1:
    // delay 1 and scale 2 in seconds waits 2, 4, then 8 seconds.
    return Observable.timer(delay * (long) Math.pow(scaleDuration, retryCount), unit);
  }
}
