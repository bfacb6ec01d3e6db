/*
 * Bus message event whose only payload is an OfflinePackageResponse, exposed read-only as config.
 */
package com.kwai.yoda.offline

import com.kwai.middleware.skywalker.bus.BaseMessageEvent
import com.kwai.yoda.offline.model.OfflinePackageResponse

class OfflinePackageResponseUpdatedEvent constructor(
  val config: OfflinePackageResponse
) : BaseMessageEvent()
