package com.kwai.chat.kwailink.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * A worker with its own named thread: its handler runs posted work and hands each message to
 * processMessage, on that thread. Used as it is, it runs posted work in order.
 */
public class CustomHandlerThread {
    protected final HandlerThread mHandlerThread;
    protected final Handler mHandler;

    public CustomHandlerThread(String name) {
        mHandlerThread = new HandlerThread(name);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                processMessage(msg);
            }
        };
    }

    /** Handles a message sent to this thread; a plain worker only runs posted work. */
    protected void processMessage(Message msg) {
    }

    public boolean post(Runnable runnable) {
        return mHandler.post(runnable);
    }

    public Message obtainMessage() {
        return mHandler.obtainMessage();
    }

    public boolean sendMessage(Message msg) {
        return mHandler.sendMessage(msg);
    }

    /** Drops the pending messages of this kind. */
    public void removeMessage(int what) {
        mHandler.removeMessages(what);
    }
}
