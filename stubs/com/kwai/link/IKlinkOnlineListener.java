// Stand-in for the listener interface of KLink, the native link library (not served on Maven Central).
package com.kwai.link;

public interface IKlinkOnlineListener {
    void OnOnline();

    void OnOffline(int state);

    void OnLoginFailed(int state);

    void OnRaceBegin();

    void OnRaceEnd(int state);

    void OnPushTokenReady(String token);

    void OnShutdown();

    void OnServerTimeUpdated(long offset);
}
