/*
 * Message-bus event naming a native library that has finished loading.
 */
package com.kwai.middleware.azeroth.jni

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

class KwaiLibraryLoadedEvent(val library: String) : BaseMessageEvent()
