package com.kwai.middleware.azeroth

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.Gson
import com.kwai.middleware.azeroth.download.IKwaiDownloader
import com.kwai.middleware.azeroth.event.AppAccountChangedEvent
import com.kwai.middleware.azeroth.event.AppLifeEvent
import com.kwai.middleware.azeroth.kwitch.IKwaiABTest
import com.kwai.middleware.azeroth.kwitch.IKwaiSwitch
import com.kwai.middleware.azeroth.logcat.DefaultLogcatFactory
import com.kwai.middleware.azeroth.logcat.IKwaiLogcat
import com.kwai.middleware.azeroth.logcat.ILogcatFactory
import com.kwai.middleware.azeroth.logger.IKwaiLogger
import com.kwai.middleware.azeroth.net.AzerothNetworkConfig
import com.kwai.middleware.azeroth.net.handler.AzerothParamExtractor
import com.kwai.middleware.azeroth.store.AzerothSharedPreferences
import com.kwai.middleware.azeroth.store.AzerothStore
import com.kwai.middleware.skywalker.bus.MessageBus
import com.kwai.middleware.skywalker.ext.mainHandler
import com.kwai.middleware.skywalker.gson.KwaiGsonBuilder
import io.reactivex.Observable

/**
 * The middleware host: the app's context and settings given at [init], and the services that the
 * SDKs share (debug log, switches, storage, network settings, logger).
 */
object Azeroth2 {

    /** The SDK id under which Azeroth signs requests with the security SDK. */
    const val SDK_ID_SECURITY = "azeroth"

    private const val STORE_NAME = "azeroth"

    @Volatile
    private var mConfig: AzerothConfig? = null

    private var mLogcatFactory: ILogcatFactory = DefaultLogcatFactory()

    private var mLifeEventsObserved = false

    @Volatile
    var account: AzerothAccount? = null
        private set

    private fun config(): AzerothConfig =
        mConfig ?: throw IllegalStateException("Azeroth has not been initialized.")

    /**
     * Takes the app's settings (a later call replaces them); the app's process life events are
     * posted from the first call on.
     */
    fun init(config: AzerothConfig) {
        mConfig = config
        mStorage = null
        if (mLifeEventsObserved) return
        mLifeEventsObserved = true
        mainHandler.post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event != Lifecycle.Event.ON_ANY) {
                    MessageBus.post(AppLifeEvent(event.name))
                }
            })
        }
    }

    fun hasInit(): Boolean = mConfig != null

    val appContext: Context
        get() = config().context

    val isDebug: Boolean
        get() = mConfig?.isDebug ?: false

    val appNetworkConfig: AzerothNetworkConfig
        get() = config().networkConfig

    val baseUrlList: List<String>
        get() = config().baseUrlList

    val paramExtractor: AzerothParamExtractor
        get() = config().networkConfig.extractor

    val logger: IKwaiLogger?
        get() = mConfig?.logger

    val switch: IKwaiSwitch?
        get() = mConfig?.switch

    val abTest: IKwaiABTest?
        get() = mConfig?.abTest

    val downloader: IKwaiDownloader?
        get() = mConfig?.downloader

    val gson: Gson by lazy { KwaiGsonBuilder().build() }

    @Volatile
    private var mStorage: AzerothStore? = null

    val storage: AzerothStore
        get() = mStorage ?: synchronized(this) {
            mStorage ?: buildStorage(STORE_NAME).also { mStorage = it }
        }

    val debugger: IKwaiLogcat
        get() = mDebugger

    private var mDebugger: IKwaiLogcat = mLogcatFactory.create()

    fun setLogcatFactory(factory: ILogcatFactory) {
        mLogcatFactory = factory
        mDebugger = factory.create()
    }

    fun createIndividualDebugger(tag: String, stackDepth: Int): IKwaiLogcat =
        mLogcatFactory.create(tag, stackDepth)

    fun buildStorage(name: String): AzerothStore = AzerothSharedPreferences(appContext, name)

    /**
     * Sets the signed-in user (null after logout) and tells the SDKs.
     */
    fun updateAccount(type: String, account: AzerothAccount?) {
        this.account = account
        MessageBus.post(AppAccountChangedEvent(type, account))
    }

    fun registerAppLifeEvent(): Observable<AppLifeEvent> =
        MessageBus.toObservable(AppLifeEvent::class.java)

    /**
     * Sends the broadcast inside this app only: to receivers holding the permission, in its own
     * package.
     */
    fun sendPrivateBroadcast(intent: Intent, permission: String) {
        intent.setPackage(appContext.packageName)
        appContext.sendBroadcast(intent, permission)
    }

    /**
     * A misuse: thrown in debug builds, logged otherwise.
     */
    fun logOrThrow(e: Throwable) {
        if (isDebug) throw e
        Log.e("Azeroth", e.message, e)
    }
}
