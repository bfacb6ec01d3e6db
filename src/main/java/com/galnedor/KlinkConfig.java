package com.galnedor;

import com.kwai.link.IKlinkConfig;

/** The settings KLink reads from this app. */
public class KlinkConfig implements IKlinkConfig {
    /** At most this many servers are raced for a connection; 0 or less means no limit. */
    static int sTotalRaceCountLimit;

    @Override
    public int getTotalRaceCountLimit() {
        return sTotalRaceCountLimit;
    }
}
