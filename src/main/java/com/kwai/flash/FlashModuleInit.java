package com.kwai.flash;

/**
 * A module's start-up work: the task to run when the app starts cold and the one for a warm start.
 */
public abstract class FlashModuleInit {
    public abstract Runnable getColdStartTask();

    public abstract Runnable getWarmStartTask();
}
