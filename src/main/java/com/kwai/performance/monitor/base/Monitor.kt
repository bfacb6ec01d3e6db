package com.kwai.performance.monitor.base

/**
 * Base of the monitors that MonitorManager creates from their configs. init runs once, when the
 * config is added; the application hooks follow.
 */
abstract class Monitor<C : Any> {
    lateinit var commonConfig: CommonConfig
        private set
    lateinit var monitorConfig: C
        private set

    open fun init(commonConfig: CommonConfig, monitorConfig: C) {
        this.commonConfig = commonConfig
        this.monitorConfig = monitorConfig
    }

    open fun onApplicationPreAttachContext() {}

    open fun onApplicationPostAttachContext() {}

    open fun onApplicationPreCreate() {}

    open fun onApplicationPostCreate() {}
}
