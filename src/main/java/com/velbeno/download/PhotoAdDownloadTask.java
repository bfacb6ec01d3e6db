/*
 * Download task whose Wi-Fi-required error holds only when the task requires Wi-Fi and is in the
 * error state.
 */
package com.velbeno.download;

@SuppressWarnings("WeakerAccess")
public class PhotoAdDownloadTask extends DownloadTask {

    public PhotoAdDownloadTask(DownloadRequest request, DownloadDispatcher dispatcher) {
        super(request, dispatcher);
    }

    @Override
    public boolean isErrorBecauseWifiRequired() {
        return mBaseDownloadTask.isWifiRequired() && isError();
    }
}
