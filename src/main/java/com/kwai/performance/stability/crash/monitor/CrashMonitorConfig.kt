/*
 * Holds the settings for CrashMonitor as immutable constructor properties, and offers a fluent
 * Builder that gathers the same settings in mutable fields until build() copies them into a new
 * CrashMonitorConfig. The flags choose which monitors are enabled and which exceptions are
 * excluded. The nullable function properties are invokers that the monitor can call later, so
 * values are fetched when needed rather than when the config is made. Every Builder setter returns
 * the same Builder, so calls can be chained in any order before build().
 */
package com.kwai.performance.stability.crash.monitor

import com.kwai.apm.ExceptionListener
import com.kwai.apm.ExceptionMessageFetcher
import com.kwai.performance.monitor.base.MonitorConfig
import com.kwai.performance.monitor.base.MonitorUploader
import io.reactivex.Observable

/**
 * Config for CrashMonitor
 */
class CrashMonitorConfig(
    val isHuiDu: Boolean = false,
    val autoReportExceptionFile: Boolean = true,
    val enableJavaCrashMonitor: Boolean = false,
    val enableNativeCrashMonitor: Boolean = false,
    val enableAnrMonitor: Boolean = false,
    val excludedSpecialRomException: Boolean = true,
    val forceExcludedBadTokenException: Boolean = false,
    val robustIdInvoker: (() -> String)? = null,
    val robustPatchIdInvoker: (() -> String)? = null,
    val robustPatchId2Invoker: (() -> String)? = null,
    val socNameInvoker: (() -> String)? = null,
    val launchedFinishedInvoker: (() -> Boolean)? = null,
    val usageTimeMillsInvoker: (() -> Long)? = null,
    val exceptionListener: ExceptionListener? = null,
    val fileUploader: MonitorUploader<Observable<Boolean>>? = null,
    val customParamsInvoker: ((Int) -> Map<String, String>)? = null,
    val exceptionMessageFetcher: ExceptionMessageFetcher? = null,
    val disableUncaughtException: Boolean = false
) : MonitorConfig<CrashMonitor>() {

    /**
     * Each field mirrors one constructor parameter of CrashMonitorConfig. build() reads the fields
     * at the moment it is called, so a Builder can be reused, and a setter called afterwards
     * affects only configs built after it.
     */
    class Builder : MonitorConfig.Builder<CrashMonitorConfig> {
        /**
         * Starts at false, while the constructor default for autoReportExceptionFile is true, so a
         * config from build() has it off unless setAutoReportExceptionFile(true) is called.
         */
        private var mAutoReportExceptionFile = false
        private var mEnableJavaCrashMonitor = false
        private var mEnableNativeCrashMonitor = false
        private var mEnableAnrMonitor = false
        /**
         * Defaults to true here, as in the constructor, so the exclusion stays on unless
         * setExcludedSpecialRomException(false) is called.
         */
        private var mExcludedSpecialRomException = true

        /**
         * The name differs from its setter and from the constructor parameter, but build() passes
         * it on as customParamsInvoker. The Int argument is supplied by whoever calls the invoker,
         * not by this class.
         */
        private var mCustomInfoInvoker: ((Int) -> Map<String, String>)? = null
        private var mExceptionListener: ExceptionListener? = null
        private var mFileUploader: MonitorUploader<Observable<Boolean>>? = null

        private var mExceptionMessageFetcher: ExceptionMessageFetcher? = null
        private var mRobustIdInvoker: (() -> String)? = null
        private var mRobustPatchIdInvoker: (() -> String)? = null
        private var mRobustPatchId2Invoker: (() -> String)? = null
        private var mLaunchedFinishedInvoker: (() -> Boolean)? = null
        private var mUsageTimeMillsInvoker: (() -> Long)? = null
        private var mDisableUncaughtException: Boolean = false

        private var mForceExcludedBadTokenException: Boolean = false
        private var mSocNameInvoker: (() -> String)? = null

        private var mIsHuiDu: Boolean = false


        fun setAutoReportExceptionFile(autoReportExceptionFile: Boolean): Builder {
            mAutoReportExceptionFile = autoReportExceptionFile
            return this
        }

        /**
         * The enable methods only ever set their flag to true, and the Builder has no call to
         * switch a monitor off again. To get a config with a monitor disabled, start from a new
         * Builder.
         */
        fun enableJavaCrashMonitor(): Builder {
            mEnableJavaCrashMonitor = true
            return this
        }

        fun enableNativeCrashMonitor(): Builder {
            mEnableNativeCrashMonitor = true
            return this
        }

        fun enableAnrMonitor(): Builder {
            mEnableAnrMonitor = true
            return this
        }

        fun setExcludedSpecialRomException(excludedSpecialRomException: Boolean) : Builder {
            mExcludedSpecialRomException = excludedSpecialRomException
            return this
        }

        /**
         * set custom params
         */
        fun setCustomParamsInvoker(customParamsInvoker: (Int) -> Map<String, String>): Builder {
            mCustomInfoInvoker = customParamsInvoker
            return this
        }


        /**
         * set crash listener, include crash happened and upload.
         */
        fun setExceptionListener(crashListener: ExceptionListener): Builder {
            mExceptionListener = crashListener
            return this
        }

        /**
         * set file uploader, used for upload file
         */
        fun setFileUploader(fileUploader: MonitorUploader<Observable<Boolean>>): Builder {
            mFileUploader = fileUploader
            return this
        }

        fun setExceptionMessageFetcher(exceptionMessageFetcher: ExceptionMessageFetcher): Builder {
            mExceptionMessageFetcher = exceptionMessageFetcher
            return this
        }

        fun disableUncaughtException(): Builder {
            mDisableUncaughtException = true
            return this
        }

        /**
         * Invokers are stored without being called and run only when the monitor calls them, so
         * they can return values that change after configuration.
         */
        fun setRobustIdInvoker(robustIdInvoker: () -> String): Builder {
            mRobustIdInvoker = robustIdInvoker
            return this
        }

        fun setRobustPatchIdInvoker(robustPatchIdInvoker: () -> String): Builder {
            mRobustPatchIdInvoker = robustPatchIdInvoker
            return this
        }

        fun setRobustPatchId2Invoker(robustPatchId2Invoker: () -> String): Builder {
            mRobustPatchId2Invoker = robustPatchId2Invoker
            return this
        }

        fun setLaunchedFinishedInvoker(launchedFinishedInvoker: () -> Boolean): Builder {
            mLaunchedFinishedInvoker = launchedFinishedInvoker
            return this
        }

        fun setUsageTimeMillsInvoker(usageTimeMillsInvoker: () -> Long): Builder {
            mUsageTimeMillsInvoker = usageTimeMillsInvoker
            return this
        }

        fun setSocNameInvoker(socNameInvoker: () -> String) : Builder {
            mSocNameInvoker = socNameInvoker
            return this
        }

        @Deprecated("统一使用 excludedSpecialRomException",
            ReplaceWith("excludedSpecialRomException")
        )
        fun setEnableExcludedHwNsdImplNpe(enable: Boolean) : Builder {
            return this
        }

        fun setForceExcludedBadTokenException(forceExcludedBadTokenException: Boolean) : Builder {
            mForceExcludedBadTokenException = forceExcludedBadTokenException
            return this
        }

        fun setIsHuiDu(isHuiDu: Boolean) : Builder {
            mIsHuiDu = isHuiDu
            return this
        }

        /**
         * Arguments are passed by position, so their order must match the constructor's parameter
         * order. Several share a type, such as the four () -> String invokers, so swapping two of
         * them would still compile and silently mix up their values.
         */
        override fun build(): CrashMonitorConfig {
            return CrashMonitorConfig(
                mIsHuiDu,
                mAutoReportExceptionFile,
                mEnableJavaCrashMonitor,
                mEnableNativeCrashMonitor,
                mEnableAnrMonitor,
                mExcludedSpecialRomException,
                mForceExcludedBadTokenException,
                mRobustIdInvoker,
                mRobustPatchIdInvoker,
                mRobustPatchId2Invoker,
                mSocNameInvoker,
                mLaunchedFinishedInvoker,
                mUsageTimeMillsInvoker,
                mExceptionListener,
                mFileUploader,
                mCustomInfoInvoker,
                mExceptionMessageFetcher,
                mDisableUncaughtException
            )
        }
    }
}
