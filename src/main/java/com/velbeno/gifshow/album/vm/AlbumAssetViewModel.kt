/*
 * Keeps the album's shared state: the current tab, the current album, the single-select flag,
 * preview event streams and the asset count. Selection operations are delegated to an
 * AlbumSelectControllerImpl built from the same AlbumOptionHolder, and reassigning
 * albumOptionHolder pushes the new holder to that delegate. Methods that take an index first
 * filter all loaded media by media type and by currentAlbum's path, so their results change when
 * the album changes. clickNextStep ends a session in one of three ways: a listener result, an
 * activity result, or the listener's next-step callback. onCleared releases the listeners, the
 * loader observer and the preload subscription.
 */
package com.velbeno.gifshow.album.vm

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.moved.components.util.KsPermissionDialogUtils
import com.trello.rxlifecycle3.components.support.RxFragment
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.album.preview.IPreviewActionListener
import com.velbeno.gifshow.album.preview.IPreviewPosChangeListener
import com.velbeno.gifshow.album.preview.MediaPreviewInfo
import com.velbeno.gifshow.album.repo.AlbumAssetLoaderFactory
import com.velbeno.gifshow.album.repo.IAssetsLoader
import com.velbeno.gifshow.album.repo.MediaStoreLoadHelper
import com.velbeno.gifshow.album.repo.getPhotoByPath
import com.velbeno.gifshow.album.selected.interact.AlbumSelectControllerImpl
import com.velbeno.gifshow.album.selected.interact.InternalAlbumSelectController
import com.velbeno.gifshow.album.selected.interact.ShareViewInfo
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.album.util.AlbumLogger
import com.velbeno.gifshow.util.CommonUtil
import com.velbeno.gifshow.album.util.Util
import com.velbeno.gifshow.album.vm.viewdata.AlbumOptionHolder
import com.velbeno.gifshow.album.vm.viewdata.DataType
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.models.EmptyQMedia
import com.velbeno.gifshow.models.QAlbum
import com.velbeno.gifshow.models.QMedia
import com.velbeno.utility.CollectionUtils
import com.velbeno.utility.Log
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.Serializable

private const val TAG = "AlbumAssetViewModel"

class AlbumAssetViewModel(
    holder: AlbumOptionHolder,
    private val selectControllerDelegate: AlbumSelectControllerImpl = AlbumSelectControllerImpl(
        holder
    )
) :
    ViewModel(),
    InternalAlbumSelectController by selectControllerDelegate {
    // 所属tab索引
    val currentTabType = MutableLiveData<Int>()
    /**
     * Starts as false.
     */
    val albumListDisplayState = MutableLiveData<Boolean>(false)
    // 图片预览
    var currentPreviewItem: ISelectableData? = null
    /**
     * These PublishSubjects do not replay, so only subscribers that are present when a value is
     * emitted receive it.
     */
    var previewPosPublisher: PublishSubject<Int> = PublishSubject.create()
    var previewBackPosPublisher: PublishSubject<ShareViewInfo> = PublishSubject.create()
    var previewClearPublish: PublishSubject<Any> = PublishSubject.create()
    var previewAnimatorPublish: PublishSubject<Int> = PublishSubject.create()
    /**
     * Starts with a null value rather than being unset.
     */
    val previewPagerMoveLiveData = MutableLiveData<Float>(null)
    // 当前相册
    val currentAlbum: MutableLiveData<QAlbum> by lazy { MutableLiveData<QAlbum>() }

    // 上下文信息配置
    var albumOptionHolder: AlbumOptionHolder = holder
        set(value) {
            // The field is written before the delegate is updated, so the delegate and this class
            // see the same holder.
            field = value
            selectControllerDelegate.setAlbumOptionHolder(value)
            // Setting isSingleSelect goes through its overridden setValue, which writes the same
            // flag back into the new holder's limitOption.
            isSingleSelect.value = value.limitOption.singleSelect
        }

    // 权限申请的可监听对象
    private var mPermissionDisposable: Disposable? = null
    /**
     * Exposed as read-only; requestPermission casts it to MutableLiveData to post the grant
     * result.
     */
    val permissionLiveData: LiveData<Boolean> = MutableLiveData()

    // 设置单选与多选
    val isSingleSelect = object : MutableLiveData<Boolean>(holder.limitOption.singleSelect) {
        // Every write mirrors the value into albumOptionHolder.limitOption.singleSelect, with null
        // stored as false, so the LiveData and the holder stay in step.
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            this@AlbumAssetViewModel.albumOptionHolder.limitOption.singleSelect = value ?: false
        }
    }

    // 预加载所有图片、视频数据
    private var preloadAllDisposable: Disposable? = null

    /**
     * Created lazily by initLoaderIfNeed, which is also the only place that registers
     * assetChangedObserver.
     */
    var assetsLoader: IAssetsLoader? = null

    // 资源变更
    var assetCount = MutableLiveData(0)

    /**
     * Only whole-list changes are handled: assetCount is set to the new list size, for example 120
     * for a list of 120 items. Inserts and single updates are ignored.
     */
    private val assetChangedObserver = object : IAssetsLoader.AssetChangedObserver {
        override fun onInsert(firstPage: Boolean, list: List<ISelectableData>) {
        }

        override fun onChangAll(list: List<ISelectableData>) {
            assetCount.value = list.size
        }

        override fun onUpdated(media: ISelectableData) {
        }
    }

    /**
     * Starts a background load of all media. The call returns at once when a preload is already
     * running, so repeated calls do not stack subscriptions.
     */
    internal fun preloadAllMedias() {
        if (isPreLoadingAllMedias()) {
            Log.i(TAG, "is preloading, return")
            return
        }
        initLoaderIfNeed()
        // The !! holds because initLoaderIfNeed has just assigned the loader when it was null.
        preloadAllDisposable = assetsLoader!!
            .loadAllMediaListInterval()
            .observeOn(Schedulers.io())
            .doOnComplete {
                // On completion the handle is disposed and cleared, so isPreLoadingAllMedias turns
                // false and a later call can start a new preload.
                preloadAllDisposable?.dispose()
                preloadAllDisposable = null
            }.doOnDispose {
                Log.i(TAG, "preloadAllMedias disposed")
            }
            .subscribe()
    }

    private fun initLoaderIfNeed() {
        if (assetsLoader == null) {
            assetsLoader = AlbumAssetLoaderFactory.getLoader(
                albumOptionHolder.loadType,
                albumOptionHolder.limitOption
            ).also {
                it.registerAssetChangedObserver(assetChangedObserver)
            }
        }
    }

    internal fun isPreLoadingAllMedias(): Boolean {
        // A null handle gives null == false, which is false, so this is true only while a
        // subscription exists and is not yet disposed.
        return preloadAllDisposable?.isDisposed == false
    }

    /**
     * 获取所有媒体文件中图片或（和）视频类型的文件
     */
    fun getAllMedias(): List<QMedia> {
        // Asks the factory for a loader on every call instead of using the cached assetsLoader
        // field.
        val loader = AlbumAssetLoaderFactory.getLoader(
            albumOptionHolder.loadType,
            albumOptionHolder.limitOption
        )
        return loader.allMedias
    }

    /**
     * 配置选项 - 获取某个type与path下的媒体类型列表
     */
    fun getQMediaList(@AlbumConstants.AlbumMediaType type: Int): List<QMedia>? {
        // Keeps media that match both the type and currentAlbum's path; a null or empty album path
        // matches every item. The result is never null, even though the return type allows it.
        return getAllMedias()
            .filter {
                return@filter MediaListHelper.isTypeMatched(it, type) &&
                        MediaListHelper.isDirMatched(it, currentAlbum.value?.path)
            }
    }

    /**
     * 配置选项 - 获取某个position的媒体信息
     */
    fun getQMedia(@AlbumConstants.AlbumMediaType type: Int, index: Int): QMedia? =
        getQMediaList(type)?.takeIf { index in 0..(it.size - 1) }?.get(index)

    /**
     * Maps a position in the selected list to that item's position in the current tab's filtered
     * list. currentTabType must be set, otherwise !! throws.
     */
    fun selectIndex2ListIndex(selectIndex: Int): Int {
        val imageList = getQMediaList(currentTabType.value!!)
        return if (imageList != null) {
            // indexOf returns -1 when the selected item is not in the filtered list, and also when
            // there is no selected list at all, because the lookup then becomes indexOf(null).
            imageList.indexOf(getSelectedMedias()?.get(selectIndex))
        } else {
            -1
        }
    }

    /**
     * Reads the holder directly, not the isSingleSelect LiveData; the two are kept equal by the
     * LiveData's setValue override.
     */
    fun isSingleSelect(): Boolean {
        return albumOptionHolder.limitOption.singleSelect
    }

    /**
     * Returns null when no media exists at the index; otherwise returns the message from the item
     * overload.
     */
    fun checkSelectable(@AlbumConstants.AlbumMediaType type: Int, index: Int): String? {
        getQMedia(type, index)?.let {
            return checkSelectable(it)
        }
        return null
    }

    /**
     * 返回当前status对应的提示信息
     */
    fun checkSelectable(item: ISelectableData): String? {
        // The delegate returns a status code paired with a message, and only the message is
        // returned to the caller.
        val (status, message) = selectControllerDelegate.isSelectableNewType(item)
        // Status -9 and status -8 both log the item's duration with false; every other status only
        // returns its message.
        when (status) {
            -9 -> {
                AlbumLogger.logReturnDuration(false, item.duration)
            }

            -8 -> {
                AlbumLogger.logReturnDuration(false, item.duration)
            }
        }
        return message
    }

    /**
     * 配置选项 - 校验某个媒体文件是否可选中
     */
    fun checkMediaSelectable(@AlbumConstants.AlbumMediaType type: Int, index: Int): Boolean {
        // When no media exists at the index the result is true, so out-of-range indexes are
        // treated as selectable.
        val media = getQMedia(type, index)
        if (media != null) {
            val selectableList = albumOptionHolder.limitOption.selectableFilterList
            // The item is rejected if either the selectable check against the current selection or
            // the clickable check returns nonzero; the alert is shown only when the filter list
            // provides one.
            if (selectableList.isSelectable(
                    media,
                    getSelectListLiveData().list
                ) != 0 ||
                selectableList.isClickable(media) != 0
            ) {
                selectableList.getNonselectableAlert()
                    ?.let { ToastUtil.info(it) }
                return false
            }
        }
        return true
    }

    /**
     * When no media exists at the index this returns SELECT_VIDEO_NO_ERROR (0); otherwise it
     * returns the delegate's status.
     */
    @Deprecated("checkMediaSelectable")
    fun checkValid(@AlbumConstants.AlbumMediaType type: Int, index: Int): Int {
        getQMedia(type, index)?.let {
            return selectControllerDelegate.isSelectable(it)
        }
        return SelectItemStatus.SELECT_VIDEO_NO_ERROR
    }

    fun checkValid(item: ISelectableData) = selectControllerDelegate.isSelectable(item)

    fun toggleSelectItem(@AlbumConstants.AlbumMediaType type: Int, index: Int) {
        Log.i(TAG, "toggleSelect() called with: type = [$type] index = [$index]")
        // An index that resolves to no media does nothing.
        getQMedia(type, index)?.let { toggleSelectItem(it) }
    }

    fun notifyPickResult(@AlbumConstants.AlbumMediaType albumType: Int, index: Int) {
        getQMedia(albumType, index)?.let { notifyPickResult(it) }
    }

    fun notifyPickResult(item: ISelectableData) {
        // Only QMedia items reach the listener; other ISelectableData are ignored without any
        // signal.
        if (item is QMedia) {
            albumOptionHolder.listener?.onPickResult(item, albumOptionHolder.fragmentOption.taskId)
        }
    }

    /**
     * Only logs; it reloads nothing.
     */
    @Deprecated("no need to refresh by yourself")
    fun checkAndReload(needCheck: Boolean) {
        Log.i(TAG, "checkAndReload needCheck=$needCheck")
    }

    /*
     * 判断是否链读取存储的权限
     * */
    fun hasPermission(activity: Activity?): Boolean {
        // A null activity counts as no permission.
        if (activity == null) {
            return false
        }
        return AlbumSdkInner.permission.hasPermission(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /*
    * 检查是否链读取存储的权限，如果没有权限则触发权限弹窗
    * */
    fun requestPermission(activity: FragmentActivity?): Boolean {
        // Returns true only when permission is already granted. Otherwise it returns false at
        // once, and the result of any request arrives later through permissionLiveData.
        if (activity == null) {
            Log.i(TAG, "checkPermission: activity is null")
            return false
        }
        if (hasPermission(activity)) {
            return true
        } else {
            // A non-null handle means a request is already in flight, so no second request is
            // started.
            if (mPermissionDisposable != null) {
                Log.d(TAG, "checkPermission: mPermissionDisposable not null")
                return false
            }
            Log.d(TAG, "checkPermission: ")
            // showPermissionDialog picks the dialog utility with custom content; otherwise the
            // plain permission request is used.
            if (albumOptionHolder.fragmentOption.showPermissionDialog) {
                mPermissionDisposable = KsPermissionDialogUtils
                    .requestPermission(
                        activity,
                        albumOptionHolder.fragmentOption.permissionDialogContent,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .observeOn(AlbumSdkInner.schedulers.main())
                    .subscribe({ permission ->
                        Log.i(TAG, "Permission granted is " + permission.granted)
                        // The handle is cleared before the result is posted, so an observer that
                        // reacts to the result can request again.
                        mPermissionDisposable = null
                        (permissionLiveData as MutableLiveData).value = permission.granted
                    }, { throwable ->
                        mPermissionDisposable = null
                        // The handle is cleared first, then the error is rethrown wrapped in
                        // RuntimeException from inside the subscriber.
                        throw RuntimeException(throwable)
                    })
            } else {
                mPermissionDisposable = AlbumSdkInner.permission
                    .requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .observeOn(AlbumSdkInner.schedulers.main())
                    .subscribe({ permission ->
                        Log.i(TAG, "Permission granted is " + permission.granted)
                        mPermissionDisposable = null
                        (permissionLiveData as MutableLiveData).value = permission.granted
                    }, { throwable ->
                        mPermissionDisposable = null
                        // Same error handling as the dialog branch.
                        throw RuntimeException(throwable)
                    })
            }
        }
        return false
    }

    fun setCurrentAlbum(album: QAlbum) {
        Log.i(TAG, "setCurrentAlbum() called with: currentAlbum = [${album.name}]")
        // Changing the album changes the path filter used by getQMediaList and drives the lists
        // built by MediaListHelper.getMediaListLiveData.
        currentAlbum.value = album
    }

    fun addPhotoToListIfNeed(path: String?) {
        path?.let {
            // Toggles selection of the media built from the path; a null path does nothing.
            toggleSelectItem(getPhotoByPath(it))
            Log.d(TAG, "addPhotoToListIfNeed path = $it")
        }
    }

    /**
     * Checks the selection before moving on and then hands it to the listener or back to the
     * activity.
     */
    fun clickNextStep(fragment: Fragment) {
        var selectedMedias = getSelectedMedias() ?: ArrayList()
        // Transcoding is requested only when no video is selected.
        var needTranscode = !hasSelectedVideo()
        var photoStatus = ""
        var photoPage = ""
        // In share mode the logging fields are filled only while a preview item exists.
        if (albumOptionHolder.previewOptions.shareSelectContainer) {
            // 只有分享模式下可用
            photoPage = currentPreviewItem?.let {
                "PHOTO_PREVIEW"
            } ?: ""
            photoStatus = currentPreviewItem?.let {
                "PRODUCE_NEXT_EDIT"
            } ?: ""
            // 未选中任何媒体时，使用当前预览项
            if (selectedMedias.isEmpty() && currentPreviewItem != null) {
                // With nothing selected, the current preview item stands in for the selection. A
                // non-null message from checkSelectable aborts the step with an alert.
                val result = checkSelectable(currentPreviewItem!!)
                if (result != null) {
                    ToastUtil.alert(result)
                    return
                }
                selectedMedias = ArrayList<ISelectableData>().also { list: ArrayList<ISelectableData> ->
                    list.add(currentPreviewItem!!)
                }
                // The step also stops when the preview item's file no longer exists.
                if (!Util.checkMediasExist(selectedMedias)) {
                    ToastUtil.info(R.string.ksalbum_preview_cant_export)
                    return
                }
                // needTranscode is recomputed from the preview item, so it is false when that item
                // is a video.
                needTranscode = currentPreviewItem?.dataType != DataType.VIDEO
            }
        }
        // 过滤掉无法识别的数据类型（EmptyQMedia）
        val validMedias = selectedMedias.filter { it !is EmptyQMedia }
        // Logs "unabled" when nothing usable is selected and "abled" otherwise.
        AlbumLogger.clickNextButtonLog(
            if (validMedias.isEmpty()) "unabled" else "abled",
            photoPage,
            "click_next",
            photoStatus
        )
        // 未选中任何媒体
        if (validMedias.isEmpty()) {
            // Uses the configured empty-selection toast, and the default string only when none is
            // configured.
            ToastUtil.alert(
                albumOptionHolder.uiOption.nextStepButtonEmptyToast
                    ?: CommonUtil.string(R.string.album_no_selected_tip)
            )
            return
        }
        // validMedias is used only for the emptiness check; both branches below pass
        // selectedMedias itself.
        if (albumOptionHolder.activityOption.returnData) {
            if (albumOptionHolder.listener != null) {
                albumOptionHolder.listener?.onSelectedDataAsResult(selectedMedias, fragment.activity)
            } else {
                onSelectedDataAsResult(selectedMedias, fragment.activity)
            }
        } else {
            // Sends the activity id only while the fragment is added; otherwise it sends an empty
            // string.
            val activityId = albumOptionHolder.activityOption.activityId?.takeIf { fragment.isAdded } ?: ""
            albumOptionHolder.listener?.onClickNextStep(
                selectedMedias,
                needTranscode,
                albumOptionHolder.fragmentOption.taskId,
                albumOptionHolder.activityOption.tag,
                activityId
            )
        }
    }

    /**
     * Finds the first item whose path equals the given path; the search runs on the async
     * scheduler and the result is delivered on the main scheduler. For paths [a, b, c] and path b
     * the result is 1; no match gives -1.
     */
    fun getQMediaPositionByPath(path: String?, adapterList: List<ISelectableData>): Single<Int> {
        return Single.fromCallable {
            adapterList.forEachIndexed { index, media ->
                if (media.path == path) {
                    Log.d(TAG, "getQMediaPositionByPath init: $index $path")
                    // Returns from the callable at the first match, so later duplicates are never
                    // checked.
                    return@fromCallable index
                }
            }
            -1
        }.subscribeOn(AlbumSdkInner.schedulers.async())
            .observeOn(AlbumSdkInner.schedulers.main())
    }

    private fun onSelectedDataAsResult(selectedList: List<ISelectableData>, activity: Activity?) {
        // A null activity means no result is set.
        activity ?: return
        val intent = Intent().apply {
            // The cast needs the list to implement Serializable, as ArrayList does; any other list
            // type throws ClassCastException.
            putExtra("album_data_list", selectedList as Serializable)
        }
        // The result is set before finish so that it reaches the caller.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    // 判断本地是否存在点选中的资源
    private var absentFileNameDisposable: Disposable? = null

    /**
     * Drops selected items whose files no longer exist and then reports through callback whether
     * the selection size still equals preSelectedDataCount. For example, with 3 preselected items
     * and one missing file, the size is 2, so the callback gets false.
     */
    fun ifAnyFileNotFoundShowToast(
        rxFragment: RxFragment,
        selectedList: List<ISelectableData>,
        preSelectedDataCount: Int,
        callback: (Boolean) -> Unit
    ) {
        // While a check is in flight the call returns without invoking callback.
        if (absentFileNameDisposable?.isDisposed == false) {
            return
        }
        Log.d(TAG, "ifAnyFileNotFoundShowToast: ${selectedList.size}")
        // Only real QMedia items are checked; EmptyQMedia and other types are skipped.
        absentFileNameDisposable = getAbsentFileNameListInternal(
            selectedList.mapNotNull { it as? QMedia }
                .filterNot { it is EmptyQMedia }
        )
            .compose(rxFragment.bindToLifecycle())
            .subscribe({ absentFileNameList ->
                if (CollectionUtils.isEmpty(absentFileNameList).not()) {
                    // Removes every selected item whose path is in the absent list.
                    selectedList.forEach {
                        if (absentFileNameList.contains(it.path)) {
                            removeSelectItem(it)
                        }
                    }
                }
                // 是否操作成功
                callback((getSelectedMedias()?.size ?: 0) == preSelectedDataCount)
                // The handle is disposed and cleared after each run so that the guard above allows
                // the next check.
                absentFileNameDisposable?.dispose()
                absentFileNameDisposable = null
            }, { e ->
                callback((getSelectedMedias()?.size ?: 0) == preSelectedDataCount)
                Log.e(TAG, "ifAnyFileNotFoundShowToast: ", e)
                absentFileNameDisposable?.dispose()
                absentFileNameDisposable = null
            })
    }

    /**
     * Returns the paths that the media store lookup cannot find. The lookup passes 1 for items of
     * type 0 and 0 for all other items.
     */
    private fun getAbsentFileNameListInternal(selectedList: List<QMedia>): Single<List<String>> {
        return Single.fromCallable {
            selectedList.mapNotNull { media ->
                if (MediaStoreLoadHelper.loadQMediaByPath(media.path, if (media.type == 0) 1 else 0) == null) {
                    Log.d(TAG, "getAbsentFileNameList: did not find path ${media.path}")
                    return@mapNotNull media.path
                }
                null
            }
        }.subscribeOn(AlbumSdkInner.schedulers.async())
            .observeOn(AlbumSdkInner.schedulers.main())
    }

    /**
     * When masking is off every item is enabled.
     */
    fun isItemEnable(media: QMedia): Boolean {
        if (!albumOptionHolder.limitOption.isMaskUnableItem) {
            return true
        }

        // Photos need only the clickable check. Videos also need a duration inside the inclusive
        // min..max range; with a range of 3000..60000, a 2000 video is disabled.
        return if (!media.isVideo) {
            albumOptionHolder.limitOption.selectableFilterList
                .isClickable(media) == 0
        } else {
            media.duration in albumOptionHolder.limitOption.minDurationPerVideo..albumOptionHolder.limitOption.maxDurationPerVideo &&
                    albumOptionHolder.limitOption.selectableFilterList
                        .isClickable(media) == 0
        }
    }

    /**
     * Clears only the select listeners; onCleared also releases the loader observer and the
     * preload.
     */
    fun clearSelf() {
        selectControllerDelegate.clearSelectListeners()
    }

    override fun onCleared() {
        super.onCleared()
        Log.i(TAG, "onCleared called")
        selectControllerDelegate.clearSelectListeners()
        assetsLoader?.unregisterAssetChangedObserver(assetChangedObserver)
        preloadAllDisposable?.dispose()
        preloadAllDisposable = null
    }

    /**
     * Applies the selection state returned from the preview screen; a null list does nothing.
     */
    fun updateFromPreview(mediaList: ArrayList<MediaPreviewInfo>?) {
        if (mediaList != null) {
            for (info in mediaList) {
                // In single-choice mode each item is removed and then re-added only if its
                // selectIndex is 0 or more, so the list order decides the selection order.
                if (!albumOptionHolder.fragmentOption.enableMultiSelect) {
                    removeSelectItem(info.media)
                    if (info.selectIndex >= 0) {
                        addSelectItem(info.media)
                    }
                    continue
                }
                // In multi-select mode a selected item goes into the slot named by the first pair
                // value from findFirstEmptyItem(-1); it is skipped when that returns null.
                if (info.selectIndex >= 0) {
                    findFirstEmptyItem(-1)?.let {
                        changeSelectItem(info.media, it.first)
                    }
                }
            }
        }
    }

    fun switchSingleSelect(singleSelect: Boolean) {
        albumOptionHolder.limitOption.singleSelect = singleSelect
        // The LiveData setter writes the same value into the holder again, which is harmless.
        isSingleSelect.value = singleSelect
    }

    override fun showPreview(
        fromFragment: Fragment,
        index: Int,
        mediaList: List<ISelectableData>?,
        tabType: Int,
        shareViewInfo: ShareViewInfo?,
        previewPosChangeListener: IPreviewPosChangeListener?,
        previewActionListener: IPreviewActionListener?
    ) {
        selectControllerDelegate.showPreview(
            fromFragment,
            index,
            mediaList,
            tabType,
            shareViewInfo,
            previewPosChangeListener,
            previewActionListener
        )
        // The listener is told about the preview only after the delegate has started it.
        albumOptionHolder.listener?.onPreview()
    }

    companion object {
        /**
         * Holds the same string as the file-level TAG.
         */
        const val TAG = "AlbumAssetViewModel"
    }
}
