/*
 * Queues upload tasks and hands them out one per timer tick to every registered UploadListener,
 * first recording a stat event for each task. appendTask() adds tasks with a non-empty taskId and
 * starts the timer. The timer thread pauses itself once the queue is empty, and the next
 * appendTask() resumes it. A change to the check interval rebuilds the timer while keeping queued
 * tasks. mPaused and mDisposable are changed under the instance lock.
 */
package com.kwai.logger.internal;

import android.text.TextUtils;

import com.kwai.logger.BaseConfigurator;
import com.kwai.logger.model.ObiwanConfig;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.obiwanio.MyLog;
import com.kwai.reporter.ReporterManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

public class LogDispatcher {

  /**
   * Holder class: the JVM initialises INSTANCE once, on the first get(), without explicit locking.
   */
  private static final class LazyHolder{
    private static final LogDispatcher INSTANCE = new LogDispatcher();
  }

  public static LogDispatcher get() {
    return LazyHolder.INSTANCE;
  }

  private final Set<UploadListener> listeners = new CopyOnWriteArraySet<>();
  private final Queue<ObiwanConfig.Task> mTaskQueue = new ConcurrentLinkedQueue<>();
  private final Consumer<ObiwanConfig.Task> mTaskConsumer = task -> {
    log(task.taskId, task.extraInfo);
    for (UploadListener listener : listeners) {
      listener.onUpload(task);
    }
  };

  private volatile Disposable mDisposable;
  private boolean mPaused;

  public LogDispatcher() {
    BaseConfigurator.registerConfigUpdateListener(BaseConfigurator.ConfigItem.CHECK_INTERVAL, this::restartTimer);
  }

  private void checkTask() {
    // Ticks at 0 and then every checkInterval seconds on a new thread, so a fresh timer sends its
    // first task at once. For example, with checkInterval 10, three tasks go out at 0, 10 and 20
    // s.
    mDisposable = Observable
        .interval(0, BaseConfigurator.getConfig().checkInterval, TimeUnit.SECONDS, Schedulers.newThread())
        .filter(aLong -> {
          synchronized (LogDispatcher.this) {
            // This check and flag write hold the same lock as startTimer(). If appendTask() adds a
            // task in between, its startTimer() waits and then clears the pause, so the resume is
            // not lost.
            if (mTaskQueue.isEmpty()) {
              mPaused = true;
            }
            return !mPaused;
          }
        })
        .map(aLong -> mTaskQueue.remove())
        .subscribe(mTaskConsumer,MyLog::e);
  }

  public void appendTask(Collection<ObiwanConfig.Task> tasks) {
    if (tasks == null || tasks.isEmpty()) {
      return;
    }
    mTaskQueue.addAll(Observable.fromIterable(tasks)
        .filter(task -> !TextUtils.isEmpty(task.taskId))
        .toList().blockingGet());
    startTimer();
    ReporterManager.get().receiveTasksReport(mTaskQueue, tasks);
  }

  public synchronized void pauseTimer() {
    mPaused = true;
  }

  public synchronized void startTimer() {
    mPaused = false;
    if (mDisposable == null || mDisposable.isDisposed()) {
      checkTask();
    }
  }

  public synchronized void restartTimer() {
    if (mDisposable != null && !mDisposable.isDisposed()) {
      mDisposable.dispose();
    }
    startTimer();
  }

  public void registerListener(UploadListener listener) {
    listeners.add(listener);
  }

  private void log(String taskId, String extraInfo) {
    Map<String, String> argsMap = new HashMap<>();
    argsMap.put(LogConstants.ParamKey.TASK_ID, taskId);
    argsMap.put(LogConstants.ParamKey.EXTRA_INFO, extraInfo);
    Azeroth.get().getLogger().addCustomStatEvent(
        LogConstants.SDK_NAME,
        LogConstants.EMPTY_SUB_BIZ,
        LogConstants.LogEventKey.OBIWAN_BEFORE_BEGIN_TSAK.getEventKey(),
        argsMap);
  }

}
