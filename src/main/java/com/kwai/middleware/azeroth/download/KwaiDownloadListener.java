/*
 * Every callback has an empty default body, so an implementation compiles with no overrides and
 * ignores the stages it does not override. Pending and progress pass the current and total counts.
 */
package com.kwai.middleware.azeroth.download;

/**
 * The stages of one download; a listener overrides those it needs.
 */
public interface KwaiDownloadListener {
    default void onStart(KwaiDownloadTask task) {
    }

    default void onPending(KwaiDownloadTask task, long current, long total) {
    }

    default void onProgress(KwaiDownloadTask task, long current, long total) {
    }

    default void onPause(KwaiDownloadTask task) {
    }

    default void onResume(KwaiDownloadTask task) {
    }

    default void onWarning(KwaiDownloadTask task) {
    }

    default void onComplete(KwaiDownloadTask task) {
    }

    default void onFail(KwaiDownloadTask task, Throwable e) {
    }

    default void onCancel(KwaiDownloadTask task) {
    }
}
