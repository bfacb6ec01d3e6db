/*
 * Gives each download callback an empty body, so a subclass can override only the events it cares
 * about while the rest are silently ignored.
 */
package com.kwai.middleware.azeroth.download;

public class DefaultKwaiDownloadListener implements KwaiDownloadListener {
    @Override
    public void onCancel(KwaiDownloadTask task) { }
    @Override
    public void onComplete(KwaiDownloadTask task) { }
    @Override
    public void onFail(KwaiDownloadTask task, Throwable e) { }
    @Override
    public void onPause(KwaiDownloadTask task) { }
    @Override
    public void onPending(KwaiDownloadTask task, long current, long total) { }
    @Override
    public void onProgress(KwaiDownloadTask task, long current, long total) { }
    @Override
    public void onResume(KwaiDownloadTask task) { }
    @Override
    public void onStart(KwaiDownloadTask task) { }
    @Override
    public void onWarning(KwaiDownloadTask task) { }
}
