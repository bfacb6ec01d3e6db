/*
 * Bundles the seven option objects one album page runs with, plus the listeners it reports to. The
 * constructor falls back to each option's default build, while fromBundle reads all seven from one
 * arguments bundle. Derived values come from the held options: loadType is computed on every read,
 * albumErrorInfo once on first use.
 */
package com.velbeno.gifshow.album.vm.viewdata

import android.os.Bundle
import com.velbeno.gifshow.album.AlbumActivityOption
import com.velbeno.gifshow.album.AlbumCustomOption
import com.velbeno.gifshow.album.AlbumFragmentOption
import com.velbeno.gifshow.album.AlbumLimitOption
import com.velbeno.gifshow.album.AlbumUiOption
import com.velbeno.gifshow.album.IAlbumMainFragment
import com.velbeno.gifshow.album.IMainEventListener
import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.album.preview.AlbumPreviewOptions
import com.velbeno.gifshow.album.util.AlbumErrorInfo
import com.velbeno.gifshow.album.util.Util
import com.velbeno.gifshow.base.fragment.ViewBinderOption

/**
 * The options one album page runs with, read back from its arguments, and the listeners the host
 * hands it.
 */
class AlbumOptionHolder(
    val limitOption: AlbumLimitOption = AlbumLimitOption.builder().build(),
    val uiOption: AlbumUiOption = AlbumUiOption.builder().build(),
    val fragmentOption: AlbumFragmentOption = AlbumFragmentOption.builder().build(),
    val activityOption: AlbumActivityOption = AlbumActivityOption.builder().build(),
    val previewOptions: AlbumPreviewOptions = AlbumPreviewOptions.builder().build(),
    val customOption: AlbumCustomOption = AlbumCustomOption.builder().build(),
    val viewBinderOption: ViewBinderOption = ViewBinderOption()
) {
    /**
     * Not carried by fromBundle, so it stays null until assigned after construction.
     */
    var listener: IMainEventListener? = null
    /**
     * Starts empty and accepts null entries; like listener, it is not restored from the bundle.
     */
    val selectItemListener: MutableList<IAlbumMainFragment.AlbumSelectItemEventListener?> = ArrayList()

    /**
     * The loader type the shown tabs need: video, image, or all.
     */
    val loadType: Int
        get() = Util.getAlbumMediaType(fragmentOption.tabList)

    /**
     * Built from limitOption and uiOption on first access and reused afterwards; both are val, so
     * the cached value cannot go stale.
     */
    val albumErrorInfo: AlbumErrorInfo by lazy { AlbumErrorInfo(limitOption, uiOption) }

    /**
     * The take-photo cell shows when the page asks for it and the camera can be used now.
     */
    @Suppress("DEPRECATION")
    fun enableTakePhoto(): Boolean =
        fragmentOption.takePhoto && AlbumSdkInner.getCameraConfig().availableNow()

    /**
     * The header shows only when assetHeaderText is neither null nor empty.
     */
    fun showAssetsHeader(): Boolean = !uiOption.assetHeaderText.isNullOrEmpty()

    companion object {
        // Lets Java callers write AlbumOptionHolder.fromBundle(bundle) without going through
        // Companion.
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlbumOptionHolder = AlbumOptionHolder(
            AlbumLimitOption.fromBundle(bundle),
            AlbumUiOption.fromBundle(bundle),
            AlbumFragmentOption.fromBundle(bundle),
            AlbumActivityOption.fromBundle(bundle),
            AlbumPreviewOptions.fromBundle(bundle),
            AlbumCustomOption.fromBundle(bundle),
            ViewBinderOption.fromBundle(bundle)
        )
    }
}
