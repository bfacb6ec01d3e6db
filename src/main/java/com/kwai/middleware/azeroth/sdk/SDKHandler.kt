/*
 * Keeps the SDK configuration as a string-to-string map that starts from the persisted copy. The
 * main process fetches it from the network, saves it and broadcasts it under a permission; other
 * processes take it from that broadcast. When auto sync is on, a lifecycle subscription is
 * registered once on the main thread and a refresh runs at once, then again when the app returns
 * after a long enough background period. Each update replaces the whole map, calls ensureInit on
 * the config manager and posts UpdateSDKConfigEvent, which is how registerSDKConfigEvent
 * subscribers learn to re-read values.
 */
package com.kwai.middleware.azeroth.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import android.util.Log

import com.google.gson.JsonObject
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.async.Async
import com.kwai.middleware.azeroth.api.AzerothApi
import com.kwai.middleware.azeroth.event.AppLifeEvent
import com.kwai.middleware.azeroth.event.UpdateSDKConfigEvent
import com.kwai.middleware.azeroth.net.response.AzerothApiError
import com.kwai.middleware.azeroth.net.response.AzerothApiObserver
import com.kwai.middleware.azeroth.net.response.AzerothResponse
import com.kwai.middleware.azeroth.scheduler.AzerothSchedulers
import com.kwai.middleware.skywalker.bus.MessageBus
import com.kwai.middleware.skywalker.ext.forEach
import com.kwai.middleware.skywalker.ext.isOnMainProcess
import com.kwai.middleware.skywalker.ext.mainHandler
import com.kwai.middleware.skywalker.ext.neverDispose
import com.kwai.middleware.skywalker.function.Supplier
import com.kwai.middleware.skywalker.utils.IntentUtils

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.io.Serializable
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class SDKHandler(config: AzerothSDKHandlerConfig) {
  /**
   * Built on first access from stored config, so reads before any refresh still see the last
   * fetched values.
   */
  private val mConfigMap: ConcurrentHashMap<String, String> by lazy {
    ConcurrentHashMap<String, String>().also {
      it.putAll(Azeroth2.storage.sdkConfig)
    }
  }
  private var mExtraParamSupplier: Supplier<Map<String, String>>?
  private var mAutoSync: Boolean
  private val mAutoSyncInterval: Long
  /**
   * Elapsed-realtime of the last ON_STOP; -1 means no background period is pending.
   */
  private var mOnBackgroundTime: Long = -1
  /**
   * Makes the lifecycle subscription happen once, even if auto sync is switched off and on again.
   */
  private var mHasRegisterAutoSync = false

  init {
    mExtraParamSupplier = config.getExtraRequestParams()
    mAutoSync = config.isAutoSync()
    mAutoSyncInterval = config.getAutoSyncInterval()
    initBroadcastReceiver()
    doOnAutoSyncConfig()
  }

  fun setAutoSyncConfig(autoSync: Boolean) {
    if (mAutoSync == autoSync) return
    mAutoSync = autoSync
    doOnAutoSyncConfig()
  }

  /**
   * Turning auto sync off does not unsubscribe; the mAutoSync check in the ON_START branch stops
   * later refreshes instead.
   */
  private fun doOnAutoSyncConfig() = if (!mAutoSync) Unit else mainHandler.post {
    registerAutoSyncTrigger()
    refreshSDKConfig()
  }

  fun isAutoSyncEnabled(): Boolean {
    return mAutoSync
  }

  private fun registerAutoSyncTrigger() {
    if (mHasRegisterAutoSync) return
    Azeroth2.registerAppLifeEvent()
      .observeOn(AzerothSchedulers.mainThread())
      .subscribe(Consumer {
        when (it.type) {
          AppLifeEvent.ON_START -> {
            if (!mAutoSync) return@Consumer
            // With an interval of 600000, a stop at 1000000 and a start at 1700000 give 700000 >
            // 600000, so a refresh runs. A start with no earlier stop sees -1 and does nothing.
            if (mOnBackgroundTime > 0 && SystemClock.elapsedRealtime() - mOnBackgroundTime > mAutoSyncInterval) {
              refreshSDKConfig()
              mOnBackgroundTime = -1
            }
          }
          AppLifeEvent.ON_STOP -> {
            mOnBackgroundTime = SystemClock.elapsedRealtime()
          }
          else -> { // IGNORE
          }
        }
      }, Consumer { Azeroth2.debugger.e(it) })
      .neverDispose()
    mHasRegisterAutoSync = true
  }

  private fun initBroadcastReceiver() {
    // Only non-main processes listen, since the main process is the one that fetches and sends.
    if (isOnMainProcess(Azeroth2.appContext)) {
      // main process not need broadcast
      return
    }
    try {
      Azeroth2.appContext.registerReceiver(
        object : BroadcastReceiver() {
          override fun onReceive(context: Context?, intent: Intent) {
            if (isOnMainProcess(Azeroth2.appContext)) return
            Azeroth2.debugger.i("Azeroth received update sdk config broadcast.")
            val serializableExtra: Serializable? =
              IntentUtils.getSerializableExtra(
                intent,
                KEY_SDK_CONFIG
              )
            @Suppress("UNCHECKED_CAST")
            val map: HashMap<String, String>? = serializableExtra as? HashMap<String, String>
            if (map != null) {
              mConfigMap.clear()
              mConfigMap.putAll(map)
            }
            Azeroth.get().getConfigManager().ensureInit()
            MessageBus.post(UpdateSDKConfigEvent())
          }
        },
        IntentFilter(ACTION_UPDATE_SDK_CONFIG),
        PERMISSION_UPDATE_SDK_CONFIG,
        null
      )
    } catch (e: Exception) {
      Log.e("azeroth", "SDKHandler initBroadcastReceiver registerReceiver failed", e)
    }
  }

  fun refreshSDKConfig() {
    // Sub-processes get config only through the broadcast handled in initBroadcastReceiver.
    if (!isOnMainProcess(Azeroth2.appContext)) {
      // sub-process should not refresh SDK Config.
      return
    }
    Observable.fromCallable<Map<String, String>> {
      // The supplier runs on the net scheduler; with no supplier an empty parameter map is sent.
      mExtraParamSupplier?.get() ?: LinkedHashMap()
    }
      .subscribeOn(AzerothSchedulers.net())
      .flatMap<AzerothResponse<JsonObject>> { AzerothApi.api.getSDKConfig(it) }
      .subscribeWith<AzerothApiObserver<JsonObject>>(
        object : AzerothApiObserver<JsonObject>() {

          override fun onApiSuccess(result: JsonObject) {
            Azeroth2.debugger.i("Azeroth request sdk config success.")
            val map = HashMap<String, String>()
            // Each value is stored as JSON text from toString, so string values keep their quotes;
            // the typed getSDKConfig parses them back with Gson.
            result.forEach { key, jsonElement ->
              map[key] = jsonElement.toString()
            }
            mConfigMap.clear()
            mConfigMap.putAll(map)
            // The in-memory map is already updated, so saving to storage runs on a background
            // thread.
            Async.execute(Runnable {
              Azeroth2.storage.putSDKConfig(map)
            })
            Azeroth.get().getConfigManager().ensureInit()
            MessageBus.post(UpdateSDKConfigEvent())
            val intent = Intent(ACTION_UPDATE_SDK_CONFIG)
            intent.putExtra(KEY_SDK_CONFIG, map)
            // Sends the same map to other processes, where the receiver replaces their map with
            // it.
            Azeroth2.sendPrivateBroadcast(intent, PERMISSION_UPDATE_SDK_CONFIG)
          }

          override fun onApiFail(e: AzerothApiError) {
            Azeroth2.debugger.e("Azeroth request sdk config fail.", e)
          }
        }
      )
      .disposable
      .neverDispose()
  }

  fun getSDKConfig(name: String): String {
    // An absent key reads as an empty string.
    return mConfigMap.get(name) ?: ""
  }

  fun <T> getSDKConfig(name: String, typeOfT: Type): T? {
    val sdkConfig = getSDKConfig(name)
    // An empty value is treated as absent. A parse failure is logged and also gives null.
    if (sdkConfig.isEmpty()) return null
    try {
      return Azeroth2.gson.fromJson<T>(sdkConfig, typeOfT)
    } catch (e: Exception) {
      Azeroth2.debugger.e("Get sdk config $name fail.", e)
    }
    return null
  }

  /**
   * Emits only after an update event, never on subscribe, reading the value current at that
   * moment.
   */
  fun registerSDKConfigEvent(name: String): Observable<String> {
    return MessageBus.toObservable(UpdateSDKConfigEvent::class.java)
      .map { getSDKConfig(name) }
  }

  companion object {
    const val ACTION_UPDATE_SDK_CONFIG = "com.kwai.middleware.azeroth.UPDATE_SDK_CONFIG"
    const val KEY_SDK_CONFIG = "KEY_SDK_CONFIG"

    /**
     * Lazy because it needs the app context, which is only known after Azeroth is set up.
     */
    val PERMISSION_UPDATE_SDK_CONFIG: String by lazy {
      Azeroth.get().getContext().packageName + ".PERMISSION_UPDATE_SDK_CONFIG"
    }
  }
}
