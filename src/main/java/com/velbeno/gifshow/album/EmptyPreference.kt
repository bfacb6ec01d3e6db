package com.velbeno.gifshow.album

import android.content.Context
import android.content.SharedPreferences

/**
 * The context's own shared preferences, with no host-side store behind them.
 */
class EmptyPreference : IPreference {
    override fun getSharePreference(context: Context, name: String, mode: Int): SharedPreferences? {
        return context.getSharedPreferences(name, mode)
    }

    override fun getKeySet(sp: SharedPreferences): Set<String?>? = sp.all.keys
}
