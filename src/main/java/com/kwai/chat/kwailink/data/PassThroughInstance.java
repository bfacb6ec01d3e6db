/*
 * Holds one pass-through target or source as a plain mutable bean: a user id, a device id, an
 * instance id and an opaque extra byte array, each set and read through its own accessor with no
 * checks.
 */
package com.kwai.chat.kwailink.data;

/** One app instance that a pass-through message is addressed to, or answered from. */
public class PassThroughInstance {
    private long uid;
    private String deviceId;
    private long instanceId;
    /**
     * The setter and getter keep this array itself, so later changes to the caller's array show
     * through here.
     */
    private byte[] extra;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }

    public byte[] getExtra() {
        return extra;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }
}
