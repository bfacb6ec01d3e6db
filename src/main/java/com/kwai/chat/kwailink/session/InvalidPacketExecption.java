package com.kwai.chat.kwailink.session;

/** Received bytes that are no link packet: errCode 1 no packet tag, 2 bad lengths, 3 too long. */
public class InvalidPacketExecption extends Exception {
    public final int errCode;

    public InvalidPacketExecption(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }
}
