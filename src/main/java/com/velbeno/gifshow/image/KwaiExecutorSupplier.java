package com.velbeno.gifshow.image;

import com.facebook.imagepipeline.core.ExecutorSupplier;

import java.util.concurrent.Executor;

/**
 * Fresco's executors plus the one that the image SDK's Rx work runs on.
 */
public interface KwaiExecutorSupplier extends ExecutorSupplier {
    Executor forRxExecutor();
}
