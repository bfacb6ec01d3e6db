/*
 * Implements IAlbumLogger with every method empty, so show, click, custom and stat events passed
 * to it are dropped.
 */
package com.velbeno.gifshow.album

import com.kuaishou.client.log.event.packages.nano.ClientEvent
import com.kuaishou.client.log.stat.packages.nano.ClientStat

class EmptyLogger : IAlbumLogger {
    override fun logEvent(showEvent: ClientEvent.ShowEvent) {
    }

    override fun logEvent(clickEvent: ClientEvent.ClickEvent) {
    }

    override fun logCustomEvent(key: String, value: String) {
    }

    override fun logEvent(statPackage: ClientStat.StatPackage) {
    }

}
