package com.kwai.chat.kwailink.base;

/** A failure that the link service reported, with its error code in the message. */
public class KwaiLinkException extends Exception {
    public KwaiLinkException(int errorCode, String message) {
        super("errorCode=" + errorCode + ", " + message);
    }
}
