package com.kwai.chat.sdk.client;

/** Given the notices that a user of an app sends over the link. */
public interface KwaiNoticeListener {
    void onNoticeAccept(String userId, String app, String data);
}
