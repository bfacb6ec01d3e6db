// Stand-in for com.hi-dhl:binding (not served on Maven Central): a RecyclerView holder's view
// binding, bound to the holder's item view on first use.
package com.hi.dhl.binding.viewbind

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.hi.dhl.binding.BindingReflex
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewHolderViewBinding<T : ViewBinding>(
    private val classes: Class<T>
) : ReadOnlyProperty<RecyclerView.ViewHolder, T> {
    private var viewBinding: T? = null

    override fun getValue(thisRef: RecyclerView.ViewHolder, property: KProperty<*>): T {
        return viewBinding ?: BindingReflex.bind(classes, thisRef.itemView).also {
            viewBinding = it
        }
    }
}
