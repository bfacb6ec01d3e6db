package com.kwai.chat.kwailink.os.timer;

/** Called each time a clock goes off; returning false stops the clock. */
public interface OnClockListener {
    boolean onClockArrived(Clock clock);
}
