package com.kwai.chat.kwailink.probe;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Resolves one domain on its own thread, so that the probe can stop waiting after its timeout. */
class ProbeDnsThread extends Thread {
    private final String mDomain;
    private volatile InetAddress[] mAddresses;

    ProbeDnsThread(String domain) {
        super("ProbeDnsThread");
        mDomain = domain;
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            mAddresses = InetAddress.getAllByName(mDomain);
        } catch (UnknownHostException | SecurityException e) {
            mAddresses = null;
        }
    }

    /** The domain's addresses, or null while unresolved or when it could not be resolved. */
    InetAddress[] get() {
        return mAddresses;
    }
}
