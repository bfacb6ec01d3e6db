/*
 * Keeps the horizontal strip of selected media at the bottom of the album screen in step with the
 * view model's selection list. Selection changes arrive through mObserver, which routes them to
 * the add, remove, change and reset handlers. Each handler updates mSelectedAdapter, refreshes the
 * matching album grid cells through mAlbumFragment, and then redraws the bar through
 * updateSelectedLayout. User actions on the strip go the other way: delete, swap and tap call into
 * the view model, and a tap opens a preview with shared-view info for the transition. When
 * shareSelectContainer is set, the bar stays on screen during preview, and
 * animateAndChangeModeIfNeed switches it between browse and preview looks. The constructor needs
 * an attached activity, and destroy must be called to drop the forever observer and the listeners.
 */
package com.velbeno.gifshow.album.selected

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kuaishou.interpolator.CubicEaseOutInterpolator
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.DialogBuilderFactory
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.library.widget.recyclerview.decoration.LinearMarginItemDecoration
import com.kwai.moved.impls.widget.KsAlbumHorizontalItemTouchHelperCallback
import com.kwai.moved.utility.KsAlbumDateUtils
import com.velbeno.gifshow.album.IAlbumPreviewFragmentHost
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.home.AlbumAssetFragment
import com.velbeno.gifshow.album.home.AlbumFragment
import com.velbeno.gifshow.album.home.AlbumHomeFragment
import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.album.preview.IPreviewActionListener
import com.velbeno.gifshow.album.preview.IPreviewPosChangeListener
import com.velbeno.gifshow.album.selected.interact.ShareViewInfo
import com.velbeno.gifshow.album.transition.TransitionHelper
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.album.util.AlbumErrorInfo
import com.velbeno.gifshow.album.util.AlbumLogger
import com.velbeno.gifshow.util.CommonUtil
import com.velbeno.gifshow.album.util.Util
import com.velbeno.gifshow.album.util.albumanim.AlbumAnimHelper
import com.velbeno.gifshow.album.util.albumanim.AlbumAnimListener
import com.velbeno.gifshow.album.util.albumanim.AlbumItemAnimator
import com.velbeno.gifshow.album.viewbinder.AbsSelectedContainerViewBinder
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel
import com.velbeno.gifshow.album.vm.viewdata.DataType
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.album.widget.AlbumSelectRecyclerView
import com.velbeno.gifshow.base.dip2px
import com.velbeno.gifshow.base.livedata.ListHolder
import com.velbeno.gifshow.base.livedata.UpdateType
import com.velbeno.gifshow.models.EmptyQMedia
import com.velbeno.utility.Log
import com.velbeno.utility.TextUtils
import com.velbeno.utility.ViewRoundedConfigUtils

import java.util.ArrayList
import java.util.LinkedHashSet

import kotlinx.android.extensions.LayoutContainer

/**
 * Takes the adapter's delete, preview and swap callbacks, serves the fragment's root view as the
 * LayoutContainer root, and reports preview page changes through onPreviewPosChanged.
 */
class AlbumSelectedContainer(
  private val mAlbumFragment: AlbumFragment,
  private val mViewBinder: AbsSelectedContainerViewBinder
) : SelectedItemAdapter.SelectedAdapterListener, LayoutContainer, IPreviewPosChangeListener {
  companion object {
    /**
     * Vertical drag limits in dp for strip items: up to 60 above and 10 below the row, passed as
     * -60 dp and +10 dp to setVerticalDragArea in initList.
     */
    private const val DRAG_DY_BOTTOM_DP = 10F
    private const val DRAG_DY_TOP_DP = 60F
    /**
     * Sticky bar offset in dp: initList pushes the bar down by this much, and it is also the
     * hidden height used by the slide animations.
     */
    const val SLIDE_OFFSET_DP = 80F

    const val SLIDE_REMAIN_DP = 60F

    /**
     * Pixel threshold for smooth scrolls in onSelectItemAdd: a shorter remaining distance uses
     * MIN_SCROLL_TIME, a longer one uses MAX_SCROLL_TIME.
     */
    const val DISTANCE_DIVIDE = 1000f
    const val MIN_SCROLL_TIME = 100f
    const val MAX_SCROLL_TIME = 200f
    private const val TAG = "MediaSelectManager"
    /**
     * Padding in dp around the no-intercept area; SCROLL_BUFFER uses the same number 6 directly as
     * pixels.
     */
    private const val UN_INTERCEPT_BUFFER = 6F

    /**
     * Passed with BOTH_ENDS_SPACE to LinearMarginItemDecoration in initList; scrollToCenter also
     * subtracts it.
     */
    val ITEM_SPACE = CommonUtil.dimen(R.dimen.ksa_dimen_12dp)
    val BOTH_ENDS_SPACE =
      CommonUtil.dimen(R.dimen.ksa_dimen_19dp)

    /**
     * 单项的大小
     */
    val ITEM_SIZE = CommonUtil.dimen(R.dimen.ksa_select_media_height)

    /**
     * 平滑滚动时，需要考虑边界，SCROLL_BUFFER 就是边界的偏移量
     */
    val SCROLL_BUFFER = (BOTH_ENDS_SPACE - UN_INTERCEPT_BUFFER.toInt())
  }

  /**
   * Re-read on each access, so synthetic view lookups always go through the fragment's current
   * root view.
   */
  override val containerView: View? get() = mAlbumFragment.view
  /**
   * The binder's views are fetched lazily on first use, so the binder must have bound them before
   * any method here touches them.
   */
  private val mClockIcon: ImageView? by lazy { mViewBinder.mClockIcon }
  private val mPickLayout: View by lazy { mViewBinder.mPickLayout }
  private val mPickGroundLayout: View? by lazy { mViewBinder.mPickBackgroundLayout }
  private val mPickRecyclerView: AlbumSelectRecyclerView by lazy { mViewBinder.mPickRecyclerView }
  private val mSelectedDuration: TextView? by lazy { mViewBinder.mSelectedDuration }
  private val mSelectedDes: TextView? by lazy { mViewBinder.mSelectedDes }
  private val mNextStep: Button? by lazy { mViewBinder.mNextStep }
  private val mCustomTitleArea: FrameLayout? by lazy { mViewBinder.mCustomTitleArea }
  private val mChoiceLayout: View? by lazy { mViewBinder.mChoiceLayout }
  private val mChoiceText: TextView? by lazy { mViewBinder.mChoiceText }
  private val mDivider: View? by lazy { mViewBinder.mLineDivider }

  /**
   * Created in initList as either the multi-select or the single-select adapter; it is lateinit,
   * so nothing may read it before init has run initList.
   */
  private lateinit var mSelectedAdapter: SelectedItemAdapter
  private var mLayoutManager: AlbumSelectedLayoutManager? = null
  /**
   * Set when an item is added while the strip is not scrolled to its end; the scroll listener
   * clears it once scrolling stops and reveals that item.
   */
  private var mIsNeedScroll = false
  private val mScrollListener = SelectRecyclerOnScrollListener()
  private var mItemAnimator: AlbumItemAnimator? = null
  /**
   * True once the bar's show animation has run. It is reset when the selection becomes empty in
   * single-select mode, so the next addition animates the bar up again.
   */
  private var scrolledUp = false
  /**
   * Last seen value of mViewModel.isSelectable(). When it flips, the whole grid is refreshed
   * instead of a single cell.
   */
  private var mLastSelectable = true

  /**
   * Items added off-screen. The set is handed to the adapter as the same object, keeps insertion
   * order and ignores duplicates.
   */
  private val invisibleSet = LinkedHashSet<ISelectableData>()

  private lateinit var mViewModel: AlbumAssetViewModel
  /**
   * Set from outside; while it is false, showOrHideSelectContainer never slides the bar to offset
   * 0.
   */
  private var isCurrentFragmentItemSelectable = true
  private var mItemTouchHelperCallback: KsAlbumHorizontalItemTouchHelperCallback? = null
  /**
   * Record whether the description and the duration row should show, so leaving preview mode knows
   * which views to fade back in.
   */
  private var needShowSelectDes = true
  private var needShowDuration = false
  /**
   * True between onPreviewStart and onClose in shared mode. While it is set, the visibility
   * setters only record flags, and the next button keeps its enabled look.
   */
  private var previewMode = false
  /**
   * Read from the preview options; it turns on the preview listener, the choice toggle and the
   * mode animations.
   */
  private var shareSelectContainer = false
  private val PHOTO_PREVIEW = "PHOTO_PREVIEW"

  /**
   * Non-null only in shared mode. It is passed to showPreview so that preview start, page changes,
   * taps and close all drive this bar.
   */
  var previewActionListener: IPreviewActionListener? = null

  /**
   * Set to -1 in init and handed on to showPreview.
   */
  @AlbumConstants.AlbumMediaType
  var tabType: Int

  private val mObserver =
    object : Observer<ListHolder<ISelectableData>> {
      // ADD and CHANGE read the item at indexChanged, removals use removedItem, and CHANGE_ALL
      // rebuilds the adapter from the view model; other types do nothing. The choice badge is
      // refreshed after every case.
      override fun onChanged(holder: ListHolder<ISelectableData>) {
        Log.i(TAG, "select:${holder.size()}")
        when (holder.updateType) {
          UpdateType.ADD -> {
            onSelectItemAdd(holder.list[holder.indexChanged])
          }
          UpdateType.REMOVE,
          UpdateType.REMOVE_AT -> {
            holder.removedItem?.let {
              onSelectItemRemove(it)
            }
          }
          UpdateType.CHANGE -> {
            onSelectItemChanged(
              holder.list[holder.indexChanged],
              holder.indexChanged
            )
          }
          UpdateType.CHANGE_ALL -> {
            mSelectedAdapter.clear()
            // A null list from the view model leaves the adapter empty.
            mViewModel.getSelectedMedias()?.let(mSelectedAdapter::addAll)
            updateSelectedLayout()
          }
          else -> {
          }
        }
        updateChoiceText()
      }
    }

  init {
    // mViewModel is assigned only when the fragment has an activity. initList and the rest of init
    // read it, so the container must be built while the fragment is attached.
    mAlbumFragment.activity?.let {
      mViewModel = ViewModelProviders.of(it)
        .get(AlbumAssetViewModel::class.java)
      shareSelectContainer = mViewModel.albumOptionHolder.previewOptions.shareSelectContainer
    }

    // The duration row is hidden up front; updateSelectedLayout re-shows it only under this same
    // check.
    if (!mAlbumFragment.needShowSelectedTotalDurationWithIcon()) {
      mClockIcon?.visibility = View.GONE
      mSelectedDuration?.visibility = View.GONE
    }
    // initList must run before startObserve, because LiveData delivers its current value on
    // registration and the handlers write straight into mSelectedAdapter.
    initList()
    startObserve()
    if (shareSelectContainer) {
      previewActionListener = object : IPreviewActionListener {
        override fun onPreviewStart() {
          animateAndChangeModeIfNeed(true)
        }

        // Publishes where the preview should return to in the asset grid. A selected item maps its
        // selection index to a list index, an unselected one uses pos, and both add the grid's
        // placeholder offset. The strip then highlights and centres the selected entry.
        override fun onPreviewItem(pos: Int, item: ISelectableData) {
          mViewModel.currentPreviewItem = item
          val selectedIndex = mViewModel.getSelectedIndex(item)
          if (mAlbumFragment.activity != null) {
            mViewModel.previewBackPosPublisher.onNext(
              getShareViewInfo((if (selectedIndex != -1) mViewModel.selectIndex2ListIndex(
                selectedIndex
              ) else pos) +
                assetFragment.placeHolderDataOffset)
            )
          }
          mSelectedAdapter.clearSelectItem()
          mSelectedAdapter.selectItem(selectedIndex)
          this@AlbumSelectedContainer.scrollToCenter(selectedIndex)
          updateChoiceText()
        }

        override fun onClickPreviewFragment(show: Boolean) {
          // The backdrop fades to 0.9 alpha and the bar to full alpha over 300 ms when show is
          // true.
          AlbumAnimHelper.viewAlpha(mPickGroundLayout, show, 300, 0.9F)
          AlbumAnimHelper.viewAlpha(mPickLayout, show, 300, 1f)
        }

        // Cancels any fade still stored in the pick views' tags, forces them visible at full alpha
        // if they are hidden, then animates back to browse mode.
        override fun onClose() {
          mSelectedAdapter.clearSelectItem()
          mViewModel.currentPreviewItem = null
          if (mPickLayout?.tag is ObjectAnimator) {
            (mPickLayout?.tag as? ObjectAnimator?)?.cancel()
          }
          if (mPickGroundLayout?.tag is ObjectAnimator) {
            (mPickGroundLayout?.tag as? ObjectAnimator?)?.cancel()
          }
          if (!mPickLayout.isShown) {
            mPickLayout.visibility = View.VISIBLE
            mPickGroundLayout?.visibility = View.VISIBLE
            mPickLayout.alpha = 1f
          }
          animateAndChangeModeIfNeed(false)
        }
      }
      // The choice button toggles the previewed item. A selected one is removed, and an unselected
      // one is added and highlighted, unless its file no longer exists, in which case only a toast
      // is shown.
      mChoiceLayout?.setOnClickListener {
        mViewModel.currentPreviewItem?.let {
          var index = mViewModel.getSelectedIndex(it)
          if (index != -1) {
            mViewModel.removeSelectItem(index)
            mSelectedAdapter.clearSelectItem()
          } else {
            if (shareSelectContainer && !Util.checkMediaExist(it)) {
              ToastUtil.info(R.string.ksalbum_preview_cant_select)
            } else {
              mViewModel.addSelectItem(it)
              // Re-read after adding, because the new selection index is only known once the view
              // model holds the item.
              index = mViewModel.getSelectedIndex(it)
              mSelectedAdapter.selectItem(index)
            }
          }
          AlbumLogger.logPreviewChoiceClick(PHOTO_PREVIEW)
        }
      }
    }
    // -1 means no custom drawable, so the button keeps its default background.
    if (mViewModel.albumOptionHolder.uiOption.nextStepDrawable != -1) {
      mNextStep?.setBackgroundResource(mViewModel.albumOptionHolder.uiOption.nextStepDrawable)
    }
    tabType = -1
  }

  /**
   * Offsets the item so that its centre lands near the strip centre. Example: strip width 1080,
   * item width 200 and ITEM_SPACE 36 give dis = 540 - 100 - 36 = 404. If the holder is not laid
   * out, its half width counts as 0.
   */
  private fun scrollToCenter(pos: Int) {
    val selectedVH =
      mPickRecyclerView.findViewHolderForAdapterPosition(pos)
    val rv = mPickRecyclerView.width / 2
    val selectedHalfWidth = (selectedVH?.itemView?.run { width / 2 }) ?: 0

    val dis = rv - selectedHalfWidth - ITEM_SPACE
    mLayoutManager?.scrollToPositionWithOffset(pos, dis)
  }

  val customTitleArea
    get() = mCustomTitleArea

  /**
   * Replaces the strip entry in place. It refreshes one grid cell, or all of them if selectability
   * flipped, and updates the bar with the grid position, which gains 1 when take-photo is enabled
   * (position 4 becomes 5).
   */
  private fun onSelectItemChanged(media: ISelectableData, index: Int) {
    Log.i(TAG, "onSelectItemChanged: ${media.path}")
    mSelectedAdapter[index] = media
    if (mLastSelectable == mViewModel.isSelectable()) {
      mAlbumFragment.notifyItemChanged(media)
    } else {
      mLastSelectable = mViewModel.isSelectable()
      mAlbumFragment.notifyAllData()
    }
    updateChoiceText()
    updateSelectedLayout(media.position + if (mViewModel.albumOptionHolder.enableTakePhoto()) 1 else 0)
    // Logged as a selection unless the item is an EmptyQMedia.
    AlbumLogger.clickSelectImageItem(
      media.typeLoggerStr, media.position,
      media !is EmptyQMedia
    )
  }

  private fun onSelectItemRemove(media: ISelectableData) {
    Log.d(TAG, "onSelectItemRemove: media=$media")
    var adjustPosition = -1

    // The visible range is read before the removal, so the pivot is chosen from the layout the
    // removal animation starts from.
    val lm = mPickRecyclerView.layoutManager as? LinearLayoutManager
    val showLast = lm?.findLastVisibleItemPosition() ?: -1
    val showFirst = lm?.findFirstVisibleItemPosition() ?: -1

    var removePosition = mSelectedAdapter.getItemPosition(media)

    // The item is not in the strip, so there is nothing to animate or refresh.
    if (removePosition < 0) {
      return
    }

    // The item that becomes the new head or tail is redrawn after the removal.
    if (removePosition == 0) {
      // 移除队头，则重置位置为 0
      adjustPosition = 0
    } else if (removePosition == mSelectedAdapter.realCount - 1) {
      // 移除队尾，则重置位置为前一项
      adjustPosition = removePosition - 1
    }

    // When every item is visible (showLast - showFirst equals realCount - 1), the pivot is the
    // left edge if the removal is before the last visible item, else the centre; otherwise it is
    // the right edge. Example: first 0, last 4, realCount 5, removing 2 gives pivot (0, h/2).
    mPickRecyclerView.findViewHolderForLayoutPosition(showLast)?.itemView?.apply {
      val py = height shr 1
      val px = width shr 1
      val index = showLast - showFirst
      if (index == mSelectedAdapter.realCount - 1) {
        if (removePosition < showLast) {
          mItemAnimator?.setViewPivot(0f, py.toFloat())
        } else {
          mItemAnimator?.setViewPivot(px.toFloat(), py.toFloat())
        }
      } else {
        mItemAnimator?.setViewPivot((width).toFloat(), py.toFloat())
      }
    }

    mSelectedAdapter.remove(removePosition)

    if (adjustPosition >= 0) {
      mSelectedAdapter.notifyItemChanged(adjustPosition, false)
    }

    mAlbumFragment.notifyItemChanged(media)

    // All grid cells are refreshed if selectability flipped. Otherwise each remaining item from
    // removePosition onward is re-notified, since each moved up one slot.
    if (mLastSelectable != mViewModel.isSelectable()) {
      mLastSelectable = mViewModel.isSelectable()
      mAlbumFragment.notifyAllData()
    } else {
      for (pos in removePosition until mSelectedAdapter.list.size) {
        mAlbumFragment.notifyItemChanged(mSelectedAdapter.getItem(pos))
      }
    }

    updateSelectedLayout()

    AlbumLogger.clickSelectImageItem(
      media.typeLoggerStr, media.position,
      false
    )
    // Deletions made while in preview are also logged with the preview source.
    if (previewMode) {
      AlbumLogger.logDeletePreviewItem(PHOTO_PREVIEW)
    }
  }

  /**
   * Image durations show only when a video is selected and the fragment allows it. The strip is
   * redrawn, with payload false, only when that flag changes.
   */
  private fun updateImageDurationIfNeed() {
    val showImageDuration = (mViewModel.hasSelectedVideo() && mAlbumFragment
      .showPictureDuration())

    if (mSelectedAdapter.mShowImageDuration != showImageDuration) {
      mSelectedAdapter.mShowImageDuration = showImageDuration
      mSelectedAdapter.notifyItemRangeChanged(0, mSelectedAdapter.realCount, false)
    }
  }

  /**
   * An empty or null tip shows nothing.
   */
  private fun showErrorTip(albumErrorInfo: AlbumErrorInfo?, tip: String?) {
    if (TextUtils.isEmpty(tip)) {
      return
    }
    // A null error info or an unknown style falls back to a toast. The dialog needs an activity
    // and is skipped without one.
    when (albumErrorInfo?.mErrorType) {
      AlbumConstants.ERROR_TIP_STYLE.ERROR_TIP_TOAST -> {
        ToastUtil.info(tip!!)
      }
      AlbumConstants.ERROR_TIP_STYLE.ERROR_TIP_SINGLE_BUTTON_DIALOG -> {
        mAlbumFragment.activity?.let {
          DialogBuilderFactory.applySimpleDialogStyle(
            KSDialog.Builder(it)
              .setTitleText(R.string.ksalbum_alert_info)
              .setContentText(tip!!)
              .setPositiveText(R.string.ksalbum_know_already)
          ).show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
        }
      }
      else -> {
        ToastUtil.info(tip!!)
      }
    }
  }

  /**
   * Error 0 means the selection attempt succeeded and shows nothing; any other code shows message
   * in the configured style.
   */
  private fun checkErrorTip(error: Int, message: String?) {
    Log.d(TAG, "onSelectItemAdd: error=$error message=$message")

    val albumErrorInfo = mViewModel.albumOptionHolder.albumErrorInfo

    when (error) {
      0 -> {
        // empty
      }
      else -> {
        showErrorTip(albumErrorInfo, message)
      }
    }
  }

  /**
   * Appends the item to the strip, smooth-scrolls to the end, refreshes the grid cell and updates
   * the bar. If the item would land off-screen, it is kept hidden until scrolling stops.
   */
  fun onSelectItemAdd(media: ISelectableData) {
    Log.i(TAG, "onSelectItemAdd: ${media.path}")

    var lastIndex = mSelectedAdapter.realCount - 1

    // The strip is not at its end when extent + offset falls short of range - SCROLL_BUFFER.
    // Example: extent 1000, offset 200, range 1500 and buffer 20 give 1200 < 1480, so the item is
    // marked invisible.
    if ((mPickRecyclerView.computeHorizontalScrollExtent() + mPickRecyclerView.computeHorizontalScrollOffset()) < (mPickRecyclerView.computeHorizontalScrollRange() - SCROLL_BUFFER)) {
      mIsNeedScroll = true
      invisibleSet.add(media)
    }

    // The previous last item is no longer the pending one, so it is unmarked and redrawn.
    if (lastIndex >= 0) {
      invisibleSet.remove(mSelectedAdapter.getItem(lastIndex))
      mSelectedAdapter.notifyItemChanged(lastIndex, false)
    }

    mSelectedAdapter.add(media)

    // Posted so that the scroll metrics include the new item after layout.
    mPickRecyclerView.post {
      // The remaining distance plus 1 is at least 1 when the strip is already at its end, so the
      // division below never divides by zero.
      val distance =(mPickRecyclerView.computeHorizontalScrollRange() -
        mPickRecyclerView.computeHorizontalScrollExtent() -
        mPickRecyclerView.computeHorizontalScrollOffset() + 1).toFloat()

      // Example: distance 400 gives 100 / 400 = 0.25; distance 2000 gives 200 / 2000 = 0.1. The
      // result goes to the layout manager's setSpeed.
      val speed = (if (distance < DISTANCE_DIVIDE) MIN_SCROLL_TIME else MAX_SCROLL_TIME) / distance
      Log.d(
        TAG, "onMediaItemClicked() called with: range = [" +
          "${mPickRecyclerView.computeHorizontalScrollRange()}" +
          "]  offset = [" +
          "${mPickRecyclerView.computeHorizontalScrollOffset()}" +
          "]  extend = [" +
          "${mPickRecyclerView.computeHorizontalScrollExtent()}" +
          "]  speed = [$speed], distance = [$distance]"
      )
      mLayoutManager?.setSpeed(speed)
      // With a single item there is nothing to scroll to.
      if ((mSelectedAdapter.realCount - 1) > 0) {
        mPickRecyclerView.smoothScrollToPosition(mSelectedAdapter.realCount - 1)
      }
    }

    // update layout
    if (mLastSelectable == mViewModel.isSelectable()) {
      // Same selectability rule as in onSelectItemChanged: one cell normally, the whole grid when
      // the flag flipped.
      mAlbumFragment.notifyItemChanged(media)
    } else {
      mLastSelectable = mViewModel.isSelectable()
      mAlbumFragment.notifyAllData()
    }

    updateSelectedLayout(media.position + if (mViewModel.albumOptionHolder.enableTakePhoto()) 1 else 0)

    AlbumLogger.clickSelectImageItem(
      media.typeLoggerStr, media.position,
      true
    )
  }

  fun setIsCurrentFragmentItemSelectable(isCurrentFragmentItemSelectable: Boolean) {
    this.isCurrentFragmentItemSelectable = isCurrentFragmentItemSelectable
  }

  /**
   * Slides the bar between offset 0 and its hidden height. When the options hide the container, it
   * only reports no bottom content and shows a custom bottom banner if one is set. Hiding a bar
   * that is not visible does nothing.
   */
  fun showOrHideSelectContainer(
    isShow: Boolean
  ) {
    if (!mViewModel.albumOptionHolder.uiOption.selectContainerShow) {
      mAlbumFragment.onBottomContentChanged(false)
      if (mViewModel.albumOptionHolder.customOption.bottomBanner != null) {
        mAlbumFragment.setBottomContainerVisibility(true)
      }
      return
    }
    if (!isShow && mPickLayout.visibility != View.VISIBLE) {
      return
    }
    val showStickySelectBar = mViewModel.albumOptionHolder.uiOption.showStickySelectBar
    val enableMultiSelect = mViewModel.albumOptionHolder.fragmentOption.enableMultiSelect
    // Hidden height: 80 dp in px for a sticky bar, otherwise the panel height dimen.
    val stickySelectBarHeight =
      if (showStickySelectBar) CommonUtil.dip2px(SLIDE_OFFSET_DP) else CommonUtil.dimen(R.dimen.ksa_photo_select_panel_height)
    // Example with 3 items, multi-select off and the fragment selectable: showing goes from the
    // hidden height to 0, and hiding goes from 0 to the hidden height. With no items, showing
    // starts and ends at the hidden height, and hiding starts from the current translation.
    val startY = if (mSelectedAdapter.realCount == 0 && !enableMultiSelect)
      if (!isShow) mPickLayout.translationY.toInt() else stickySelectBarHeight
    else
      if (!isShow) 0 else stickySelectBarHeight
    // The bar reaches 0 only when it is shown with items (or in multi-select) and the current
    // fragment is selectable. Otherwise it rests at the sticky height, or at the panel height if
    // the fragment is not selectable.
    val endY = if ((isShow && (mSelectedAdapter.realCount != 0 || enableMultiSelect) && isCurrentFragmentItemSelectable))
      0
    else
      if (isCurrentFragmentItemSelectable) stickySelectBarHeight else CommonUtil.dimen(R.dimen.ksa_photo_select_panel_height)

    // Hiding reports no bottom content at once (the expression is false here); showing reports it
    // only when the animation ends.
    if (!isShow) {
      mAlbumFragment.onBottomContentChanged(isShow && mSelectedAdapter.itemCount != 0)
    }

    AlbumAnimHelper.selectedLayoutShowOrHideAnim(
      mPickLayout,
      startY,
      endY,
      isShow,
      object : AlbumAnimListener {
        override fun animatorEndListener() {
          if (isShow) {
            mAlbumFragment.onBottomContentChanged(isShow && mSelectedAdapter.itemCount != 0)
          }
        }
      }
    )
  }

  override fun deleteItemListener(index: Int) {
    Log.i(TAG, "deleteItemListener $index")
    // -1 is ignored. Otherwise only the view model's list is changed here, not the strip directly.
    if (index == -1) {
      return
    }

    mViewModel.removeSelectItem(index)
  }

  /**
   * Opens a preview from a strip item. Without a shared bar, the transition uses the strip's own
   * item view. With one, it targets the item's grid position: in preview mode it only scrolls the
   * open preview, otherwise it opens a preview with previewActionListener.
   */
  override fun onSelectedItemPreviewClicked(index: Int) {
    Log.i(TAG, "onSelectedItemPreviewClicked $index")
    if (index == -1) {
      return
    }
    if (!shareSelectContainer) {
      mAlbumFragment.activity?.let {
        val viewModel = mViewModel

        mPickRecyclerView.scrollToPosition(index)

        val shareViewInfo =
          getShareViewInfo(index)

        AlbumLogger.clickPreviewImageItem(
          if (viewModel.getSelectedMedias()?.get(index)?.dataType == DataType.VIDEO) 1 else 0,
          index, "bottom"
        )

        viewModel.showPreview(
          mAlbumFragment.fragment,
          index, viewModel.getSelectedMedias(), tabType, shareViewInfo, this@AlbumSelectedContainer
        )
      }
    } else {
      if (previewMode) {
        // The cast throws if the preview frame holds no such host.
        val host = mAlbumFragment.childFragmentManager.findFragmentById(R.id.preview_frame) as IAlbumPreviewFragmentHost
        val listIndex = mViewModel.selectIndex2ListIndex(index)
        host.getAlbumPreviewFragment().scrollToItem(mSelectedAdapter.getItem(index), false)
        mViewModel.previewBackPosPublisher.onNext(getShareViewInfo(listIndex + assetFragment.placeHolderDataOffset))
      } else {
        mAlbumFragment.activity?.let {
          val viewModel = mViewModel

          mPickRecyclerView.scrollToPosition(index)

          val shareViewInfo =
            getShareViewInfo(
              mViewModel.selectIndex2ListIndex(index) + assetFragment.placeHolderDataOffset)

          AlbumLogger.clickPreviewImageItem(
            if (viewModel.getSelectedMedias()?.get(index)?.dataType == DataType.VIDEO) 1 else 0,
            index, "bottom"
          )

          viewModel.showPreview(
            mAlbumFragment.fragment,
            index, viewModel.getSelectedMedias(), tabType, shareViewInfo, null, previewActionListener
          )
        }
      }
    }
  }

  /**
   * Assumes the first alive fragment is an AlbumHomeFragment showing an AlbumAssetFragment; either
   * cast throws otherwise.
   */
  private val assetFragment: AlbumAssetFragment
    get() {
      return (mAlbumFragment.aliveFragments[0] as AlbumHomeFragment).currentChildFragment as AlbumAssetFragment
    }

  /**
   * In shared mode, shareIndex refers to the asset grid's recycler view; otherwise it refers to
   * the strip.
   */
  private fun getShareViewInfo(shareIndex: Int): ShareViewInfo {
    return if (shareSelectContainer) {
      TransitionHelper().getShareViewInfo(assetFragment.viewBinder.mQMediaRecycler, shareIndex)
    } else {
      TransitionHelper().getShareViewInfo(mPickRecyclerView, shareIndex)
    }
  }

  /**
   * The preview image is the first child of the first child of the item view. The result is null
   * when the item is not laid out or the nesting differs.
   */
  fun getPreviewImageViewInList(position: Int): View? {
    return (mPickRecyclerView.layoutManager?.findViewByPosition(position) as? ViewGroup)?.getChildAt(
      0
    )?.let { (it as? ViewGroup)?.getChildAt(0) }
  }

  val previewRecyclerView: AlbumSelectRecyclerView
    get() = mPickRecyclerView

  override fun onPreviewPosChanged(pos: Int, media: ISelectableData) {
    if (mAlbumFragment.activity != null) {
      if (mViewModel.albumOptionHolder.fragmentOption.enableMultiSelect) {
        var removeCount = -1
        // removeCount starts at -1 and grows by one for each EmptyQMedia, so pos + removeCount + 1
        // is pos shifted by the empty entries seen so far. Example: in [A, Empty, B] with pos 1
        // and media B, at index 2 removeCount is 0 and 2 == 1 + 0 + 1, so index 2 is published.
        mViewModel.getSelectedMedias()?.forEachIndexed { index, iSelectableData ->
          if (iSelectableData !is EmptyQMedia) {
            if (index == pos && media?.objectEquals(iSelectableData) == true) {
              mViewModel.previewBackPosPublisher.onNext(getShareViewInfo(pos))
            } else if (index == pos + removeCount + 1 && media?.objectEquals(iSelectableData) == true) {
              mViewModel.previewBackPosPublisher.onNext(getShareViewInfo(index))
              // Returns from this lambda call only; iteration goes on with the next element.
              return@forEachIndexed
            }
          } else {
            removeCount += 1
          }
        }
      } else {
        // Without multi-select, pos is published as is.
        mViewModel.previewBackPosPublisher.onNext(getShareViewInfo(pos))
      }
    }
  }

  /**
   * Swaps in the view model, then re-notifies the grid cell of each strip item between the two
   * positions, stopping at the end of the strip list. Example: swapping 1 and 3 refreshes 1, 2 and
   * 3.
   */
  override fun onSwapItem(fromPosition: Int, toPosition: Int) {
    mViewModel.swapSelectItem(fromPosition, toPosition)
    for (pos in Math.min(fromPosition, toPosition)..Math.max(
      fromPosition,
      toPosition
    )) {
      if (pos >= mSelectedAdapter.list.size) {
        break
      }
      mAlbumFragment.notifyItemChanged(mSelectedAdapter.getItem(pos))
    }
  }

  /**
   * Replaces the strip contents wholesale and resets the selectability baseline, so the next
   * change is compared against this list's state.
   */
  fun setSelectedList(list: List<ISelectableData>) {
    Log.d(TAG, "setSelectedList() called with: list = [$list]")
    mSelectedAdapter.setList(list)
    mSelectedAdapter.notifyDataSetChanged()
    mSelectedAdapter.mShowImageDuration =
      mViewModel.hasSelectedVideo() && mAlbumFragment.showPictureDuration()
    mLastSelectable = mViewModel.isSelectable()
  }

  fun clear() {
    Log.i(TAG, "clear")
    mSelectedAdapter.clear()
  }

  /**
   * Undoes init's registrations, since the forever observer would otherwise keep calling into this
   * container. The status observer is tied to the fragment's lifecycle.
   */
  fun destroy() {
    Log.d(TAG, "destroy() called")
    removeAnimateListener()
    mPickRecyclerView.removeOnScrollListener(mScrollListener)
    mItemTouchHelperCallback?.clear()
    stopObserve()
  }

  private fun removeAnimateListener() {
    AlbumAnimHelper.removeSelectedLayoutListener(mPickLayout)
  }

  /**
   * 刷新选择栏的描述、时长和下一步按钮的状态
   * @param itemPosition 选中的位置
   */
  fun updateSelectedLayout(itemPosition: Int = -1) {
    // Nothing runs when the options hide the container.
    if (!mViewModel.albumOptionHolder.uiOption.selectContainerShow) {
      return
    }
    updateImageDurationIfNeed()

    val defaultTip = AlbumSdkInner.appContext.getString(R.string.ksalbum_select_image_video)
    // Any running slide is cancelled before a new one may start.
    AlbumAnimHelper.cancelSelectedLayoutAnim(mPickLayout)
    val showStickySelectBar = mViewModel.albumOptionHolder.uiOption.showStickySelectBar
    val enableMultiSelect = mViewModel.albumOptionHolder.fragmentOption.enableMultiSelect
    // Here the non-sticky hidden height is the bar's current height, not the panel dimen used in
    // showOrHideSelectContainer.
    val stickySelectBarHeight =
      if (showStickySelectBar) CommonUtil.dip2px(SLIDE_OFFSET_DP) else mPickLayout.height
    // Single-select with nothing selected: the bar slides away and shows the custom or default
    // description.
    if (mSelectedAdapter.isEmpty && !enableMultiSelect) {
      setNextStepClickable()
      setNextStepShow()
      AlbumAnimHelper.selectedLayoutShowOrHideAnim(mPickLayout, 0, stickySelectBarHeight, false, null)
      mAlbumFragment.onBottomContentChanged(false)
      //非多选模式，没有选择时默认不显示选择布局的视图

      setSelectDurationVis(false)
      scrolledUp = false

      if (!TextUtils.isEmpty(mAlbumFragment.selectedDes)) {
        mSelectedDes?.text = mAlbumFragment.selectedDes
      } else {
        mSelectedDes?.text = defaultTip
      }

      setSelectDesVis(mAlbumFragment.needShowDefaultDes())

      // A non-sticky bar becomes invisible but keeps its layout space; a sticky one stays visible.
      mPickLayout.visibility = if (!showStickySelectBar) View.INVISIBLE else View.VISIBLE
    } else {
      setNextStepClickable()
      setNextStepShow()
      mPickLayout.visibility = View.VISIBLE
      // Only the first non-empty update animates the bar up. Later ones just report the bottom
      // content, passing itemPosition along.
      if (!scrolledUp) {
        scrolledUp = true

        mAlbumFragment.onBottomContentChanged(true, 0, itemPosition, true)

        AlbumAnimHelper.selectedLayoutShowOrHideAnim(
          mPickLayout,
          stickySelectBarHeight,
          0,
          true,
          updateSelectedLayoutAnimListener
        )
      } else {
        mAlbumFragment.onBottomContentChanged(true, 0, itemPosition, false)
      }
      // Text priority is the fragment's custom description, then duration info if a video is
      // selected, then the default tip.
      if (!TextUtils.isEmpty(mAlbumFragment.selectedDes)) {
        mSelectedDes?.text = mAlbumFragment.selectedDes
        setSelectDesVis(true)
        setSelectDurationVis(false)
      } else if (mViewModel.hasSelectedVideo()) {
        // Long.MAX_VALUE as the limit means no warning unless a limit is found below.
        var maxDuration = Long.MAX_VALUE
        val videoTotalDuration = mViewModel.getSelectMediasTotalDuration()
        var selectTip = ""
        mAlbumFragment.run {
          if (needShowSelectedTotalDurationWithIcon()) {
            setSelectDurationVis(true)
          }
          mSelectedDuration?.text = KsAlbumDateUtils.getDuration(videoTotalDuration)

          for (selectedListener in albumOptionHolder.selectItemListener) {
            selectedListener?.onTimeChanged(videoTotalDuration)
          }
          //判断是显示最大时长或推荐时长
          if (mViewModel.albumOptionHolder.limitOption.maxTotalVideoDuration < Long.MAX_VALUE) {
            //最大时长
            maxDuration = mViewModel.albumOptionHolder.limitOption.maxTotalVideoDuration
            // A configured maximum wins over the recommended duration. Integer division turns
            // milliseconds into minutes: 300000 gives 5.
            selectTip = CommonUtil.string(
              R.string.ksalbum_import_multi_media_duration_limit_minute,
              "${maxDuration / 60 / 1000}"
            )
          } else if (recommendMaxDuration > 0 && !TextUtils.isEmpty(recommendDurationStr)) {
            //推荐时长
            maxDuration = recommendMaxDuration
            selectTip = this.recommendDurationStr
          }
          // The duration turns the warning colour once the total exceeds the chosen limit, for
          // example 320000 over 300000.
          mSelectedDuration?.setTextColor(
            ContextCompat.getColor(
              mPickLayout.context,
              if (videoTotalDuration > maxDuration)
                R.color.ksa_album_select_warn
              else R.color.ksa_color_select_container_duration
            )
          )
          // Over the limit with a tip, the clock icon is selected and the tip replaces the
          // description. Because run is inline, return leaves updateSelectedLayout itself, which
          // skips the icon reset below.
          if (videoTotalDuration > maxDuration && !TextUtils.isEmpty(selectTip)) {
            mClockIcon?.isSelected = true
            mSelectedDes?.text = selectTip
            setSelectDesVis(true)
            return
          }

          if (needShowDefaultDes() && !hideDefaultDesWhenVideoDurationShow()) {
            mSelectedDes?.text =
              AlbumSdkInner.appContext.resources.getString(R.string.ksalbum_select_image_video)
            setSelectDesVis(true)
          } else {
            setSelectDesVis(false)
          }
          mClockIcon?.isSelected = false
        }
      } else {
        // Only images are selected: no duration row, but the listeners still get the total.
        if (mAlbumFragment.needShowDefaultDes()) {
          mSelectedDes?.text = defaultTip
          setSelectDesVis(true)
        } else {
          setSelectDesVis(false)
        }
        setSelectDurationVis(false)
        //只选中了图片,也要回调
        val videoTotalDuration = mViewModel.getSelectMediasTotalDuration()
        for (selectedListener in mAlbumFragment.albumOptionHolder.selectItemListener) {
          selectedListener?.onTimeChanged(videoTotalDuration)
        }
      }
    }
  }

  /**
   * Builds a new no-op listener on each read.
   */
  private val updateSelectedLayoutAnimListener: AlbumAnimListener
    get() = object : AlbumAnimListener {
      override fun animatorEndListener() {

      }
    }

  /**
   * In preview mode only the flag is stored; the view is left for animateAndChangeModeIfNeed to
   * fade.
   */
  private fun setSelectDesVis(show: Boolean) {
    if (previewMode) {
      needShowSelectDes = show
    } else {
      needShowSelectDes = show
      mSelectedDes?.visibility = if (show) View.VISIBLE else View.GONE
      mSelectedDes?.alpha = 1F
    }
  }

  /**
   * Same rule as setSelectDesVis, for the clock icon and the duration text.
   */
  private fun setSelectDurationVis(show: Boolean) {
    if (previewMode) {
      needShowDuration = show
    } else {
      needShowDuration = show
      mClockIcon?.visibility = if (show) View.VISIBLE else View.GONE
      mSelectedDuration?.visibility = if (show) View.VISIBLE else View.GONE
      mClockIcon?.alpha = 1F
      mSelectedDuration?.alpha = 1F
    }
  }

  /**
   * Builds the layout manager and adapter for the configured mode, then wires them into the strip.
   * It also sets the bar's starting offset and visibility.
   */
  private fun initList() {
    if (mViewModel.albumOptionHolder.fragmentOption.enableMultiSelect) {
      mLayoutManager =
        AlbumMultiSelectedLayoutManager(
          AlbumSdkInner.appContext,
          RecyclerView.HORIZONTAL,
          false
        )
      mSelectedAdapter = MultiSelectedItemAdapter(
        mAlbumFragment,
        mViewModel,
        mAlbumFragment.imageScaleType,
        AlbumSdkInner.appContext.resources.getDimensionPixelSize(R.dimen.ksa_select_media_height),
        invisibleSet
      )
      mSelectedAdapter.selectedAdapterListener = this@AlbumSelectedContainer

    } else {
      mLayoutManager =
        AlbumSelectedLayoutManager(
          AlbumSdkInner.appContext,
          RecyclerView.HORIZONTAL,
          false
        )
      mSelectedAdapter = SelectedItemAdapter(
        mAlbumFragment,
        mViewModel,
        mAlbumFragment.imageScaleType,
        AlbumSdkInner.appContext.resources.getDimensionPixelSize(R.dimen.ksa_select_media_height),
        invisibleSet
      )
      mSelectedAdapter.selectedAdapterListener = this@AlbumSelectedContainer
      // Moves animate for 300 ms with no delay, and change animations are off, so payload redraws
      // do not cross-fade.
      mItemAnimator = AlbumItemAnimator().apply {
        setMoveDelayDuration(0)
        setMoveInterpolator(CubicEaseOutInterpolator())
        setMoveDuration(300L)
        setChangeDuration(0)
        supportsChangeAnimations = false
      }

      // Drag is allowed in all four directions; vertical drag is limited to 60 dp above and 10 dp
      // below the row.
      mItemTouchHelperCallback = KsAlbumHorizontalItemTouchHelperCallback(
        mSelectedAdapter,
        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or
          ItemTouchHelper.UP or ItemTouchHelper.DOWN,
        true
      )
      mItemTouchHelperCallback?.apply {
        setVerticalDragArea(
          true,
          -CommonUtil.dip2px(DRAG_DY_TOP_DP),
          CommonUtil.dip2px(DRAG_DY_BOTTOM_DP)
        )
        setIsDragOverCenterMove(true)
      }

      // Single-select only; the multi-select strip gets no drag reordering and no item animator.
      ItemTouchHelper(mItemTouchHelperCallback!!).attachToRecyclerView(mPickRecyclerView)
    }

    mPickRecyclerView.apply {
      layoutManager = mLayoutManager
      // In multi-select mItemAnimator is null, which leaves the strip without item animations.
      itemAnimator = mItemAnimator
      addItemDecoration(
        LinearMarginItemDecoration(
          0,
          BOTH_ENDS_SPACE,
          BOTH_ENDS_SPACE,
          ITEM_SPACE
        )
      )
      adapter = mSelectedAdapter
      addOnScrollListener(mScrollListener)
    }
    val showStickySelectBar = mViewModel.albumOptionHolder.uiOption.showStickySelectBar
    // A sticky bar starts pushed down by 80 dp but stays visible.
    if (showStickySelectBar) {
      mPickLayout.translationY = CommonUtil.dip2px(SLIDE_OFFSET_DP).toFloat()
    }
    mPickLayout.visibility = if (!showStickySelectBar) View.INVISIBLE else View.VISIBLE
  }

  /**
   * In preview mode the button always looks enabled. Otherwise an empty selection dims it to half
   * alpha with the narrower minimum width.
   */
  private fun setNextStepClickable() {
    if (previewMode) {
      mNextStep?.alpha = 1F
      mNextStep?.minWidth = CommonUtil.dimen(R.dimen.ksa_next_button_selected_min_width)
    } else {
      if (mSelectedAdapter.isEmpty) {
        mNextStep?.alpha = 0.5f
        mNextStep?.minWidth = CommonUtil.dimen(R.dimen.ksa_next_button_empty_min_width)
      } else {
        mNextStep?.alpha = 1f
        mNextStep?.minWidth = CommonUtil.dimen(R.dimen.ksa_next_button_selected_min_width)
      }
    }
  }

  private fun setNextStepShow() {
    ViewRoundedConfigUtils.configRoundedBackground(
      mNextStep,
      CommonUtil.dimen(R.dimen.ksa_select_next_step_button_radius)
    )
    mNextStep?.paint?.apply {
      isFakeBoldText = true
    }
    mNextStep?.isClickable = true

    // Examples with nextDes "Next", 2 selected and max 9: with total "Next(2/9)", without total
    // "Next(2)", and with none selected just "Next".
    if (!mAlbumFragment.isNextStepWithNumber) {
      mNextStep?.text = mAlbumFragment.nextDes
    } else {
      if (mAlbumFragment.isNextStepWithTotal) {
        mNextStep?.text = mAlbumFragment.nextDes +
            "(${mSelectedAdapter.realCount}/${mAlbumFragment.maxSelectCount})"
      } else {
        mNextStep?.text = mAlbumFragment.nextDes +
            if (mSelectedAdapter.realCount == 0) "" else "(${mSelectedAdapter.realCount})"
      }
    }
    // 需要拦截时直接跳过
    if (mPickRecyclerView.isNeedIntercept) {
      return
    }

    val btnNext = if ((mNextStep != null) && (mNextStep?.visibility == View.VISIBLE)) {
      mNextStep
    } else {
      mCustomTitleArea
    }
    // Posted so that the area is computed after layout has assigned positions.
    mNextStep?.post {
      setRecyclerViewUnInterceptArea(btnNext)
    }
  }

  /**
   * Builds a band around rightHeightContainer in the coordinates of its parent's parent. The x
   * value lies 6 dp past its right edge, and the top and bottom extend 6 dp beyond it. These go to
   * setPressUnInterceptArea with 0 as the first value.
   */
  private fun setRecyclerViewUnInterceptArea(view: View?) {
    val parentView = mViewBinder.rightHeightContainer?.parent as? View
    parentView?.let {
      val top = mViewBinder.rightHeightContainer!!.top
      val right = mViewBinder.rightHeightContainer!!.right
      val bottom = mViewBinder.rightHeightContainer!!.bottom

      val uL = (
              parentView.left + right + AlbumSdkInner.appContext.dip2px(UN_INTERCEPT_BUFFER)
              ).toFloat()
      val uT = (
              parentView.top + top - AlbumSdkInner.appContext.dip2px(UN_INTERCEPT_BUFFER)
              ).toFloat()
      val uB = (
              parentView.top + bottom + AlbumSdkInner.appContext.dip2px(UN_INTERCEPT_BUFFER)
              ).toFloat()

      mPickRecyclerView.setPressUnInterceptArea(0f, uT, uL, uB)
    }
  }

  /**
   * The selection list is observed forever and must be removed in stopObserve. The status LiveData
   * is bound to the fragment and stops on its own.
   */
  private fun startObserve() {
    mViewModel.getSelectListLiveData().observeForever(mObserver)
    mViewModel.getSelectItemStatus().observe(mAlbumFragment, Observer {
      checkErrorTip(it.first, it.second)
    })
  }

  private fun stopObserve() {
    mViewModel.getSelectListLiveData().removeObserver(mObserver)
  }

  /**
   * Switches the shared bar between browse and preview looks with one 300 ms set. Entering preview
   * fades out the description and duration, fades in the choice button and darkens the backdrop;
   * leaving does the reverse. A non-shared bar does nothing.
   */
  private fun animateAndChangeModeIfNeed(previewMode: Boolean) {
    if (!shareSelectContainer) {
      return
    }
    // Any set still running from the last toggle is cancelled before the mode flag changes.
    cancelAnim(mSelectedDes)
    cancelAnim(mClockIcon)
    cancelAnim(mSelectedDes)
    cancelAnim(mChoiceLayout)
    this.previewMode = previewMode
    val animatorSet = AnimatorSet()
    // Each animated view's tag holds this set, so the next toggle can cancel it through
    // cancelAnim.
    mChoiceLayout?.tag = animatorSet
    val list = ArrayList<Animator>()
    if (previewMode) {
      if (needShowSelectDes) {
        list.add(ObjectAnimator.ofFloat(mSelectedDes, View.ALPHA, 1f, 0f))
        mSelectedDes?.tag = animatorSet
      }
      if (needShowDuration) {
        list.add(ObjectAnimator.ofFloat(mClockIcon, View.ALPHA, 1f, 0f))
        list.add(ObjectAnimator.ofFloat(mSelectedDuration, View.ALPHA, 1f, 0f))
        mClockIcon?.tag = animatorSet
        mSelectedDuration?.tag = animatorSet
      }

      val minWidthAnimation = ObjectAnimator.ofInt(mNextStep, "minWidth",
        CommonUtil.dimen(R.dimen.ksa_next_button_empty_min_width),
        CommonUtil.dimen(R.dimen.ksa_next_button_selected_min_width))

      val btnColorAnimation = ObjectAnimator.ofFloat(
        mNextStep, View.ALPHA, 0.5f, 1f
      )

      val choiceAnimation = ObjectAnimator.ofFloat(
        mChoiceLayout, View.ALPHA, 0f, 1f)
      val grAnimation = ObjectAnimator.ofInt(mPickGroundLayout, "backgroundColor",
        CommonUtil.color(R.color.ksa_color_select_container_background),
        CommonUtil.color(R.color.ksa_background_black_alpha))
      grAnimation.setEvaluator(ArgbEvaluator())
      val grAlphaAnimation =
        ObjectAnimator.ofFloat(mPickGroundLayout, View.ALPHA, 1f, 0.9f)

      // The button is animated only when nothing is selected, since with items it already has the
      // enabled look.
      if (mSelectedAdapter.isEmpty && mNextStep != null && mNextStep?.visibility == View.VISIBLE) {
        list.add(minWidthAnimation)
        list.add(btnColorAnimation)
      }
      list.add(choiceAnimation)
      list.add(grAnimation)
      list.add(grAlphaAnimation)

      animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        // Whether the fade ends or is cancelled, the faded views are removed from layout.
        override fun onAnimationEnd(animation: Animator) {
          if (needShowSelectDes) {
            mSelectedDes?.visibility = View.GONE
          }
          if (needShowDuration) {
            mSelectedDuration?.visibility = View.GONE
            mClockIcon?.visibility = View.GONE
          }
        }

        override fun onAnimationCancel(animation: Animator) {
          if (needShowSelectDes) {
            mSelectedDes?.visibility = View.GONE
          }
          if (needShowDuration) {
            mSelectedDuration?.visibility = View.GONE
            mClockIcon?.visibility = View.GONE
          }
        }

        // The divider goes away and the choice button appears before its fade-in starts.
        override fun onAnimationStart(animation: Animator) {
          if (mDivider != null) {
            mDivider?.visibility = View.GONE
          }
          if (mChoiceLayout != null) {
            mChoiceLayout?.visibility = View.VISIBLE
          }
        }

      })
    } else {
      // Leaving preview: the choice button fades out, the backdrop returns to its normal colour
      // and alpha, and the recorded rows fade back in.
      val choiceAnimation = ObjectAnimator.ofFloat(
        mChoiceLayout, View.ALPHA, 1f, 0f)
      if (needShowSelectDes) {
        list.add(ObjectAnimator.ofFloat(mSelectedDes, View.ALPHA, 0f, 1f))
        mSelectedDes?.tag = animatorSet
      }
      if (needShowDuration) {
        list.add(ObjectAnimator.ofFloat(mClockIcon, View.ALPHA, 0f, 1f))
        list.add(ObjectAnimator.ofFloat(mSelectedDuration, View.ALPHA, 0f, 1f))
        mClockIcon?.tag = animatorSet
        mClockIcon?.tag = animatorSet
      }
      val minWidthAnimation = ObjectAnimator.ofInt(mNextStep, "minWidth",
        CommonUtil.dimen(R.dimen.ksa_next_button_selected_min_width),
        CommonUtil.dimen(R.dimen.ksa_next_button_empty_min_width))
      val btnColorAnimation = ObjectAnimator.ofFloat(mNextStep, View.ALPHA, 1f, 0.5f)

      val grAnimation = ObjectAnimator.ofInt(mPickGroundLayout, "backgroundColor",
        CommonUtil.color(R.color.ksa_background_black_alpha),
        CommonUtil.color(R.color.ksa_color_select_container_background))
      val grAlphaAnimation = ObjectAnimator.ofFloat(mPickGroundLayout, View.ALPHA, 0.9f, 1f)
      grAnimation.setEvaluator(ArgbEvaluator())
      if (mSelectedAdapter.isEmpty && mNextStep != null && mNextStep?.visibility == View.VISIBLE) {
        list.add(minWidthAnimation)
        list.add(btnColorAnimation)
      }
      list.add(choiceAnimation)
      list.add(grAnimation)
      list.add(grAlphaAnimation)


      animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        // The choice button leaves layout whether the fade ends or is cancelled.
        override fun onAnimationEnd(animation: Animator) {
          if (mChoiceLayout != null) {
            mChoiceLayout?.visibility = View.GONE
          }
        }

        override fun onAnimationCancel(animation: Animator) {
          if (mChoiceLayout != null) {
            mChoiceLayout?.visibility = View.GONE
          }
        }

        // The views to fade in are made visible first, since they begin at alpha 0.
        override fun onAnimationStart(animation: Animator) {
          if (mDivider != null) {
            mDivider?.visibility = View.VISIBLE
          }
          if (needShowSelectDes) {
            mSelectedDes?.visibility = View.VISIBLE
          }
          if (needShowDuration) {
            mSelectedDuration?.visibility = View.VISIBLE
            mClockIcon?.visibility = View.VISIBLE
          }
        }
      })
    }
    // All parts run together with ease-out.
    animatorSet.duration = 300
    animatorSet.interpolator = CubicEaseOutInterpolator()
    animatorSet.playTogether(list)
    animatorSet.start()
  }

  /**
   * Cancels a set only if the view's tag holds one; a null view is skipped.
   */
  private fun cancelAnim(v: View?) {
    if (v?.tag is AnimatorSet) {
      (v.tag as? AnimatorSet)?.cancel()
    }
  }


  /**
   * In shared mode, animates the next button between its dimmed narrow look and its full wide look
   * over 300 ms.
   */
  private fun animateNextStepButton(enable: Boolean) {
    if (!shareSelectContainer) {
      return
    }
    val animatorSet = AnimatorSet()
    val minWidthAnimation = if (enable) {
      ObjectAnimator.ofInt(mNextStep, "minWidth",
        CommonUtil.dimen(R.dimen.ksa_next_button_empty_min_width),
        CommonUtil.dimen(R.dimen.ksa_next_button_selected_min_width))
    } else {
      ObjectAnimator.ofInt(mNextStep, "minWidth",
        CommonUtil.dimen(R.dimen.ksa_next_button_selected_min_width),
        CommonUtil.dimen(R.dimen.ksa_next_button_empty_min_width)
      )
    }
    val btnColorAnimation = if (enable) {
      ObjectAnimator.ofFloat(
        mNextStep, View.ALPHA, 0.5f, 1f
      )
    } else {
      ObjectAnimator.ofFloat(
        mNextStep, View.ALPHA, 1f, 0.5f
      )
    }
    animatorSet.duration = 300
    animatorSet.interpolator = CubicEaseOutInterpolator()
    animatorSet.playTogether(minWidthAnimation, btnColorAnimation)
    animatorSet.start()
  }

  /**
   * Shows the 1-based selection number of the previewed item, so index 0 shows 1. An unselected
   * item hides the badge but keeps its space, and no previewed item leaves the badge unchanged.
   */
  private fun updateChoiceText() {
    if (!shareSelectContainer) {
      return
    }
    mViewModel.currentPreviewItem?.let { item ->
      val index = mViewModel.getSelectedIndex(item)
      if (index != -1) {
        mChoiceText?.text = "${index + 1}"
        mChoiceText?.visibility = View.VISIBLE
      } else {
        mChoiceText?.visibility = View.INVISIBLE
      }
    }
  }

  /**
   * When scrolling stops after an off-screen addition, reveals the newest item with the add
   * animation.
   */
  private inner class SelectRecyclerOnScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      super.onScrollStateChanged(recyclerView, newState)
      Log.d(TAG, "onScrollStateChanged() called with: recyclerView = [$recyclerView], newState = [$newState]")
      // 滚动停止后，若最后一项仍不可见，则执行添加动画
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        if (mIsNeedScroll) {
          mIsNeedScroll = false
          // Only the current last item is checked, and it is animated only if its view is not
          // visible.
          val lastPosition = mSelectedAdapter.realCount - 1
          val viewHolder =
            mPickRecyclerView.findViewHolderForAdapterPosition(lastPosition)
          viewHolder?.itemView?.let {
            val lVideoPath: ISelectableData? =
              mSelectedAdapter.getItem(lastPosition)
            if (it.visibility != View.VISIBLE && lVideoPath != null) {
              invisibleSet.remove(lVideoPath)
              AlbumAnimHelper.albumAddAnim(it)
            }
          }
        }
      }
    }
  }
}
