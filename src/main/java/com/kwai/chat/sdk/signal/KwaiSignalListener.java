package com.kwai.chat.sdk.signal;

/**
 * Receives the long-link signals of the commands it registered for: the sender, the command and
 * its payload.
 */
public interface KwaiSignalListener {
  void onSignalReceive(String fromUid, String command, byte[] payload);
}
