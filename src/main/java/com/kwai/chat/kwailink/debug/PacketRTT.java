/*
 * Keeps a rolling average round-trip time over the last five sent packets in one shared instance.
 * addSent writes a seq and its send time into the next ring slot, first taking the old slot's rtt
 * out of the running totals. computeRTT finds the slot by seq, measures the elapsed time and adds
 * it to the totals, and that recomputes the average returned by getAverageRTT.
 */
package com.kwai.chat.kwailink.debug;

import android.os.SystemClock;

public class PacketRTT {
    /**
     * Times below zero or above 20000 ms are left out of the totals, so they never move the
     * average.
     */
    private static final int VALID_RTT_MAX = 20000;
    private static final int DEFAULT_ARRAY_SIZE = 5;
    private static volatile PacketRTT sInstance = null;
    private final RTTData[] mDataAry;
    private int mValidPacketSize;
    private int mTotalRtt;
    private volatile int mIndex;
    private int mAverageRTT;

    private PacketRTT() {
        mDataAry = new RTTData[DEFAULT_ARRAY_SIZE];
        mValidPacketSize = 0;
        mTotalRtt = 0;
        mIndex = 0;
        mAverageRTT = 0;
    }

    public static final PacketRTT getInstance() {
        if (sInstance == null) {
            synchronized (PacketRTT.class) {
                if (sInstance == null) {
                    sInstance = new PacketRTT();
                }
            }
        }
        return sInstance;
    }

    /**
     * Removes an overwritten slot's rtt from the totals; an unanswered slot still holds -1, so the
     * range check skips it. The average itself is only recomputed on the next increaseRTT.
     */
    private synchronized void decreaseRTT(int rtt) {
        if (rtt >= 0 && rtt <= VALID_RTT_MAX) {
            if (mValidPacketSize > 0) {
                mValidPacketSize --;
            }
            if (mTotalRtt >= rtt) {
                mTotalRtt -= rtt;
            }
        }
    }

    private synchronized void increaseRTT(int rtt) {
        if (rtt >= 0 && rtt <= VALID_RTT_MAX) {
            mValidPacketSize++;
            mTotalRtt += rtt;
            updateAverageRTT();
        }
    }

    public void addSent(long seq) {
        try {
            // Slots cycle 0..4, so the sixth send (mIndex 5) reuses slot 0 and drops the first
            // packet's rtt from the totals.
            int pos = (mIndex++) % mDataAry.length;
            if (mDataAry[pos] == null) {
                mDataAry[pos] = new RTTData();
            } else {
                decreaseRTT(mDataAry[pos].rtt);
            }

            mDataAry[pos].seq = seq;
            mDataAry[pos].sentTime = SystemClock.elapsedRealtime();
            // -1 marks the slot as sent but not yet answered, which computeRTT checks before
            // measuring.
            mDataAry[pos].rtt = -1;
        } catch (Throwable e) {
        }
    }

    public void computeRTT(long seq) {
        try {
            for (int i = 0; i < mDataAry.length; i++) {
                // Linear scan over the five slots; a seq already overwritten by a newer send is
                // simply not found.
                if (mDataAry[i] != null && mDataAry[i].seq == seq) {
                    // rtt stays -1 until a reply is matched, so only the first reply with a
                    // positive time is counted for a seq.
                    if (mDataAry[i].rtt <= 0) {
                        // Milliseconds on the monotonic elapsed clock, so wall-clock changes do
                        // not affect it.
                        mDataAry[i].rtt = (int) (SystemClock.elapsedRealtime() - mDataAry[i].sentTime);
                        increaseRTT(mDataAry[i].rtt);
                    }
                    break;
                }
            }
        } catch (Throwable e) {
        }
    }

    private void updateAverageRTT() {
        if (mTotalRtt > 0 && mValidPacketSize > 0) {
            // For example, a total of 250 ms over 3 packets gives 83.33, which rounds to 83.
            mAverageRTT = Math.round(mTotalRtt * 1.0f / mValidPacketSize);
        } else {
            mAverageRTT =  0;
        }
    }

    public int getAverageRTT() {
        return mAverageRTT;
    }

    /**
     * One ring slot: the packet seq, its send time and its measured rtt (-1 while unanswered).
     */
    static class RTTData {
        long seq;
        long sentTime;
        int rtt;
    }
}
