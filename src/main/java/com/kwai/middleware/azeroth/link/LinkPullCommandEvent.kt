/*
 * Message-bus event wrapping a LinkSignal delivered for a pulled command.
 */
package com.kwai.middleware.azeroth.link

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

class LinkPullCommandEvent(val data: LinkSignal) : BaseMessageEvent()
