/*
 * Base fragment that, once its view exists, sets its Kanas page, registers itself as a back-press
 * interceptor on the host and moves a separate lifecycle registry to STARTED. Destroying the view
 * unregisters it and moves the registry to DESTROYED. The host must be a BaseActivity, or the
 * casts throw.
 */
package com.kwai.library.meeting.core.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.kwai.kanas.Kanas

abstract class BaseFragment : Fragment(), BackPressable {
    /**
     * Fragment视图重建之后仍可用的LifecycleOwner
     *
     * @see [BaseFragment.onCreate]
     */
    lateinit var foreverLifecycleOwner: LifecycleOwner

    private lateinit var foreverLifecycleRegistry: LifecycleRegistry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The owner reads the registry only when asked, so it can exist before the registry that
        // takes it as an argument. Its lifecycle must not be requested before the next line runs.
        foreverLifecycleOwner = object : LifecycleOwner {
            override fun getLifecycle(): Lifecycle {
                return foreverLifecycleRegistry
            }
        }
        foreverLifecycleRegistry = LifecycleRegistry(foreverLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pageName = getPageName()
        pageName?.let { Kanas.get().setCurrentPage(it) }
        ((activity as BaseActivity)).addBackPressInterceptor(this)
        foreverLifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ((activity as BaseActivity)).removeBackPressInterceptor(this)
        foreverLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    abstract fun getPageName(): String?
}
