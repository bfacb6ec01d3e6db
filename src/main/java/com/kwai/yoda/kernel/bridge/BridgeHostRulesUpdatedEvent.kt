package com.kwai.yoda.kernel.bridge

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

/** The root host bridge rules have changed. */
class BridgeHostRulesUpdatedEvent : BaseMessageEvent()
