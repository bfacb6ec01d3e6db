package com.kwai.chat.kwailink.os.timer;

/** A repeating timer of ClockManager: its slot, its interval and who it calls. */
public class Clock {
    private final int clockId;
    private final long interval;
    private final OnClockListener listener;

    Clock(int clockId, long interval, OnClockListener listener) {
        this.clockId = clockId;
        this.interval = interval;
        this.listener = listener;
    }

    public int getClockId() {
        return clockId;
    }

    public long getInterval() {
        return interval;
    }

    public OnClockListener getListener() {
        return listener;
    }
}
