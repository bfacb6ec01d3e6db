/*
 * Holds the settings every monitor reads once MonitorManager.initCommonConfig receives them. These
 * are debug mode, the application, an optional event logger, and lambdas that fetch app facts each
 * time they are invoked instead of fixing values at build time. Builder collects the values
 * through chained setters, and build hands them to the constructor unchanged.
 */
package com.kwai.performance.monitor.base

import android.app.Application
import java.util.concurrent.ExecutorService

/**
 * Settings shared by every monitor: the application, the event logger and the invokers for app
 * facts that the monitors report.
 */
class CommonConfig(
    val debugMode: Boolean,
    val application: Application,
    val logger: Logger?,
    val productNameInvoker: () -> String,
    val versionNameInvoker: () -> String,
    val channelInvoker: () -> String,
    val serviceIdInvoker: () -> String,
    val deviceIdInvoker: () -> String,
    val romInvoker: () -> String,
    val loadSoInvoker: (String) -> Unit,
    val executorServiceInvoker: (() -> ExecutorService)?
) {
    class Builder : MonitorConfig.Builder<CommonConfig> {
        private var mDebugMode = false
        /**
         * Has no default, so build throws UninitializedPropertyAccessException if setApplication
         * was never called.
         */
        private lateinit var mApplication: Application
        /**
         * Stays null unless setLogger is called; MonitorLogger then sends events only to logcat.
         */
        private var mLogger: Logger? = null
        /**
         * Every fact invoker defaults to returning an empty string, so an unset fact is reported
         * as "" instead of failing.
         */
        private var mProductNameInvoker: () -> String = { "" }
        private var mVersionNameInvoker: () -> String = { "" }
        private var mChannelInvoker: () -> String = { "" }
        private var mServiceIdInvoker: () -> String = { "" }
        private var mDeviceIdInvoker: () -> String = { "" }
        private var mRomInvoker: () -> String = { "" }
        /**
         * The default loads a library by its short name, e.g. "exception-handler" resolves to
         * libexception-handler.so.
         */
        private var mLoadSoInvoker: (String) -> Unit = { System.loadLibrary(it) }
        /**
         * Stays null unless set; async then falls back to its own single-thread executor.
         */
        private var mExecutorServiceInvoker: (() -> ExecutorService)? = null

        fun setDebugMode(debugMode: Boolean): Builder {
            mDebugMode = debugMode
            return this
        }

        fun setApplication(application: Application): Builder {
            mApplication = application
            return this
        }

        fun setLogger(logger: Logger): Builder {
            mLogger = logger
            return this
        }

        fun setProductNameInvoker(invoker: () -> String): Builder {
            mProductNameInvoker = invoker
            return this
        }

        fun setVersionNameInvoker(invoker: () -> String): Builder {
            mVersionNameInvoker = invoker
            return this
        }

        fun setChannelInvoker(invoker: () -> String): Builder {
            mChannelInvoker = invoker
            return this
        }

        fun setServiceIdInvoker(invoker: () -> String): Builder {
            mServiceIdInvoker = invoker
            return this
        }

        fun setDeviceIdInvoker(invoker: () -> String): Builder {
            mDeviceIdInvoker = invoker
            return this
        }

        fun setRomInvoker(invoker: () -> String): Builder {
            mRomInvoker = invoker
            return this
        }

        fun setLoadSoInvoker(invoker: (String) -> Unit): Builder {
            mLoadSoInvoker = invoker
            return this
        }

        fun setExecutorServiceInvoker(invoker: () -> ExecutorService): Builder {
            mExecutorServiceInvoker = invoker
            return this
        }

        /**
         * Captures each value as it stands at this call, so setter calls made afterwards don't
         * change a config that is already built.
         */
        override fun build(): CommonConfig {
            return CommonConfig(
                mDebugMode,
                mApplication,
                mLogger,
                mProductNameInvoker,
                mVersionNameInvoker,
                mChannelInvoker,
                mServiceIdInvoker,
                mDeviceIdInvoker,
                mRomInvoker,
                mLoadSoInvoker,
                mExecutorServiceInvoker
            )
        }
    }
}
