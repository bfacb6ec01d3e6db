/*
 * Builds an OfflinePackageHandler from a YodaInitConfig; build is open so subclasses can return
 * another handler.
 */
package com.kwai.yoda.offline

import com.kwai.yoda.YodaInitConfig

open class OfflinePackageHandlerBuilder {

  open fun build(config: YodaInitConfig) = OfflinePackageHandler(config)
}
