package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A send whose answer a caller waits for: doSendWork sends, and its callbacks finish the task with
 * set (the response) or setException (the failure).
 */
public abstract class PacketDataSendTask extends FutureTask<PacketData> {
    protected PacketDataSendTask() {
        super(() -> null);
    }

    /** Sends the packet; the send's callbacks complete this task. */
    public abstract void doSendWork();

    /** Starts the send and returns this task, to be waited for. */
    public PacketDataSendTask start() {
        doSendWork();
        return this;
    }

    public PacketData getResult(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return get(timeout, unit);
    }

    @Override
    public void set(PacketData packetData) {
        super.set(packetData);
    }

    @Override
    public void setException(Throwable t) {
        super.setException(t);
    }
}
