package com.kwai.litecamerasdk.videoCapture;

import com.kwai.litecamerasdk.utils.ObjectPool;

import java.nio.ByteBuffer;

/** A frame's pixel bytes in a direct buffer, which can go back to the pool it came from. */
public class FrameBuffer extends ObjectPool.PoolObject {
    public final ByteBuffer byteBuffer;

    public FrameBuffer(int capacity) {
        this(ByteBuffer.allocateDirect(capacity));
    }

    public FrameBuffer(ByteBuffer byteBuffer) {
        this.byteBuffer = byteBuffer;
    }

    /** Holds a copy of the bytes, to be read from the start. */
    public FrameBuffer put(byte[] bytes) {
        byteBuffer.clear();
        byteBuffer.put(bytes);
        byteBuffer.flip();
        return this;
    }

    @Override
    protected void reset() {
        byteBuffer.clear();
    }
}
