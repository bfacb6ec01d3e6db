/*
 * Keeps an album page's ordered selection in a list live data and checks every insertion against
 * the limit option's filter list. Each change is passed to registered listeners through the
 * delegate. When an add is refused, the status and its text go to selectItemStatus and the list is
 * left untouched. When it passes, the item is inserted, lastSelectPath is updated and listeners
 * get onItemAdded. showPreview copies the selection into the preview options, builds an argument
 * bundle and attaches a preview fragment. That fragment's select callback feeds back into add and
 * remove, so choices made in the preview pass the same filters.
 */
package com.velbeno.gifshow.album.selected.interact

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.home.AlbumFragment
import com.velbeno.gifshow.album.preview.IPreviewActionListener
import com.velbeno.gifshow.album.preview.IPreviewPosChangeListener
import com.velbeno.gifshow.album.preview.IPreviewSelectListener
import com.velbeno.gifshow.album.preview.MediaPreviewInfo
import com.velbeno.gifshow.album.transition.TransitionHelper
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.album.util.DefaultPreviewIntentConfig
import com.velbeno.gifshow.album.util.Util
import com.velbeno.gifshow.album.vm.SelectItemStatus
import com.velbeno.gifshow.album.vm.viewdata.AlbumOptionHolder
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.base.livedata.ListLiveData
import com.velbeno.gifshow.models.EmptyQMedia
import com.velbeno.utility.Log

/**
 * Tag for the log line written when an add is refused.
 */
private const val TAG = "AlbumSelectControllerImpl"

/**
 * The selected list of one album page. Every add goes through the limit option's filters; a
 * refused item leaves the list as it was and posts its status code and alert to
 * [getSelectItemStatus].
 */
class AlbumSelectControllerImpl(private var albumOptionHolder: AlbumOptionHolder) :
    InternalAlbumSelectController {

    /**
     * Ordered selection, where list order is the select order; it may hold EmptyQMedia placeholder
     * slots, which findFirstEmptyItem looks for and which the count limit and the missing-file
     * sweep skip.
     */
    private val selectListLiveData = ListLiveData<ISelectableData>()
    /**
     * Latest refused add as (status, text), with an empty string when no text is known; it is set
     * through value, so adds must run on the main thread.
     */
    private val selectItemStatus = MutableLiveData<Pair<Int, String>>()
    private val selectListenerDelegate = AlbumSelectListenerDelegate()
    /**
     * Path of the most recent successful add; removals don't reset it, so it can name an item that
     * is no longer selected.
     */
    private var lastSelectPath = ""

    /**
     * Later checks read the new holder, but the current list is not checked again against its
     * limits.
     */
    fun setAlbumOptionHolder(holder: AlbumOptionHolder) {
        albumOptionHolder = holder
    }

    /**
     * The filters' verdict on adding item to the current selection: 0 allows it.
     */
    fun isSelectable(item: ISelectableData): Int =
        albumOptionHolder.limitOption.selectableFilterList.isSelectable(item, getSelectedMedias())

    /**
     * The verdict with the text to show for it: the refusing filter's alert, else the album's
     * default text for that status, null when the item is allowed.
     */
    fun isSelectableNewType(item: ISelectableData): Pair<Int, String?> {
        // Filters run in set order and the first nonzero status wins; the list keeps that filter's
        // alert only until its next check, so the alert must be read right after this call.
        val filterList = albumOptionHolder.limitOption.selectableFilterList
        val status = filterList.isSelectable(item, getSelectedMedias())
        if (status == SelectItemStatus.SELECT_VIDEO_NO_ERROR) {
            return Pair(status, null)
        }
        val alert = filterList.getNonselectableAlert()
        // A null or empty alert falls back to the album's text for the status, so a refusal always
        // carries some text.
        return Pair(status, if (alert.isNullOrEmpty()) defaultAlert(status) else alert)
    }

    /**
     * Maps a refusal status to the album's configured error text; any status not listed, including
     * codes that only a custom filter returns, gets mNonselectableStr.
     */
    private fun defaultAlert(status: Int): String {
        val errorInfo = albumOptionHolder.albumErrorInfo
        return when (status) {
            SelectItemStatus.SELECT_VIDEO_TO_MANY -> errorInfo.mReachMaxCountStr
            SelectItemStatus.SELECT_VIDEO_TO_LONG -> errorInfo.mReachMaxDurationStr
            SelectItemStatus.SELECT_VIDEO_SINGLE_VIDEO_TO_SHORT -> errorInfo.mNotReachSingleVideoMinDurationStr
            SelectItemStatus.SELECT_VIDEO_SINGLE_VIDEO_TO_LONG -> errorInfo.mSingleVideoReachMaxDurationStr
            SelectItemStatus.SELECT_VIDEO_TO_SMALL -> errorInfo.mNotReachMinSizeStr
            SelectItemStatus.SELECT_VIDEO_TO_BIG -> errorInfo.mReachMaxSizeStr
            SelectItemStatus.SELECT_VIDEO_NOT_REACH_MIN_HEIGHT_WIDTH -> errorInfo.mNotReachMinHeightWidth
            else -> errorInfo.mNonselectableStr
        }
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
        // Throws before any preview option is written, so a bad call leaves the shared options
        // unchanged.
        if (mediaList.isNullOrEmpty()) {
            throw IllegalArgumentException("nothing to preview")
        }
        // Positions within mediaList of the items already selected; e.g. mediaList [a, b, c] with
        // selection [c, a] gives [0, 2].
        val selectedIndexList = ArrayList<Int>()
        mediaList.forEachIndexed { position, media ->
            if (getSelectedIndex(media) >= 0) {
                selectedIndexList.add(position)
            }
        }
        // Written into the shared previewOptions, which previewOptions.toBundle serializes below;
        // the ArrayList copies keep later selection changes out of these lists.
        albumOptionHolder.previewOptions.apply {
            previewMediaList = ArrayList(mediaList)
            currentIndex = index
            selectedMediaList = ArrayList(getSelectedMedias())
            this.selectedIndexList = selectedIndexList
        }
        // The page's options on a copy of its arguments, in AlbumOptions.toBundle's order; the
        // selection is written fresh for every preview.
        val bundle = Bundle(albumOptionHolder.activityOption.toBundle()).apply {
            remove(AlbumConstants.ALBUM_SELECTED_DATA)
            remove(AlbumConstants.ALBUM_TARGET_SELECT_INDEX)
        }
        // All options write into the same bundle in this order, so a key written twice keeps the
        // later value, and previewOptions goes last.
        albumOptionHolder.run {
            uiOption.toBundle(bundle)
            limitOption.toBundle(bundle)
            fragmentOption.toBundle(bundle)
            viewBinderOption.toBundle(bundle)
            customOption.toBundle(bundle)
            previewOptions.toBundle(bundle)
        }
        // Origin rectangle of the view the preview opens from, for the enter transition; the ratio
        // key is written only when a ratio is given.
        shareViewInfo?.let {
            bundle.putInt(TransitionHelper.KEY_ORGIN_X, it.x)
            bundle.putInt(TransitionHelper.KEY_ORGIN_Y, it.y)
            bundle.putInt(TransitionHelper.KEY_ORGIN_WIDTH, it.width)
            bundle.putInt(TransitionHelper.KEY_ORGIN_HEIGHT, it.height)
            it.widthHeightRatio?.let { ratio ->
                bundle.putFloat(TransitionHelper.KEY_ENTER_WIDTH_HEIGHT_RATIO, ratio)
            }
        }
        // The preview sits in the main album page's preview frame, whichever of its pages asks.
        var hostFragment: Fragment? = fromFragment
        // Climbs parent fragments until it reaches an AlbumFragment; with no such ancestor,
        // hostFragment ends as null.
        while (hostFragment != null && hostFragment !is AlbumFragment) {
            hostFragment = hostFragment.parentFragment
        }
        val albumFragment = hostFragment as? AlbumFragment
        // With no AlbumFragment ancestor, DefaultPreviewIntentConfig builds the preview and
        // fromFragment's own child manager hosts it, so that fragment's view must contain
        // preview_frame.
        val host = (albumFragment?.getPreviewIntentConfig() ?: DefaultPreviewIntentConfig())
            .getPreviewFragment(bundle)
        // The listeners are set before the transaction is committed, so they are in place when the
        // preview starts.
        host.getAlbumPreviewFragment().apply {
            this.previewPosChangeListener = previewPosChangeListener
            this.previewActionListener = previewActionListener
            // Selection changes made in the preview come back through updateFromPreview, so a
            // preview add can still be refused and post a status.
            previewSelectListener = object : IPreviewSelectListener {
                override fun onMediaListChanged(list: ArrayList<MediaPreviewInfo>) {
                    updateFromPreview(list)
                }
            }
        }
        (albumFragment ?: fromFragment).childFragmentManager.beginTransaction()
            .add(R.id.preview_frame, host as Fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Applies what the preview selected and unselected, in the preview's select order.
     */
    private fun updateFromPreview(list: List<MediaPreviewInfo>) {
        // Each add is checked against the list as the earlier entries left it, which is why the
        // preview's order matters; entries already in the wanted state are skipped, so an item
        // cannot be added twice.
        list.forEach { info ->
            val index = getSelectedIndex(info.media)
            if (info.isRemove && index >= 0) {
                removeSelectItem(index)
            } else if (info.isSelected && index < 0) {
                addSelectItem(info.media)
            }
        }
    }

    /**
     * Returns the item's state afterwards: false after removing it, otherwise whether the add
     * passed the filters.
     */
    override fun toggleSelectItem(item: ISelectableData): Boolean {
        val index = getSelectedIndex(item)
        if (index >= 0) {
            removeSelectItem(index)
            return false
        }
        return addSelectItem(item)
    }

    override fun changeSelectItem(item: ISelectableData, position: Int, isAdd: Boolean): Boolean {
        val index = getSelectedIndex(item)
        if (!isAdd) {
            // Either way the result is false when the item is not selected afterwards; it is true
            // only if the slot read null and nothing was removed.
            return if (index >= 0) !removeSelectItem(index) else false
        }
        // An item that is already selected reports true and keeps its place, whatever position
        // asks for.
        if (index >= 0) {
            return true
        }
        val size = selectListLiveData.size
        // A position outside 0..size appends; e.g. with size 3, position 7 or -1 inserts at 3,
        // while position 3 is kept.
        return add(item, if (position in 0..size) position else size)
    }

    /**
     * Not checked against the filters; listeners receive the indices exactly as given.
     */
    override fun swapSelectItem(from: Int, to: Int) {
        selectListLiveData.swapItem(from, to)
        selectListenerDelegate.onItemSwapped(from, to)
    }

    override fun removeSelectItem(item: ISelectableData): Boolean {
        val index = getSelectedIndex(item)
        // Found through indexOf, so only the first equal entry is removed; returns false when the
        // item is not selected.
        return index >= 0 && removeSelectItem(index)
    }

    /**
     * Appends at the end, after the filter check in add.
     */
    override fun addSelectItem(item: ISelectableData): Boolean = add(item, selectListLiveData.size)

    private fun add(item: ISelectableData, position: Int): Boolean {
        val (status, message) = isSelectableNewType(item)
        if (status != SelectItemStatus.SELECT_VIDEO_NO_ERROR) {
            Log.i(TAG, "add refused: status=$status path=${item.path}")
            // Listeners are not told about a refusal; only the status live data changes.
            selectItemStatus.value = Pair(status, message ?: "")
            return false
        }
        // Listeners are notified after the list changes, so they read the updated list.
        selectListLiveData.add(item, position)
        lastSelectPath = item.path
        selectListenerDelegate.onItemAdded(item)
        return true
    }

    override fun removeSelectItem(index: Int): Boolean {
        // A null slot returns false and nothing is removed; listeners get the index the item had
        // before it was removed.
        val item = selectListLiveData[index] ?: return false
        selectListLiveData.removeAt(index)
        selectListenerDelegate.onItemRemoved(item, index)
        return true
    }

    /**
     * A null backing list reads as empty, so lookups and filters never receive null.
     */
    override fun getSelectedMedias(): List<ISelectableData> = selectListLiveData.list ?: emptyList()

    /**
     * Whether another item may still be selected under the count limit.
     */
    override fun isSelectable(): Boolean =
        getSelectedMedias().count { it !is EmptyQMedia } < albumOptionHolder.limitOption.maxCount

    /**
     * Matching follows ISelectableData's equals; returns -1 when the item is absent.
     */
    override fun getSelectedIndex(item: ISelectableData): Int = getSelectedMedias().indexOf(item)

    /**
     * Replaces the whole list without any filter check; listeners get one onChangeAll instead of
     * per-item events.
     */
    override fun setSelectedList(list: List<ISelectableData>) {
        selectListLiveData.changeAll(list)
        selectListenerDelegate.onChangeAll(list)
    }

    /**
     * The first empty slot at or after startPosition, or -1 and null when there is none.
     */
    override fun findFirstEmptyItem(startPosition: Int): Pair<Int, ISelectableData?> {
        val medias = getSelectedMedias()
        // A negative start counts as 0; a start at or past the end returns (-1, null).
        for (i in startPosition.coerceAtLeast(0) until medias.size) {
            if (medias[i] is EmptyQMedia) {
                return Pair(i, medias[i])
            }
        }
        return Pair(-1, null)
    }

    /**
     * Goes through setSelectedList, so listeners get onChangeAll with an empty list.
     */
    override fun clearSelectMedias() {
        setSelectedList(emptyList())
    }

    override fun registerSelectListener(listener: AlbumSelectListener) {
        selectListenerDelegate.registerSelectListener(listener)
    }

    override fun unRegisterSelectListener(listener: AlbumSelectListener) {
        selectListenerDelegate.unRegisterSelectListener(listener)
    }

    override fun clearSelectListeners() {
        selectListenerDelegate.clearSelectListeners()
    }

    /**
     * Exposes the backing list itself, so changes made through it skip both the filters and the
     * listeners.
     */
    override fun getSelectListLiveData(): ListLiveData<ISelectableData> = selectListLiveData

    override fun getLastSelectPath(): String = lastSelectPath

    /**
     * Passes every selected entry, placeholders included, together with the fragment option's
     * maxDurationUseSdk flag.
     */
    override fun getSelectMediasTotalDuration(): Long =
        Util.calculateTotalDuration(albumOptionHolder.fragmentOption.maxDurationUseSdk, getSelectedMedias())

    override fun getSelectItemStatus(): MutableLiveData<Pair<Int, String>> = selectItemStatus

    /**
     * Drops selected items whose file is gone; returns whether any was dropped.
     */
    override fun removeUnExistSelectedFiles(): Boolean {
        // Missing items are collected first and then removed, so removing them doesn't disturb the
        // loop. Each removal looks its item up again and notifies listeners.
        val missing = getSelectedMedias().filter { it !is EmptyQMedia && !Util.checkMediaExist(it) }
        missing.forEach { removeSelectItem(it) }
        return missing.isNotEmpty()
    }

    /**
     * Checks every entry, placeholders included.
     */
    override fun hasSelectedVideo(): Boolean = getSelectedMedias().any { it.isVideoType }
}
