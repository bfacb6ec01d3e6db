/*
 * Drives a multi-select album grid cell: it wires clicks on the preview, mask and add views, and
 * on a selection it checks the item, scrolls the horizontal selected strip until the first empty
 * slot is in view, then flies a thumbnail copy from the cell to that slot before committing the
 * choice through the view model. The companion flag isAniming blocks new selections in every
 * binder instance until that flight ends or is cancelled. startAnim fills sourceCoordinate,
 * targetCoordinate and initialSize, and its listener and onTransitionFinish read them back.
 * bitmapSize must be set before startAnim runs.
 */
package com.velbeno.gifshow.album.viewbinder

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.kuaishou.interpolator.CubicEaseOutInterpolator
import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.home.AlbumAssetFragment
import com.velbeno.gifshow.album.home.AlbumFragment
import com.velbeno.gifshow.album.imageloader.CompatImageView
import com.velbeno.gifshow.album.preview.AlbumUtils
import com.velbeno.gifshow.album.selected.AlbumSelectedContainer
import com.velbeno.gifshow.util.CommonUtil
import com.velbeno.gifshow.album.util.Util
import com.velbeno.gifshow.album.util.bindImageThumbnail
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel
import com.velbeno.gifshow.models.EmptyQMedia
import com.velbeno.gifshow.models.QMedia
import com.velbeno.gifshow.widget.DuplicatedClickFilter

open class MultiSelectAlbumAssetItemViewBinder(fragment: Fragment, viewType: Int) :
  AbsAlbumAssetItemViewBinder(fragment, viewType) {

  /**
   * Decode size for the flying thumbnail; onItemSelect fills it from the column count on first
   * use, and startAnim unwraps it with !!.
   */
  var bitmapSize: Int? = null

  private val TRANSITION_ANIMATION_DURATION = 300L

  private val sourceCoordinate = intArrayOf(0, 0)
  private val targetCoordinate = intArrayOf(0, 0)
  /**
   * Extra margin added when preScroll scrolls the strip forward.
   */
  private val scrollOffset: Int = AlbumSelectedContainer.BOTH_ENDS_SPACE

  /**
   * Starting width of the flying view, falling back to ITEM_SIZE, and the divisor of the scale
   * ratio.
   */
  private var initialSize: Int = 0

  /**
   * Installs the three click listeners each time it is called and always reports the event as
   * intercepted.
   */
  override fun onInterceptUserEventAlbum(viewModel: AlbumAssetViewModel?): Boolean {
    mPreview?.run {
      setOnClickListener {
        viewModel?.run {
          onItemSelect(this, it)
        }
      }
    }

    // The media tag lives on mPreview, so the mask forwards mPreview rather than itself.
    mMaskView?.run {
      setOnClickListener {
        viewModel?.run {
          onItemSelect(this, mPreview)
        }
      }
    }

    mMultiSelectAddView?.run {
      setOnClickListener(object : DuplicatedClickFilter() {
        override fun doClick(v: View?) {
          // Opening the item is skipped while the unselectable mask is showing.
          if (mMaskView == null || mMaskView?.visibility != View.VISIBLE) {
            val qMedia = mPreview?.getTag(R.id.ksa_media_item) as? QMedia
            if (qMedia != null) {
              viewModel?.run {
                // Converts adapter position to asset position: minus one for a take-photo cell,
                // minus one more for a header, so adapter position 5 with both enabled gives 3;
                // with neither enabled and no holder it becomes -1.
                val assetPosition = if (albumOptionHolder.enableTakePhoto()) {
                  (mViewHolder?.adapterPosition ?: 0) - 1
                } else {
                  mViewHolder?.adapterPosition
                }?.run {
                  if (albumOptionHolder.showAssetsHeader()) {
                    minus(1)
                  } else {
                    this
                  }
                }
                qMedia.position = assetPosition ?: -1
                (fragment as AlbumAssetFragment).onMediaItemClicked(mViewHolder?.adapterPosition ?: 0)
              }
            }
          }
        }
      })
    }
    return true
  }

  protected open fun onItemSelect(viewModel: AlbumAssetViewModel, view: View?) {
    if (isAniming) {
      return
    }

    val qMedia = view?.getTag(R.id.ksa_media_item) as? QMedia
    if (qMedia != null) {
      // The first EmptyQMedia marks the first free slot; with no free slot or no list the index is
      // -1 and nothing is selected.
      val itemSelectedIndex = viewModel.getSelectedMedias()?.indexOfFirst {
        it is EmptyQMedia
      } ?: -1
      if (isValidItem(viewModel, qMedia, itemSelectedIndex)) {
        var albumFragment: AlbumFragment? = fragment.parentFragment?.parentFragment as? AlbumFragment
        if (albumFragment != null) {
          if (itemSelectedIndex >= 0) {
            // Set before scrolling so taps during the scroll and flight return early; preScroll
            // clears it when there is no strip to scroll.
            isAniming = true
            preScroll(albumFragment, itemSelectedIndex) {
              qMedia.position = if (viewModel.albumOptionHolder.enableTakePhoto()) {
                (mViewHolder?.adapterPosition ?: 0) - 1
              } else {
                mViewHolder?.adapterPosition
              }?.run {
                if (viewModel.albumOptionHolder.showAssetsHeader()) {
                  minus(1)
                } else {
                  this
                }
              } ?: -1

              //生成过度动画view
              albumFragment.onBottomContentChanged(true, position = qMedia.position, smoothScroll = false)
              // Computed once and then reused by later selections.
              bitmapSize = bitmapSize ?: AlbumUtils.getItemSize(viewModel.albumOptionHolder.uiOption.listColumnCount, 1f).mItemSize

              // The selection is committed only after the flight ends or is cancelled, which also
              // releases isAniming.
              startAnim(albumFragment, itemSelectedIndex, qMedia) {
                isAniming = false
                viewModel.changeSelectItem(qMedia, itemSelectedIndex)
              }
            }
          }
        }
      }
    }
  }

  /**
   * With no view model the item counts as valid; otherwise the cell's raw adapter position must be
   * selectable and the video must meet its slot's minimum duration.
   */
  protected open fun isValidItem(viewModel: AlbumAssetViewModel?, item: QMedia, position: Int): Boolean {
    return viewModel?.run {
      if (!checkMediaSelectable((fragment as AlbumAssetFragment).mType, mViewHolder?.adapterPosition ?: 0)) {
        return false
      }
      reachMinDuration(this, item, position)
    } ?: true
  }

  protected open fun reachMinDuration(viewModel: AlbumAssetViewModel, item: QMedia, position: Int): Boolean {
    if (item.isVideo) {
      // Minimum durations are indexed by slot, so when the array exists the slot index must lie
      // inside it.
      val durationList = viewModel.albumOptionHolder.customOption.extraParam?.getLongArray(MultiSelectSelectedItemViewBinder.MULTI_SELECT_LIST)
      val minimumDuration = durationList?.get(position) ?: 0L
      if (item.duration < minimumDuration) {
        ToastUtil.info(CommonUtil.string(R.string.ksalbum_select_minimum_duration, Util.getFloatTimeString(minimumDuration)))
        return false
      }
    }
    return true
  }

  // Scrolls the selected list so the target slot is visible, then runs the callback
  private fun preScroll(albumFragment: AlbumFragment?, position: Int, callback: () -> Unit) {
    val previewRecyclerView = albumFragment?.mMediaSelectManager?.previewRecyclerView ?: run {
      isAniming = false
      return
    }
    // Right edge of the target slot measured in strip scroll space: with ITEM_SIZE 100, ITEM_SPACE
    // 10 and BOTH_ENDS_SPACE 20, slot 1 gives 110*3+20-10 = 340.
    val providerSize = AlbumSelectedContainer.ITEM_SIZE + AlbumSelectedContainer.ITEM_SPACE
    val providerOffset = providerSize * (position + 1 + 1) + AlbumSelectedContainer.BOTH_ENDS_SPACE - AlbumSelectedContainer.ITEM_SPACE
    val currentOffset = previewRecyclerView.computeHorizontalScrollOffset()
    val extent = previewRecyclerView.computeHorizontalScrollExtent()
    // If the visible right edge passes the slot, the strip scrolls back by a distance that is
    // negated below; offset 200, extent 300 and target 340 give 200-340+220 = 80 to the left.
    // Otherwise it scrolls forward past the edge: offset 0 and extent 300 give 340-300+20 = 60 to
    // the right.
    val scrollDistance: Int = if (currentOffset + extent > providerOffset) {
      currentOffset - providerOffset + providerSize * 2
    } else {
      -(currentOffset - providerOffset) - previewRecyclerView.computeHorizontalScrollExtent() + scrollOffset
    }
    if (scrollDistance > 0) {
      previewRecyclerView.smoothScrollBy(
              if (currentOffset + extent > providerOffset) -scrollDistance else scrollDistance, 0,
              CubicEaseOutInterpolator()
      )
      // The callback waits until the scroll settles to idle.
      previewRecyclerView.addOnScrollListener(MultiScrollListener(callback))
    } else {
      // A distance of zero or less needs no scroll, so the callback runs at once.
      callback.invoke()
    }
  }

  /**
   * Window coordinates are made relative to the fragment root, which hosts the flying view.
   */
  internal fun startAnim(albumFragment: AlbumFragment, position: Int, item: QMedia, callback: () -> Unit) {
    val parentLocation = intArrayOf(0, 0)
    albumFragment.view?.getLocationInWindow(parentLocation)
    mPreview?.getLocationInWindow(sourceCoordinate)
    sourceCoordinate[0] -= parentLocation[0]
    sourceCoordinate[1] -= parentLocation[1]
    initialSize = mPreview?.width ?: AlbumSelectedContainer.ITEM_SIZE
    albumFragment.mMediaSelectManager?.getPreviewImageViewInList(position)?.getLocationInWindow(targetCoordinate)
    targetCoordinate[0] -= parentLocation[0]
    targetCoordinate[1] -= parentLocation[1]

    // Requires the fragment to be attached, or the !! throws.
    val movingView = CompatImageView(albumFragment.activity!!).apply {
      setCornerRadius(CommonUtil.dip2px(3f))
    }
    bindImageThumbnail(movingView, item.path, 0, bitmapSize!!, bitmapSize!!, item.mRatio,
            item.mThumbnailFile, movingView.xmlParams)
    movingView.x = sourceCoordinate[0].toFloat()
    movingView.y = sourceCoordinate[1].toFloat()

    // Starts as a square of the cell's size and is added as the last child, so it draws above its
    // siblings.
    movingView.layoutParams = ViewGroup.MarginLayoutParams(initialSize, initialSize)
    (albumFragment.view as? ViewGroup)?.addView(movingView, (albumFragment.view as? ViewGroup)?.childCount ?: 0)

    val previewBitmapSize = AlbumSelectedContainer.ITEM_SIZE.toFloat() - CommonUtil.dip2px(3f)
    // Shrinks the view to the slot image size, ITEM_SIZE less 3dp, so a 300px cell and a 141px
    // image give 0.47.
    val ratio = previewBitmapSize / initialSize.toFloat()
    // Scaling pivots on the view centre, so the target is moved back by half the size gap: a 300px
    // cell and a 150px slot give 75px.
    val offset = (initialSize - AlbumSelectedContainer.ITEM_SIZE) / 2

    targetCoordinate[0] -= offset
    targetCoordinate[1] -= offset

    movingView.animate()
            .setDuration(TRANSITION_ANIMATION_DURATION)
            .translationX(targetCoordinate[0].toFloat())
            .translationY(targetCoordinate[1].toFloat())
            .scaleX(ratio)
            .scaleY(ratio)
            .setListener(object : Animator.AnimatorListener {
              // End and cancel both commit and remove the view, so isAniming is always cleared.
              override fun onAnimationEnd(animation: Animator) {
                callback.invoke()
                onTransitionFinish(albumFragment, movingView)
              }

              override fun onAnimationCancel(animation: Animator) {
                callback.invoke()
                onTransitionFinish(albumFragment, movingView)
              }

              // Reasserts the start position in case layout moved the view before the first frame.
              override fun onAnimationStart(animation: Animator) {
                movingView.x = sourceCoordinate[0].toFloat()
                movingView.y = sourceCoordinate[1].toFloat()
              }

              override fun onAnimationRepeat(animation: Animator) {
              }
            }).start()
  }

  /**
   * Snaps the view to the target, then detaches it from the fragment root.
   */
  private fun onTransitionFinish(albumFragment: AlbumFragment, movingView: View) {
    movingView.x = targetCoordinate[0].toFloat()
    movingView.y = targetCoordinate[1].toFloat()

    (albumFragment.view as? ViewGroup)?.removeView(movingView)
  }

  override fun bindView(rootView: View) {
    mPreview = rootView.findViewById(R.id.media_preview)
    mDuration = rootView.findViewById(R.id.media_duration)
    mMaskView = rootView.findViewById(R.id.unable_select_mask)
    mMultiSelectAddView = rootView.findViewById(R.id.multiselect_add)
  }

  override fun getBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.ksa_multiselect_list_item, container, false)
  }

  /**
   * Drops the view references so the binder does not hold the destroyed layout.
   */
  override fun onDestroy() {
    mPreview = null
    mDuration = null
    mMaskView = null
    mPickNum = null
    mSelectedMaskView = null
    mPickNum = null
  }

  /**
   * A one-shot listener that runs its callback on the first idle state and then removes itself.
   */
  private class MultiScrollListener(private val callback: () -> Unit) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      super.onScrollStateChanged(recyclerView, newState)
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        callback.invoke()
        recyclerView.removeOnScrollListener(this)
      }
    }
  }

  companion object {
    /**
     * Shared by all binder instances, so one cell's flight blocks selection in every other cell.
     */
    internal var isAniming = false
  }

  private var mMultiSelectAddView: View? = null
}
