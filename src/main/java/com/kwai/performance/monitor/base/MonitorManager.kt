/*
 * Keeps one common config and one monitor per monitor class, and passes the application hooks to
 * those monitors. initCommonConfig must run before addMonitorConfig. addMonitorConfig reads the
 * monitor type from the config's MonitorConfig<M> type argument, then creates or reuses that
 * monitor and calls its init. Hook dispatch copies the monitor list under the lock, and a failure
 * in one monitor doesn't stop the others.
 */
package com.kwai.performance.monitor.base

import android.app.Application
import java.lang.reflect.ParameterizedType

/**
 * Holds the common config and the monitors made from the added configs, and hands them the
 * application hooks. The monitor type is read from the config's MonitorConfig<M> superclass.
 */
object MonitorManager {
    private const val TAG = "MonitorManager"

    private var commonConfig: CommonConfig? = null
    /**
     * Insertion order means hooks reach monitors in the order their first config was added; every
     * access synchronizes on this map.
     */
    private val monitors = LinkedHashMap<Class<*>, Monitor<Any>>()

    @JvmStatic
    fun initCommonConfig(config: CommonConfig) {
        commonConfig = config
    }

    /**
     * Throws NullPointerException if initCommonConfig has not run yet.
     */
    @JvmStatic
    fun getApplication(): Application = commonConfig!!.application

    @JvmStatic
    fun getCommonConfig(): CommonConfig = commonConfig!!

    internal fun commonConfigOrNull(): CommonConfig? = commonConfig

    internal fun isDebugMode(): Boolean = commonConfig?.debugMode ?: false

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun addMonitorConfig(config: MonitorConfig<*>) {
        val common = commonConfig ?: throw IllegalStateException("initCommonConfig first")
        val monitorClass = monitorClassOf(config.javaClass)
        val monitor = synchronized(monitors) {
            // A second config for the same monitor class reuses the existing instance, which then
            // runs init again with the new config.
            monitors.getOrPut(monitorClass) { newMonitor(monitorClass) as Monitor<Any> }
        }
        monitor.init(common, config)
        MonitorLog.d(TAG, "monitor added: ${monitorClass.simpleName}")
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <M> getMonitor(monitorClass: Class<M>): M? = synchronized(monitors) {
        monitors[monitorClass] as M?
    }

    @JvmStatic
    fun onApplicationPreAttachContext() = eachMonitor { it.onApplicationPreAttachContext() }

    @JvmStatic
    fun onApplicationPostAttachContext() = eachMonitor { it.onApplicationPostAttachContext() }

    @JvmStatic
    fun onApplicationPreCreate() = eachMonitor { it.onApplicationPreCreate() }

    @JvmStatic
    fun onApplicationPostCreate() = eachMonitor { it.onApplicationPostCreate() }

    private fun eachMonitor(hook: (Monitor<Any>) -> Unit) {
        // Iterating over a copy means a hook that adds a config doesn't cause a
        // ConcurrentModificationException.
        val list = synchronized(monitors) { monitors.values.toList() }
        for (monitor in list) {
            try {
                hook(monitor)
            } catch (t: Throwable) {
                MonitorLog.e(TAG, "${monitor.javaClass.simpleName} hook fail $t")
            }
        }
    }

    private fun monitorClassOf(configClass: Class<*>): Class<*> {
        // Walks up the superclasses. e.g. with A : B() and B : MonitorConfig<CrashMonitor>(), A's
        // superclass B is not parameterized, so the walk moves to MonitorConfig<CrashMonitor> and
        // returns CrashMonitor.
        var type = configClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType && type.rawType == MonitorConfig::class.java) {
                val argument = type.actualTypeArguments[0]
                // A generic monitor argument such as Foo<X> gives its raw class Foo.
                return (if (argument is ParameterizedType) argument.rawType else argument) as Class<*>
            }
            type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass
        }
        // Thrown when no superclass up the chain is a parameterized MonitorConfig.
        throw IllegalArgumentException("${configClass.name} names no monitor")
    }

    private fun newMonitor(monitorClass: Class<*>): Any {
        // A Kotlin object monitor is used as it is; a class monitor gets a new instance.
        return try {
            // A Kotlin object exposes its single instance as the static INSTANCE field, which
            // get(null) reads.
            monitorClass.getField("INSTANCE").get(null)!!
        } catch (e: NoSuchFieldException) {
            // A class monitor needs a no-argument constructor; otherwise the reflection exception
            // propagates out of addMonitorConfig.
            monitorClass.getDeclaredConstructor().newInstance()
        }
    }
}
