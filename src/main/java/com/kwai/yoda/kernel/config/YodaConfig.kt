package com.kwai.yoda.kernel.config

import com.kwai.yoda.kernel.bridge.YodaBridgeConfig

/**
 * What [com.kwai.yoda.kernel.YodaV2.init] sets up the kernel with.
 */
class YodaConfig(
    val cookieConfig: YodaCookieConfig?,
    val bridgeConfig: YodaBridgeConfig?
)
