package com.kwai.chat.kwailink.connect;

/** Runs the messages posted to a connection, on the connection's own thread. */
public interface MsgProcessor {
    void onMsgProc(int uMsg, Object lP, int wP);
}
