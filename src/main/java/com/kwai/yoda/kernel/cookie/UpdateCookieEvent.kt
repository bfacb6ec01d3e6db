package com.kwai.yoda.kernel.cookie

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

/** Asks every web view to write its cookies again. */
class UpdateCookieEvent : BaseMessageEvent()
