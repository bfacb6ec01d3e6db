// Stand-in for the push interface of KLink, the native link library (not served on Maven Central).
package com.kwai.link;

public interface IKlinkPushDelegate {
    void onPush(Transaction transaction);
}
