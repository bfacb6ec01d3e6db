package com.kwai.middleware.azeroth

import android.content.Context
import com.kwai.middleware.azeroth.download.IKwaiDownloader
import com.kwai.middleware.azeroth.kwitch.IKwaiABTest
import com.kwai.middleware.azeroth.kwitch.IKwaiSwitch
import com.kwai.middleware.azeroth.logger.IKwaiLogger
import com.kwai.middleware.azeroth.net.AzerothNetworkConfig
import com.kwai.middleware.azeroth.network.ApiRequesterParams
import com.kwai.middleware.azeroth.sdk.AzerothSDKHandlerConfig

/**
 * What the app hands to [Azeroth.init]: its context, the network settings and the services it
 * provides (logger, switches, downloader). [Azeroth.getInitParams] returns it.
 */
class AzerothConfig @JvmOverloads constructor(
    val context: Context,
    val networkConfig: AzerothNetworkConfig,
    /** The host's base URLs, used when neither an SDK nor the app's network config gives any. */
    val baseUrlList: List<String> = emptyList(),
    val isDebug: Boolean = false,
    val isTestMode: Boolean = false,
    val logger: IKwaiLogger? = null,
    val switch: IKwaiSwitch? = null,
    val abTest: IKwaiABTest? = null,
    val downloader: IKwaiDownloader? = null,
    val sdkHandlerConfig: AzerothSDKHandlerConfig = AzerothSDKHandlerConfig(),
    val apiRequesterParams: ApiRequesterParams = ApiRequesterParams()
)
