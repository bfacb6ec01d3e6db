/*
 * Message-bus event for an account change: a type string, normally one of the four companion
 * constants, plus the affected account, which may be null.
 */
package com.kwai.middleware.azeroth.event

import com.kwai.middleware.azeroth.AzerothAccount
import com.kwai.middleware.skywalker.bus.BaseMessageEvent

class AppAccountChangedEvent(
    @JvmField val type: String,
    @JvmField val account: AzerothAccount?
) : BaseMessageEvent() {

    companion object {
        const val ON_LOGIN = "on_login"
        const val ON_LOGOUT = "on_logout"
        const val ON_SWITCH_ACCOUNT = "on_switch_account"
        const val ON_REFRESH_TOKEN = "on_refresh_token"
    }

}
