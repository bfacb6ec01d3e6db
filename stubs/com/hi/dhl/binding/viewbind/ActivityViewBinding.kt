// Stand-in for com.hi-dhl:binding (not served on Maven Central): an activity's view binding,
// inflated and set as the content view on first use, dropped when the activity is destroyed.
package com.hi.dhl.binding.viewbind

import android.app.Activity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.hi.dhl.binding.BindingReflex
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityViewBinding<T : ViewBinding>(
    private val classes: Class<T>,
    activity: Activity
) : ReadOnlyProperty<Activity, T> {
    private var viewBinding: T? = null

    init {
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                (viewBinding as? ViewDataBinding)?.unbind()
                viewBinding = null
            }
        })
    }

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        return viewBinding ?: BindingReflex.inflate(classes, thisRef.layoutInflater).also {
            thisRef.setContentView(it.root)
            if (it is ViewDataBinding && thisRef is LifecycleOwner) {
                it.lifecycleOwner = thisRef
            }
            viewBinding = it
        }
    }
}
