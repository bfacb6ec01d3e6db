package com.kwai.chat.kwailink.connect;

/** What a connection tells its session. The return values tell whether the session took the event. */
public interface IConnectionCallback {
    boolean onStart();

    boolean onConnect(boolean succ, int errorCode);

    boolean onDisconnect();

    boolean onError(int socketStatus);

    boolean onTimeOut(int seq, int reason);

    boolean onRecv(byte[] data);

    boolean onSendBegin(int seq);

    boolean onSendEnd(int seq);
}
