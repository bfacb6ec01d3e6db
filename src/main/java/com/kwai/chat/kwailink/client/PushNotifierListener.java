package com.kwai.chat.kwailink.client;

/** Told of the notices that the server pushes: a log upload request, or another key and value. */
public interface PushNotifierListener {
    void onUploadLog(String userId);

    void onOtherPushNotifierData(String key, String value);
}
