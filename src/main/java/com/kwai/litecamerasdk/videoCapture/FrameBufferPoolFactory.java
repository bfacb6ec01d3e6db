package com.kwai.litecamerasdk.videoCapture;

import com.kwai.litecamerasdk.utils.ObjectPool;

/** Makes the frame buffers of a pool, all of one size in bytes. */
public class FrameBufferPoolFactory implements ObjectPool.PoolObjectFactory<FrameBuffer> {
    private final int frameSize;

    public FrameBufferPoolFactory(int frameSize) {
        this.frameSize = frameSize;
    }

    @Override
    public FrameBuffer createNewObject() {
        return new FrameBuffer(frameSize);
    }
}
