// Stand-in for the config interface of KLink, the native link library (not served on Maven Central).
package com.kwai.link;

public interface IKlinkConfig {
    /** At most this many servers are raced for a connection; 0 or less means no limit. */
    int getTotalRaceCountLimit();
}
