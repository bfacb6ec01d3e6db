/*
 * Bus message event whose only payload is one OfflinePackageRequestInfoDB record, exposed
 * read-only as info.
 */
package com.kwai.yoda.offline

import com.kwai.middleware.skywalker.bus.BaseMessageEvent
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB

class OfflinePackageWebEvent constructor(
  val info: OfflinePackageRequestInfoDB
) : BaseMessageEvent()
