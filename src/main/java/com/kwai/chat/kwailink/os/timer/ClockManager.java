/*
 * Runs repeating timers on one shared background HandlerThread, holding at most 32 live clocks in
 * a fixed slot array. set claims the lowest free slot and posts a message whose what field is the
 * slot index. When it fires, handleClockMessage calls the listener and reposts after the clock's
 * interval, or frees the slot when the listener returns false. cancel clears the slot and removes
 * queued messages. All slot and thread state is static and guarded by the class lock in set,
 * cancel and init.
 */
package com.kwai.chat.kwailink.os.timer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

// 在独立的HandlerThread里进行定时相关的操作
public class ClockManager {
    /**
     * Slot count; a clock's id is its index here and also the what of its Handler messages, so ids
     * run from 0 to 31.
     */
    private static final int CLOCK_MAX_COUNT = 32;
    private static final String CLOCK_SERVICE_NAME = "base.clock.service";
    /**
     * A null entry marks a free slot that set may reuse.
     */
    private static Clock[] clocks;
    private static HandlerThread clockThread;
    private static Handler clockHandler;

    /**
     * Scans from index 0, so after cancelling slot 3 the next set reuses id 3. Returns null when
     * all slots are taken. The first call comes after delayInMilliseconds, and later calls come
     * every interval.
     */
    public static Clock set(long intervalInMilliseconds, long delayInMilliseconds, OnClockListener onClockListener) {
        synchronized (ClockManager.class) {
            init();
            int clockId = -1;
            for (int i = 0; i < clocks.length; i++) {
                if (clocks[i] == null) {
                    clockId = i;
                    break;
                }
            }
            // 候选池已满
            if (clockId < 0) {
                return null;
            }
            Clock clockEntity = new Clock(clockId, intervalInMilliseconds, onClockListener);
            clocks[clockId] = clockEntity;
            // 准备下一个循环时间片
            prepareNextInterval(clockId, delayInMilliseconds);
            return clockEntity;
        }
    }

    public static void cancel(Clock clockEntity) {
        if (clockEntity == null) {
            return;
        }
        synchronized (ClockManager.class) {
            int clockId = clockEntity.getClockId();
            if (clockId < 0 || clockId >= clocks.length) {
                return;
            }
            Clock savedClockEntity = clocks[clockId];
            // The identity check stops a stale Clock, whose slot now holds a newer clock, from
            // cancelling that newer clock.
            if (savedClockEntity != null && savedClockEntity == clockEntity) {
                clocks[clockId] = null;
                if (clockHandler != null) {
                    // Drops a fire already queued for this id, so no further callback is
                    // scheduled.
                    clockHandler.removeMessages(clockId);
                }
            }
        }
    }

    /**
     * Idempotent: each call only fills in what is still missing. The Handler is built only once
     * the thread is alive, because getLooper needs a started thread.
     */
    private static void init() {
        synchronized (ClockManager.class) {
            if (clocks == null) {
                clocks = new Clock[CLOCK_MAX_COUNT];
            }
            if (clockThread == null) {
                clockThread = new HandlerThread(CLOCK_SERVICE_NAME);
            }
            if (!clockThread.isAlive()) {
                clockThread.start();
            }
            if (clockThread.isAlive()) {
                if (clockHandler == null) {
                    clockHandler = new Handler(clockThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            handleClockMessage(msg.what);
                        }
                    };
                }
            }
        }
    }

    private static void handleClockMessage(int clockId) {
        // Runs on the clock thread; msg.what is trusted only after this range check.
        if (clockId < 0 || clockId >= clocks.length) {
            return;
        }
        Clock clockEntity = clocks[clockId];
        // cancel removes queued messages, but one may already be in flight. The cycle stops here
        // when the slot is found empty.
        if (clockEntity == null) {
            return;
        }
        OnClockListener listener = clockEntity.getListener();
        if (listener != null) {
            // The listener's return value decides the cycle: true reposts after the clock's
            // interval, and false frees the slot.
            boolean timeEnough = listener.onClockArrived(clockEntity);
            if (timeEnough) {
                // 预备下一个时间循环周期
                long intervalInMilliseconds = clockEntity.getInterval();
                prepareNextInterval(clockId, intervalInMilliseconds);
            } else {
                // 从列表中移除
                cancel(clockEntity);
            }
        }
    }

    /**
     * A non-positive interval posts at once, so a zero interval makes the clock fire back-to-back.
     */
    private static void prepareNextInterval(int clockId, long intervalInMilliseconds) {
        if (clockHandler == null) {
            return;
        }
        if (intervalInMilliseconds > 0) {
            clockHandler.sendEmptyMessageDelayed(clockId, intervalInMilliseconds);
        } else {
            clockHandler.sendEmptyMessage(clockId);
        }
    }
}
