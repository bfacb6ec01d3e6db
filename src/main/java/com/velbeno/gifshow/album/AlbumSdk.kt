/*
 * Gives callers one static entry point into the album module. Every method hands its arguments to
 * AlbumSdkInner and adds only defaults. Those defaults are freshly built option objects per call,
 * AlbumActivity as the target class, and REQUEST_SELECT as the request code. @JvmStatic lets Java
 * call them directly on the object.
 */
package com.velbeno.gifshow.album

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.fragment.app.Fragment

import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.album.repo.IAssetsLoader
import com.velbeno.gifshow.album.util.AlbumConstants

import kotlin.jvm.JvmStatic

@Suppress("unused")
object AlbumSdk {

    /**
     * This is the default request code for both openAlbumActivity overloads. It is readable from
     * outside but assignable only inside this object, and nothing shown here assigns it.
     */
    var REQUEST_SELECT = 16
        private set

    @JvmStatic
    fun init(application: Application, configuration: AlbumConfiguration = AlbumConfiguration.Builder().build()) {
        AlbumSdkInner.init(application, configuration)
    }

    @JvmStatic
    fun createAlbumMainFragment(context: Context, options: AlbumOptions = AlbumOptions.builder().build()): IAlbumMainFragment {
        return AlbumSdkInner.createAlbumMainFragment(options)
    }

    @JvmStatic
    fun openAlbumActivity(
            source: Activity,
            options: AlbumOptions = AlbumOptions.builder().build(),
            requestCode: Int = REQUEST_SELECT,
            toActivityClass: Class<*> = AlbumActivity::class.java
    ) {
        AlbumSdkInner.openAlbumActivity(source, options, requestCode, toActivityClass)
    }

    @JvmStatic
    fun openAlbumActivity(
            source: Fragment,
            options: AlbumOptions = AlbumOptions.builder().build(),
            requestCode: Int = REQUEST_SELECT,
            toActivityClass: Class<*> = AlbumActivity::class.java
    ) {
        AlbumSdkInner.openAlbumActivity(source, options, requestCode, toActivityClass)
    }

    @JvmStatic
    fun createAlbumPreviewFragment(options: AlbumOptions): Fragment {
        return AlbumSdkInner.createAlbumPreviewFragment(options)
    }

    @JvmStatic
    fun getDataManager(
        limitOption: AlbumLimitOption = AlbumLimitOption.builder().build()
    ): IDataManager {
        return AlbumSdkInner.createDataManager(limitOption)
    }

    @JvmStatic
    fun registerCustomAssetsLoader(@AlbumConstants.AlbumMediaType type: Int, loader: IAssetsLoader) {
        AlbumSdkInner.registerCustomAssetsLoader(type, loader)
    }

    @JvmStatic
    fun releaseAssetsLoaders() {
        AlbumSdkInner.releaseLoaders()
    }

}
