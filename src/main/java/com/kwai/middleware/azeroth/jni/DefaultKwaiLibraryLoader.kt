/*
 * Loader that resolves each library by name through System.loadLibrary, ignoring the context and
 * version arguments.
 */
package com.kwai.middleware.azeroth.jni

import android.content.Context

class DefaultKwaiLibraryLoader : BaseKwaiLibraryLoader() {

    override fun innerLoadLibrary(library: String, context: Context?, version: String?) {
        System.loadLibrary(library)
    }

}
