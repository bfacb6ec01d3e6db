/*
 * Backs an AzerothStore with a private SharedPreferences file named by name. getStore hands out
 * whichever instance was opened most recently, and reload reopens that same file from the given
 * context.
 */
package com.kwai.middleware.azeroth.store

import android.content.Context
import android.content.SharedPreferences

import com.kwai.middleware.azeroth.Azeroth2

class AzerothSharedPreferences(
    context: Context,
    val name: String
) : AzerothStore() {
    private var mSharedPreferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun getStore(): SharedPreferences {
        return mSharedPreferences
    }

    override fun logOrThrow(msg: String) {
        // Wraps the message in an IllegalArgumentException before passing it on.
        Azeroth2.logOrThrow(IllegalArgumentException(msg))
    }

    override fun reload(context: Context) {
        mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}
