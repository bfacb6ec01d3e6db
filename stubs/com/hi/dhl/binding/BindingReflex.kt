// Stand-in for com.hi-dhl:binding (not served on Maven Central): calls the static inflate/bind
// methods of a generated binding class.
package com.hi.dhl.binding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding

internal object BindingReflex {
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> inflate(classes: Class<T>, inflater: LayoutInflater): T =
        classes.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as T

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> bind(classes: Class<T>, view: View): T =
        classes.getMethod("bind", View::class.java).invoke(null, view) as T
}
