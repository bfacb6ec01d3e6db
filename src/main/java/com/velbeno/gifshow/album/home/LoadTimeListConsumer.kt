/*
 * Receives the loaded time list, stores it on the fragment and builds the slider from it, then
 * disposes and drops the load subscription.
 */
package com.velbeno.gifshow.album.home

import com.velbeno.gifshow.album.repo.IAssetsLoader
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class LoadTimeListConsumer(private val sliderType: Int, private val loader: IAssetsLoader,
                                    private val albumFragment: AlbumAssetFragment, private val pageSize: Ref.IntRef) : Consumer<List<Long>> {
    override fun accept(timeList: List<Long>) {
        albumFragment.mSliderTimeList = timeList
        albumFragment.initSlider(sliderType, timeList)
        // Clearing the handle after dispose leaves mLoadTimeListDisposable null once the list is
        // applied.
        albumFragment.mLoadTimeListDisposable?.dispose()
        albumFragment.mLoadTimeListDisposable = null
    }
}
