// Stand-in for com.hi-dhl:binding (not served on Maven Central): a dialog's view binding, inflated
// with the dialog's inflater on first use; the dialog sets it as its content view.
package com.hi.dhl.binding.viewbind

import android.app.Dialog
import androidx.viewbinding.ViewBinding
import com.hi.dhl.binding.BindingReflex
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DialogViewBinding<T : ViewBinding>(
    private val classes: Class<T>
) : ReadOnlyProperty<Dialog, T> {
    private var viewBinding: T? = null

    override fun getValue(thisRef: Dialog, property: KProperty<*>): T {
        return viewBinding ?: BindingReflex.inflate(classes, thisRef.layoutInflater).also {
            viewBinding = it
        }
    }
}
