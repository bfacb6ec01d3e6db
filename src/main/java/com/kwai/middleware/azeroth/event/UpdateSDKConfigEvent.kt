package com.kwai.middleware.azeroth.event

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

/**
 * Posted after the SDK configs changed.
 */
class UpdateSDKConfigEvent : BaseMessageEvent()
