// Stand-in for com.hi-dhl:binding (not served on Maven Central): a fragment's view binding,
// inflated on first use (in onCreateView) and dropped when the fragment's view is destroyed.
package com.hi.dhl.binding.viewbind

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding
import com.hi.dhl.binding.BindingReflex
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBinding<T : ViewBinding>(
    private val classes: Class<T>,
    fragment: Fragment
) : ReadOnlyProperty<Fragment, T> {
    private var viewBinding: T? = null

    init {
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                viewBinding = null
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        viewBinding?.let { return it }
        val binding = BindingReflex.inflate(classes, thisRef.layoutInflater)
        if (binding is ViewDataBinding) {
            binding.lifecycleOwner = thisRef
        }
        thisRef.viewLifecycleOwnerLiveData.observe(thisRef) { owner ->
            owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    (viewBinding as? ViewDataBinding)?.unbind()
                    viewBinding = null
                }
            })
        }
        viewBinding = binding
        return binding
    }
}
