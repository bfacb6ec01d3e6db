/*
 * Defines the album's logging sink: typed show, click and stat events, plus free-form key and
 * value pairs.
 */
package com.velbeno.gifshow.album

import com.kuaishou.client.log.event.packages.nano.ClientEvent
import com.kuaishou.client.log.stat.packages.nano.ClientStat

interface IAlbumLogger{

    fun logEvent(showEvent: ClientEvent.ShowEvent)

    fun logEvent(clickEvent: ClientEvent.ClickEvent)

    fun logCustomEvent(key: String, value: String)

    fun logEvent(statPackage: ClientStat.StatPackage)

}
