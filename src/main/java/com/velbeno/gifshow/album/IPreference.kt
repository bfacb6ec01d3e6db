/*
 * Lets the host supply SharedPreferences by name and mode, and list the keys stored in one.
 */
package com.velbeno.gifshow.album

import android.content.Context
import android.content.SharedPreferences

interface IPreference {
    fun getSharePreference(context: Context, name: String, mode: Int): SharedPreferences?
    fun getKeySet(sp: SharedPreferences): Set<String?>?
}
