package com.kwai.yoda.hybrid.event

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

/** The biz config has been loaded or updated. */
class AppConfigUpdatedEvent : BaseMessageEvent()
