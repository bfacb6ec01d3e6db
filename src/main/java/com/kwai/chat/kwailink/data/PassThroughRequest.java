package com.kwai.chat.kwailink.data;

/** Messages to pass through the link to other instances. */
public class PassThroughRequest {
    private PassThroughRequestMsg[] messages;

    public PassThroughRequestMsg[] getMessages() {
        return messages;
    }

    public void setMessages(PassThroughRequestMsg[] messages) {
        this.messages = messages;
    }
}
