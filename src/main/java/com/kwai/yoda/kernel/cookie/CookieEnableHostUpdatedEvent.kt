package com.kwai.yoda.kernel.cookie

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

/** The root hosts that get cookies have changed. */
class CookieEnableHostUpdatedEvent : BaseMessageEvent()
