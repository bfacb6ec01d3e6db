package com.velbeno.upgrade.network;

/**
 * Downloads the upgrade's files (the package and the dialog's media).
 */
public interface DownloadFileInterface {
    /**
     * @return the id of the download, for cancel
     */
    int download(String url, String destinationPath, String destinationFileName, boolean showNotification,
            boolean installAfterDownload, DownloadFileListener listener);

    void cancel(int downloadId);
}
