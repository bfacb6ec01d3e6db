package com.kwai.chat.sdk.client;

/** Takes the pushed commands it accepts, with their payload. */
public interface KwaiPushDataListener {
    boolean isAcceptCmd(String cmd);

    void handlePush(String cmd, byte[] value);
}
