/*
 * Runs a callback on every element of an array concurrently using RxJava and signals once when all
 * of the work has ended.
 */
package com.kwai.async;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持并行的异步执行
 */
public class BatchProcess {

    /**
     * Each element becomes a one-item Observable that moves to the pool from
     * Async.getCacheThreadPoolExecutor() before consumer runs. A null array returns without
     * calling either callback, and an empty one calls onEmpty.
     */
    public static <T> void concurrentRunTasksWithPostProcess(T[] dataArray, Consumer<T> consumer,
                                                             Runnable onDone, Runnable onEmpty) {
        if (dataArray == null) {
            return;
        }
        List<Observable<T>> list = new ArrayList<Observable<T>>();
        for (T data : dataArray) {
            list.add(Observable.just(data)
                    .observeOn(Schedulers.from(Async.getCacheThreadPoolExecutor()))
                    .doOnNext(consumer));
        }
        // The merged stream's item handler does nothing, because the work already runs in
        // doOnNext.
        mergeDelayError(list, t -> {
        }, onDone, onEmpty);
    }

    // onDone 在完成或出错时调用，列表为空时只调用 onEmpty
    public static <T> void mergeDelayError(List<Observable<T>> list, Consumer<T> next,
                                           Runnable onDone, Runnable onEmpty) {
        if (list.size() > 0) {
            // maxConcurrency equals the list size, so every source is subscribed at once. A
            // failing item doesn't cancel the others, and onDone runs once after all sources end,
            // whether by completion or error; the error itself is dropped.
            Observable.mergeDelayError(list, list.size())
                    .subscribe(next, none -> onDone.run(), onDone::run);
        } else {
            onEmpty.run();
        }
    }
}
