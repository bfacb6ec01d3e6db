/*
 * Loads native libraries through the subclass hook innerLoadLibrary and announces each one on the
 * message bus; every overload ends in the three-argument form, and registerLoadedEvent streams
 * those announcements.
 */
package com.kwai.middleware.azeroth.jni

import android.content.Context
import com.kwai.middleware.skywalker.bus.MessageBus
import io.reactivex.Observable

abstract class BaseKwaiLibraryLoader {

    fun loadLibraries(libraries: List<String>) {
        for (library in libraries) {
            loadLibrary(library)
        }
    }

    fun loadLibrary(library: String) {
        loadLibrary(library, null, null)
    }

    fun loadLibrary(library: String, context: Context?, version: String?) {
        innerLoadLibrary(library, context, version)
        // Posted only after innerLoadLibrary returns, so a throw skips the event and stops
        // loadLibraries at that library.
        MessageBus.post(KwaiLibraryLoadedEvent(library))
    }

    fun registerLoadedEvent(): Observable<KwaiLibraryLoadedEvent> {
        return MessageBus.toObservable(KwaiLibraryLoadedEvent::class.java)
    }

    abstract fun innerLoadLibrary(library: String, context: Context?, version: String?)

}
