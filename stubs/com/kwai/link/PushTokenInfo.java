// Stand-in for a value class of KLink, the native link library (not served on Maven Central).
package com.kwai.link;

public class PushTokenInfo {
    public final int type;
    public final String token;
    public final boolean isPassthrough;

    public PushTokenInfo(int type, String token, boolean isPassthrough) {
        this.type = type;
        this.token = token;
        this.isPassthrough = isPassthrough;
    }
}
