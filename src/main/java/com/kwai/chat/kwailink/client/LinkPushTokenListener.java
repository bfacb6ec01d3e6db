package com.kwai.chat.kwailink.client;

/** Given the token by which offline pushes reach this device over the link. */
public interface LinkPushTokenListener {
    void onLinkPushToken(String token);
}
