/*
 * Supplies the image pipeline's default executors, sized by the device's processor count, and adds
 * a separate unbounded cached thread pool for Rx work.
 */
package com.velbeno.gifshow;

import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.velbeno.gifshow.image.KwaiExecutorSupplier;
import com.velbeno.image.DefaultThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultKwaiExecutorSupplier extends DefaultExecutorSupplier implements KwaiExecutorSupplier {
    public DefaultKwaiExecutorSupplier() {
        super(Runtime.getRuntime().availableProcessors());
    }

    /**
     * Each call builds a new pool with no core threads; idle threads end after 60 seconds, and the
     * SynchronousQueue hands each task to a free thread or starts a new one.
     */
    public Executor forRxExecutor() {
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), new DefaultThreadFactory("kwai-image-cached-pool"));
    }
}
