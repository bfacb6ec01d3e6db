package com.kwai.chat.sdk.client;

/** Told whether packets can be sent: every report, and separately each change. */
public interface SendAvailableStateChangeListener {
    void onSendAvailableStateChanged(boolean isSendAvailableState);

    default void onSendAvailableStateUpdated(boolean isSendAvailableState) {
    }

    default void setSendAvailableLastRecord(Boolean isSendAvailableLastRecord) {
    }
}
