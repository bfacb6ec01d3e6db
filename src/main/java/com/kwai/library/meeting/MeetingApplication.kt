/*
 * Application entry point that starts the app's libraries in a fixed order across the two startup
 * callbacks. attachBaseContext runs first: it sets up preferences, the album SDK and the
 * performance monitor's common and crash settings, then fires the monitor's attach hooks. onCreate
 * wraps locale, popup, Kanas and Yoda setup between the monitor's pre-create and post-create
 * hooks. After that it starts file logging and then the image SDK. The memory callbacks only write
 * log entries.
 */
package com.kwai.library.meeting

import android.content.Context
import android.os.Build
import com.kwai.library.meeting.basic.LocaleUpdateUtil
import com.kwai.library.meeting.basic.TAG
import com.kwai.library.meeting.basic.album.KwaiImageLoader
import com.kwai.library.meeting.core.kanas.KanasInitTask
import com.kwai.library.widget.popup.bubble.strategy.DefaultBubbleConflictStrategy
import com.kwai.library.widget.popup.common.PopupGlobalConfig
import com.kwai.library.widget.popup.dialog.strategy.DefaultDialogConflictStrategy
import com.kwai.logger.KwaiLog
import com.kwai.logger.KwaiLogConfig
import com.kwai.middleware.azeroth.async.Async
import com.kwai.performance.kanas.base.KanasLogger
import com.kwai.performance.monitor.base.CommonConfig
import com.kwai.performance.monitor.base.MonitorManager
import com.kwai.performance.stability.crash.monitor.CrashMonitorConfig
import com.kwai.performance.uploader.base.MonitorFileUploader
import com.kwai.performance.uploader.base.UploaderConfig
import com.kwai.yoda.Yoda
import com.kwai.yoda.YodaInitConfig
import com.velbeno.gifshow.album.AlbumConfiguration
import com.velbeno.gifshow.album.AlbumSdk
import com.velbeno.gifshow.image.ImageConfig
import com.velbeno.gifshow.image.ImageManager
import com.velbeno.gifshow.widget.popup.KwaiPopupManager
import com.velbeno.image.utils.Log
import com.velbeno.utility.GlobalConfig
import dagger.hilt.android.HiltAndroidApp
import net.nashlegend.anypref.AnyPref
import java.io.File
import java.util.Locale

/**
 * Hilt generates Hilt_MeetingApplication from this annotation, so the superclass exists only after
 * annotation processing.
 */
@HiltAndroidApp
class MeetingApplication : Hilt_MeetingApplication() {
    override fun attachBaseContext(base: Context) {
        // super must run first so the base context exists before AnyPref and the SDKs receive this
        // application as a Context.
        super.attachBaseContext(base)
        AnyPref.init(this)
        // customWidget: the popup config is set in onCreate (with the conflict strategies); the
        // album's own default would come first and make that call a no-op.
        AlbumSdk.init(
            this,
            AlbumConfiguration.Builder().imageLoader(KwaiImageLoader()).customWidget(true).build()
        )

        // The common config is registered before the crash config is added and before the attach
        // hooks fire. Native library loading is delegated to System.loadLibrary, and the monitor's
        // executor is the Async cached thread pool.
        MonitorManager.initCommonConfig(
            CommonConfig.Builder()
                .setDebugMode(true)
                .setApplication(this)
                .setLogger(KanasLogger())
                .setProductNameInvoker { "kwai_meeting" }
                .setVersionNameInvoker { "0.1" }
                .setChannelInvoker { "UNKNOWN" }
                .setServiceIdInvoker { "xx.api" }
                .setDeviceIdInvoker { "UNKNOWN" }
                .setRomInvoker { Build.MODEL }
                .setLoadSoInvoker { System.loadLibrary(it) }
                .setExecutorServiceInvoker { Async.getCacheThreadPoolExecutor() }
                .build()
        )

        MonitorManager.addMonitorConfig(
            CrashMonitorConfig.Builder()
                .enableAnrMonitor()
                .enableJavaCrashMonitor()
                .enableNativeCrashMonitor()
                .setAutoReportExceptionFile(true)
                .setExcludedSpecialRomException(true)
                .setFileUploader(MonitorFileUploader(System.getProperty(KanasInitTask.LOG_URL_PROPERTY)?.let { UploaderConfig(it) } ?: UploaderConfig()))
                .build()
        )

        // Both attach hooks run back to back, and only after every monitor config above has been
        // added.
        MonitorManager.onApplicationPreAttachContext()
        MonitorManager.onApplicationPostAttachContext()
    }

    /**
     * Any throwable raised during image initialization reaches the callback and is logged through
     * KwaiLog.em under the "app" module.
     */
    private fun initImageSdk(context: Context) {
        ImageManager.initialize(
            context,
            ImageConfig()
                .useLargerFrescoCacheMemory(true)
                .setImageInitializeThrowableCallback { throwable ->
                    KwaiLog.em("app", "KwaiImageSDK", "Image init failed", throwable)
                }.enableAnimWebpDecoder(true)
                .enableAnimWebpDecoder(true)
                .setKpgType(1)
                .setLogger(
                    Log.IDebugLogger { level, tag, message, throwable ->
                        KwaiLog.addLog(
                            KwaiLog.getLogInfo(
                                "KwaiImage", level?.level ?: 0,
                                tag, message, throwable
                            )
                        )
                    }
                )
                .setMemCacheInputFactory { null }
        )
    }

    override fun onCreate() {
        // The monitor's pre-create hook runs before super.onCreate, which is where a Hilt
        // application performs its injection.
        MonitorManager.onApplicationPreCreate()

        super.onCreate()

        LocaleUpdateUtil.setContextLanguage(this, Locale.CHINESE)

        // GlobalConfig gets the application context before the popup configuration is built.
        GlobalConfig.setApplicationContext(this)
        PopupGlobalConfig.init(
            this,
            PopupGlobalConfig.Config().apply {
                setPopupManager(
                    KwaiPopupManager(
                        DefaultDialogConflictStrategy(),
                        DefaultBubbleConflictStrategy()
                    )
                )
            }
        )

        // Kanas is started before Yoda, and both run before the monitor's post-create hook.
        initKanas()
        initYoda()

        MonitorManager.onApplicationPostCreate()
        // Log files go to a "log" folder under the app's private filesDir, for example
        // filesDir/log.
        var path = filesDir.toString() + File.separator + "log"
        val config = KwaiLogConfig("kwai_meeting", path)
        // 开启debug逻辑
        config.logLevel = 63
        config.isEnableLogcat = true
        KwaiLog.init(applicationContext, config)
        KwaiLog.dm("LOG_MODULE_MAIN", this.TAG, "meeting application on create")

        // The image SDK is started last, after KwaiLog.init, because its logger forwards to
        // KwaiLog.addLog. It receives baseContext rather than the application itself.
        initImageSdk(baseContext)
    }

    private fun initYoda() {
        // Each host maps to the pattern ".*", so every JS bridge API name on these hosts matches
        // the degrade map.
        val degradeJsBridgeApi = mapOf(
            "meeting.app.example" to listOf(".*"),
            "yoda-main.test.dev.example" to listOf(".*"),
            "meeting-web.test.dev.example" to listOf(".*"),
            "meeting-web.staging.app.example" to listOf(".*"),
        )

        val config = YodaInitConfig.Builder()
            .setDeviceName(Build.MODEL)
            .setDegradeJsBridgeApiMap(degradeJsBridgeApi)

        Yoda.get().init(config.build())
    }

    private fun initKanas() {
        KanasInitTask(this).init()
    }

    override fun onLowMemory() {
        super.onLowMemory()

        // Only logs the event at error level. Nothing is released here.
        KwaiLog.em("LOG_MODULE_MAIN", this.TAG, "meeting application on onLowMemory")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        // The trim level is passed as the last argument so it appears in the log entry.
        KwaiLog.em(
            "LOG_MODULE_MAIN",
            this.TAG,
            "meeting application on onTrimMemory",
            level
        )
    }
}
