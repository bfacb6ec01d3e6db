/*
 * Builds the preview's MediaPreviewViewModel from the arguments in onCreate, and takes the host's
 * view binder or the default one. onViewCreated then wires the swipe stub, the close and select
 * buttons and two view-model streams, and closes at once when there is no view model. A back press
 * goes to onClickToClose, whose mOnPreparedToClosePublisher calls finishPreview; that hands the
 * changed media to previewSelectListener and removes this fragment or its
 * MediaPreviewWrapFragment. The enter and exit animators come from TransitionHelper, which uses
 * the origin cell stored in the arguments.
 */
package com.velbeno.gifshow.album.preview

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velbeno.gifshow.album.IPreviewItem
import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.album.transition.TransitionHelper
import com.velbeno.gifshow.album.viewbinder.AbsPreviewFragmentViewBinder
import com.velbeno.gifshow.album.viewbinder.DefaultPreviewFragmentViewBinder
import com.velbeno.gifshow.album.vm.viewdata.AlbumOptionHolder
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.base.fragment.AlbumBaseFragment
import com.velbeno.gifshow.base.fragment.ViewBinderOption
import com.velbeno.gifshow.models.QMedia
import com.velbeno.utility.Log
import io.reactivex.disposables.CompositeDisposable

/**
 * Full-screen preview of a list of media (AlbumPreviewOptions in the arguments, the media handed
 * over through KsAlbumOnceDataHub): swipe between them, zoom pictures, select within the limits,
 * tap to clear the screen, drag down or back to close. On close the changed selections go to
 * previewSelectListener.
 */
class MediaPreviewFragment : AlbumBaseFragment() {

    /**
     * Plain fields the host sets; previewActionListener must be set before onViewCreated to
     * receive onPreviewStart.
     */
    var previewPosChangeListener: IPreviewPosChangeListener? = null
    var previewActionListener: IPreviewActionListener? = null
    var previewSelectListener: IPreviewSelectListener? = null

    /**
     * The host's page factory handed to AlbumSdk.createAlbumPreviewFragment.
     */
    var previewItem: IPreviewItem? = null

    /**
     * Set in onCreate; onViewCreated and the other methods treat null as nothing to preview.
     */
    var viewModel: MediaPreviewViewModel? = null
        private set
    lateinit var viewBinder: AbsPreviewFragmentViewBinder
    private var mSwipeViewStub: MediaPreviewSwipeViewStub? = null
    private val mTransitionHelper = TransitionHelper()
    private val mDisposables = CompositeDisposable()
    private var mClearScreen = false
    private var mClosed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, an empty bundle gives the defaults read here: an empty list key, a
        // selected count of zero and an empty index list.
        val args = arguments ?: Bundle()
        val holder = AlbumOptionHolder.fromBundle(args)
        val previewOptions = holder.previewOptions
        val viewBinderOption = ViewBinderOption.fromBundle(args)
        @Suppress("UNCHECKED_CAST")
        val selectedList = (args.getSerializable("album_selected_data") as? List<ISelectableData>).orEmpty()
        viewModel = MediaPreviewViewModel.createDataManager(
            args.getString("ALBUM_PREVIEW_MEDIA_LIST_KEY") ?: "",
            previewOptions.currentIndex,
            args.getInt("ALBUM_PREVIEW_SELECTED_COUNT", 0),
            args.getIntegerArrayList("ALBUM_PREVIEW_SELECTED_MEDIA_INDEX_LIST") ?: arrayListOf(),
            previewOptions.targetSelectedIndex,
            previewOptions.isVideoLoop,
            holder.limitOption,
            viewBinderOption,
            holder.customOption,
            holder.fragmentOption,
            selectedList.filterIsInstance<QMedia>(),
            holder.uiOption.errorTipStyle,
            previewOptions.showBottomSelectArea,
            previewOptions.customTransAnimator,
            previewOptions.shareSelectContainer,
            args
        )
        viewBinder = viewBinderOption.createViewBinder(AbsPreviewFragmentViewBinder::class.java, this)
            ?: DefaultPreviewFragmentViewBinder(this, 0)
        // Paired with onPreviewFragmentDestroyed in onDestroy.
        AlbumSdkInner.externalPlayer.onPreviewFragmentCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = viewBinder.getBindView(inflater, container, savedInstanceState)
        viewBinder.bindView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm = viewModel
        if (vm == null) {
            Log.e(TAG, "no media to preview, close")
            close()
            return
        }
        // The host's page factory reaches the view model only here, so previewItem must be set
        // before the view is created.
        vm.setPreviewItem(previewItem)
        viewBinder.onInterceptUserEventAlbum(vm)
        val slideDownExit = AlbumOptionHolder.fromBundle(arguments ?: Bundle()).previewOptions.slideDownExit
        mSwipeViewStub = MediaPreviewSwipeViewStub(vm, this, viewBinder, slideDownExit).also { it.bind(vm) }
        viewBinder.closeBack?.setOnClickListener { onBackPressed() }
        viewBinder.choiceCircleLayout?.setOnClickListener {
            vm.selectOrUnSelect()
            notifyCurrentMediaChanged()
        }
        // Both subscriptions go into mDisposables, which onDestroyView clears, so no tap or close
        // event reaches a fragment without a view.
        mDisposables.add(vm.previewMediaClickPublish.subscribe { onClickPreviewFragment() })
        mDisposables.add(vm.mOnPreparedToClosePublisher.subscribe { finishPreview() })
        // Draws the circle for the starting medium before any page change.
        notifyCurrentMediaChanged()
        previewActionListener?.onPreviewStart()
    }

    /**
     * A tap on a page shows or hides the title bar and the video controls.
     */
    fun onClickPreviewFragment() {
        // mClearScreen starts false, so the first tap hides the title bar and the seek bar and the
        // second shows them again.
        mClearScreen = !mClearScreen
        viewBinder.titleBar?.visibility = if (mClearScreen) View.INVISIBLE else View.VISIBLE
        mSwipeViewStub?.animToShowStatusIcon(mClearScreen)
        mSwipeViewStub?.animToShowSeekBar(!mClearScreen)
        previewActionListener?.onClickPreviewFragment(mClearScreen)
    }

    fun onPreviewPosChanged(position: Int) {
        // Positions without a medium are ignored, and neither listener is called.
        val media = viewModel?.previewMediaList?.get(position)?.media ?: return
        previewPosChangeListener?.onPreviewPosChanged(position, media)
        previewActionListener?.onPreviewItem(position, media)
    }

    /**
     * Shows the current medium's selection: its 1-based number in the circle, or an empty circle.
     */
    fun notifyCurrentMediaChanged() {
        val vm = viewModel ?: return
        val selected = vm.isCurrentMediaSelected
        viewBinder.choiceCircle?.isSelected = selected
        // A currentMediaSelectIndex of 2 shows 3.
        viewBinder.choiceCircle?.text = if (selected) (vm.currentMediaSelectIndex + 1).toString() else ""
    }

    fun updateContentInfo(scale: Float, tx: Float, ty: Float, ratio: Float) {
        mTransitionHelper.updateContentInfo(scale, tx, ty, ratio)
    }

    /**
     * The grid cell of the medium now shown, which the closing preview shrinks back into.
     */
    fun updateTargetPos(x: Int, y: Int) {
        mTransitionHelper.updateTargetPos(x, y)
    }

    /**
     * Inside a MediaPreviewWrapFragment, the wrapper's own onCreateAnimator calls
     * createTransitionAnimator, so returning null here keeps the animation from running twice.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? =
        if (parentFragment is MediaPreviewWrapFragment) null else createTransitionAnimator(enter)

    /**
     * The preview grows out of the tapped cell whose bounds the arguments hold, and shrinks back on
     * close; with customTransAnimator only the progress goes to the view model, for the host.
     */
    fun createTransitionAnimator(enter: Boolean): Animator? {
        val args = arguments ?: return null
        // A missing origin width reads as 0, so with no known source cell no animator is made and
        // the fragment changes without animation.
        if (args.getInt(TransitionHelper.KEY_ORGIN_WIDTH) == 0) {
            return null
        }
        val vm = viewModel
        return if (vm != null && vm.customTransAnimator()) {
            mTransitionHelper.getPreviewAnimator(args, enter, this, vm)
        } else {
            mTransitionHelper.getPreviewAnimator(args, enter, this)
        }
    }

    /**
     * Moves the pager to the page of item, if it is previewed.
     */
    fun scrollToItem(item: ISelectableData?, smoothScroll: Boolean) {
        val list = viewModel?.previewMediaList?.list ?: return
        // Media are matched by equality; a result of -1 from indexOfFirst leaves the pager where
        // it is.
        val index = list.indexOfFirst { it.media == item }
        if (index >= 0) {
            viewBinder.viewPager?.setCurrentItem(index, smoothScroll)
        }
    }

    override fun onBackPressed(): Boolean {
        val vm = viewModel
        if (vm == null) {
            close()
        } else {
            // Back is always consumed. With a view model, the close goes through onClickToClose,
            // whose publisher later calls finishPreview.
            vm.onClickToClose(true)
        }
        return true
    }

    private fun finishPreview() {
        // The changed selections are delivered before the fragment is removed.
        viewModel?.let { previewSelectListener?.onMediaListChanged(it.changedMediaList) }
        close()
    }

    /**
     * Removes the preview, or the wrapper that hosts it, from its fragment manager.
     */
    private fun close() {
        // mClosed makes close run once, so onClose is reported once even if back and the close
        // publisher both end up here.
        if (mClosed) {
            return
        }
        mClosed = true
        previewActionListener?.onClose()
        // Removing the wrapper takes this child fragment with it.
        val target = if (parentFragment is MediaPreviewWrapFragment) parentFragment!! else this
        // Skipped when the target is not attached or its manager is gone; commitAllowingStateLoss
        // lets the removal happen after the state is saved without throwing.
        if (target.isAdded && !target.parentFragmentManager.isDestroyed) {
            target.parentFragmentManager.beginTransaction().remove(target).commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Calling clear rather than dispose leaves mDisposables usable if the view is created
        // again.
        mDisposables.clear()
        mSwipeViewStub?.unBind()
        mSwipeViewStub = null
        viewBinder.onDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        AlbumSdkInner.externalPlayer.onPreviewFragmentDestroyed()
    }

    companion object {
        private const val TAG = "MediaPreviewFragment"
    }
}
