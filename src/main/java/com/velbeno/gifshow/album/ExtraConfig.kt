/*
 * Provides a Gson that subclasses can override; the default getter builds a new Gson on every
 * read.
 */
package com.velbeno.gifshow.album

import com.google.gson.Gson

open class ExtraConfig{

    open val gson: Gson
        get() = Gson()

}
