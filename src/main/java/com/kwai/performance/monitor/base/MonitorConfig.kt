package com.kwai.performance.monitor.base

/**
 * Config of one monitor; M is the monitor it configures, and MonitorManager.addMonitorConfig creates
 * that monitor from it.
 */
abstract class MonitorConfig<M> {
    interface Builder<C> {
        fun build(): C
    }
}
