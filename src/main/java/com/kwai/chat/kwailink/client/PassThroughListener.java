/*
 * Receives a pass-through's outcome either as a response object or as an error code with its
 * message.
 */
package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PassThroughResponse;

/** Told how a pass-through ended. */
public interface PassThroughListener {
    void onResponse(PassThroughResponse response);

    void onFailed(int errorCode, String errorMsg);
}
