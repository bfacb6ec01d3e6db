/*
 * Message bus event that carries a list of OfflinePackageRequestInfoDB records to its subscribers.
 */
package com.kwai.yoda.offline

import com.kwai.middleware.skywalker.bus.BaseMessageEvent
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB

class OfflinePackageRequestInfoUpdatedEvent(val info: List<OfflinePackageRequestInfoDB>) :
        BaseMessageEvent()
