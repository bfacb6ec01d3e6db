/*
 * Callbacks through which a DownloadFileInterface download reports progress and outcome.
 */
package com.velbeno.upgrade.network;

public interface DownloadFileListener {
    /**
     * @param percent 0 to 100
     */
    void onProgress(int percent);

    void onComplete();

    void onPaused();

    void onCanceled();

    void onError(Throwable throwable);
}
