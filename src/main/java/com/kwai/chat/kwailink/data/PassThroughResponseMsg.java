/*
 * Pairs a PassThroughInstance with the integer error code that passing to it ended with, as a
 * mutable bean; the fields are null and 0 until set.
 */
package com.kwai.chat.kwailink.data;

/** How passing a message to one instance ended. */
public class PassThroughResponseMsg {
    private PassThroughInstance instance;
    private int errorCode;

    public PassThroughInstance getInstance() {
        return instance;
    }

    public void setInstance(PassThroughInstance instance) {
        this.instance = instance;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
