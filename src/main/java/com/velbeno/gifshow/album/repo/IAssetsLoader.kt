/*
 * Declares a media-asset loader contract: album folder lists, interval-parameterised or
 * index-ranged media pages as RxJava Observables or blocking lists, modified-time lists, and
 * reset, close and refresh calls. Registered AssetChangedObserver callbacks hear about whole-list
 * changes, inserted pages flagged as first or not, and single updated items. Interval arguments
 * default to the top-level constants in IAssetsLoaderKt.
 */
package com.velbeno.gifshow.album.repo

import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.models.QAlbum
import com.velbeno.gifshow.models.QMedia
import io.reactivex.Observable

interface IAssetsLoader {

    interface AssetChangedObserver {
        /**
         * 新增/删除素材
         */
        fun onChangAll(medias: List<ISelectableData>)

        /**
         *
         * @param firstPage 是否是第一页
         * @param medias 新插入的素材
         */
        fun onInsert(firstPage: Boolean, medias: List<ISelectableData>)

        /**
         * 更新
         * @param media 更新的素材
         */
        fun onUpdated(media: ISelectableData)
    }

    val mediasCount: Int
    val allMedias: MutableList<QMedia>
    val isClosed: Boolean

    /**
     * 相册列表
     */
    fun loadAlbumFolderList(): Observable<MutableList<QAlbum>>

    /**
     * 全部 Assets
     */
    fun loadAllMediaListInterval(interval: Int = DEFAULT_INTERVAL, intervalIncrementRatio: Int = DEFAULT_INTERVAL_INCREMENT_RATIO, albumPath: String = ""): Observable<MutableList<ISelectableData>>

    /**
     * 更新序列
     */
    fun loadModifiedTimeList(): Observable<MutableList<Long>>

    /**
     * The range is inclusive at both ends, so 0 to 29 asks for 30 items; syncLoadMediaList takes
     * the same range but returns the list directly.
     */
    fun asyncLoadMediaList(startInclusive: Int, endInclusive: Int): Observable<MutableList<ISelectableData>>

    fun syncLoadMediaList(startInclusive: Int, endInclusive: Int): MutableList<ISelectableData>

    fun reset()
    fun close()
    fun checkAndRefresh()
    fun registerAssetChangedObserver(assetChangedObserver: AssetChangedObserver)
    fun unregisterAssetChangedObserver(assetChangedObserver: AssetChangedObserver)
}
