package com.kwai.yoda.offline

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

/** Asks the offline package handler to check the server for package updates. */
class UpdateOfflinePackageEvent : BaseMessageEvent()
