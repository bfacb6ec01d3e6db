package com.velbeno.gifshow.base.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.velbeno.gifshow.album.util.AlbumConstants
import java.io.Serializable

/**
 * Which view binder class stands for each abstract binder, and the layouts to inflate ahead. It
 * travels in the album's arguments under [AlbumConstants.VIEW_BINDER_OPTION_KEY].
 */
class ViewBinderOption : Serializable {
    private val viewBinderMap = HashMap<Class<*>, Class<*>>()
    var preloadLayoutIds: ArrayList<Int> = ArrayList()
        private set

    fun preloadLayouts(layoutIds: List<Int>): ViewBinderOption {
        preloadLayoutIds = ArrayList(layoutIds)
        return this
    }

    /**
     * Pages create implClass wherever they would create baseClass.
     */
    fun registerViewBinder(baseClass: Class<*>, implClass: Class<*>): ViewBinderOption {
        viewBinderMap[baseClass] = implClass
        return this
    }

    fun toBundle(bundle: Bundle) {
        bundle.putSerializable(AlbumConstants.VIEW_BINDER_OPTION_KEY, this)
        bundle.putIntegerArrayList(AlbumConstants.VIEW_BINDER_PRELOAD_LAYOUT_KEY, preloadLayoutIds)
        bundle.putBoolean(AlbumConstants.VIEW_BINDER_HAS_PRELOAD_KEY, preloadLayoutIds.isNotEmpty())
    }

    /**
     * Creates the binder registered for abstractClass through its (Fragment, Int) constructor,
     * else its (Fragment) one; null when none is registered.
     */
    fun <T : IViewBinder> createViewBinder(abstractClass: Class<T>, fragment: Fragment, viewType: Int = 0): T? {
        val implClass = viewBinderMap[abstractClass] ?: return null
        val instance = try {
            implClass.getConstructor(Fragment::class.java, Int::class.javaPrimitiveType)
                .newInstance(fragment, viewType)
        } catch (e: NoSuchMethodException) {
            implClass.getConstructor(Fragment::class.java).newInstance(fragment)
        }
        return abstractClass.cast(instance)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle?): ViewBinderOption {
            return bundle?.getSerializable(AlbumConstants.VIEW_BINDER_OPTION_KEY) as? ViewBinderOption
                ?: ViewBinderOption()
        }
    }
}
