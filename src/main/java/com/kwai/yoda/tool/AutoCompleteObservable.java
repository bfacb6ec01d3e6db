package com.kwai.yoda.tool;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 订阅时先执行 run()，随后自动发射 source 并调用 onComplete()，
 * run() 中不需要调用 e.onNext() 和 e.onComplete() 方法。
 */

public abstract class AutoCompleteObservable<T> implements ObservableOnSubscribe<T> {
  private final T mSource;
  public AutoCompleteObservable(T source) {
    mSource = source;
  }

  @Override
  public void subscribe(ObservableEmitter<T> e) throws Exception {
    // If run() throws, neither onNext nor onComplete is reached and the exception leaves
    // subscribe.
    run(mSource);
    e.onNext(mSource);
    e.onComplete();
  }

  public abstract void run(T source) throws Exception;
}
