package com.kuaishou.webkit;

/** Told when a page asks for content that the web view does not render itself. */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
