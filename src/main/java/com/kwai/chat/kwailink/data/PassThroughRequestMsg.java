/*
 * Pairs one PassThroughInstance target with a command name and a raw payload as a mutable bean;
 * nothing is validated, so any field may be null until it is set.
 */
package com.kwai.chat.kwailink.data;

/** One message passed through the link to an instance: its command and payload. */
public class PassThroughRequestMsg {
    private PassThroughInstance instance;
    private String command;
    private byte[] payload;

    public PassThroughInstance getInstance() {
        return instance;
    }

    public void setInstance(PassThroughInstance instance) {
        this.instance = instance;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
