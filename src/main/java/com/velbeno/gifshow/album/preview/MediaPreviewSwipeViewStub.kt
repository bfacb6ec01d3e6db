/*
 * Runs a swipeable media preview. It attaches an adapter to the binder's pager and mirrors the
 * view model's preview list into it. As pages change, it keeps the view model's current media, the
 * host fragment and the adapter's selected item in step. bind must run first: it sets the adapter,
 * registers the page, drag-close and dismiss listeners, and forwards activity RESUME and PAUSE to
 * the adapter. unBind releases players, clears data and listeners, and disposes that subscription.
 * The clearScreen flag, written by the two anim methods, decides whether status icons and seek
 * bars show after a swipe in share-select mode.
 */
package com.velbeno.gifshow.album.preview

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager

import com.kwai.moved.utility.KsAlbumDebugUtil
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import com.velbeno.gifshow.album.util.AlbumLogger
import com.velbeno.gifshow.album.viewbinder.AbsPreviewFragmentViewBinder
import com.velbeno.gifshow.album.widget.IViewStub
import com.velbeno.gifshow.album.widget.preview.KsAlbumVideoPlayerView
import com.velbeno.gifshow.album.widget.preview.MediaPreviewBaseItem
import com.velbeno.gifshow.album.widget.preview.VideoSdkPlayerPreviewItem
import com.velbeno.gifshow.base.livedata.UpdateType

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Links the view model, the host fragment and the pager views, with slideDownExit turning the
 * drag-down-to-close gesture on or off.
 */
class MediaPreviewSwipeViewStub(private val mManager: MediaPreviewViewModel, host: MediaPreviewFragment,
                                private val viewBinder: AbsPreviewFragmentViewBinder,
                                private val slideDownExit: Boolean = true) : IViewStub<MediaPreviewFragment>(host) {
    /**
     * Holds the last value given to animToShowStatusIcon or animToShowSeekBar and is read when
     * pages are synced after a swipe.
     */
    private var clearScreen: Boolean = false
    private val mAdapter = MediaPreviewAdapter(mHost, mManager)
    /**
     * Holds the last page handled, and stays -1 until the first selection or list update, so the
     * first selection logs no switch.
     */
    private var mPrePosition = -1
    private var mAutoDisposables = CompositeDisposable()
    /**
     * Lets the first scroll at position 0 run its setup only once, giving the initial page its
     * show view and reporting position 0 to the host.
     */
    private var isFirst = true

    override val containerView get() = mHost.view

    override fun bind(vm: ViewModel?) {
        super.bind(vm)

        viewBinder.viewPager?.let {
            it.adapter = mAdapter
        }

        viewBinder.viewPager?.setOffscreenPageLimit(VIEWPAGER_LIMIT)
        initPlayerView()

        // Lifecycle events are forwarded only when the host activity is an RxFragmentActivity.
        val rxFragmentActivity = if (mHost.activity is RxFragmentActivity?) mHost.activity as RxFragmentActivity else null

        rxFragmentActivity?.let {
            mAutoDisposables.add(it.lifecycle()
                    .subscribe({ event ->
                        when (event) {
                            ActivityEvent.RESUME -> mAdapter.onResume()
                            ActivityEvent.PAUSE -> mAdapter.onPause()
                            else -> {
                            }
                        }
                    }, Consumer { KsAlbumDebugUtil.logError(it) }))
        }
    }

    override fun unBind() {
        super.unBind()
        mAdapter.releasePlayers()
        mAdapter.clearData()
        viewBinder.viewPager?.clearOnPageChangeListeners()
        // Each page is a ViewGroup whose first child may be a player view, and any such view still
        // attached is released here too.
        var count = viewBinder.viewPager?.childCount ?: 0
        for (i in 0 until count) {
            (viewBinder.viewPager?.getChildAt(i) as? ViewGroup)?.getChildAt(0)?.let {
                it as? KsAlbumVideoPlayerView
            }?.let {
                it.release()
            }

        }
        mAutoDisposables.dispose()
    }

    private fun initPlayerView() {
        mAdapter.clearData()
        viewBinder.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (isFirst && position == 0) {
                    isFirst = false
                    viewBinder.viewPager?.setCurrentShowView(mAdapter.currentSelectItem)
                    mHost.onPreviewPosChanged(0)
                }
            }

            override fun onPageSelected(position: Int) {
                // Ignores a repeat of the page already handled.
                if (position == mPrePosition) return
                mAdapter.setCurrentSelect(position)
                // The media type is read before updateCurrentMedia, so the log names the media
                // being left; the direction is 3 going forward (2 to 3) and 4 going back.
                if (mPrePosition != -1) {
                    AlbumLogger.albumPreviewSwitchPhoto(mManager.getCurrentMedia().media.typeLoggerStr,
                            if (position > mPrePosition) 3 else 4)
                }

                mManager.updateCurrentMedia(position)
                mHost.notifyCurrentMediaChanged()
                mHost.onPreviewPosChanged(position)
                mPrePosition = position

                // A missing entry or ratio falls back to 0f for the show view.
                val info = mManager.previewMediaList.get(position)

                viewBinder.viewPager?.setCurrentShowView(mAdapter.currentSelectItem, info?.media?.ratio ?: 0f)
                // In share-select mode the new page plays at once, and its icons and neighbouring
                // seek bars are synced with clearScreen.
                if (mManager.isShareSelectContainer) {
                    mAdapter.currentItemPlay()
                    updatePreviewAndPostPlayerView(position)
                }

            }

        })
        viewBinder.viewPager?.enableDragAnimate(slideDownExit)
        viewBinder.viewPager?.setIAnimClose(object : PreviewViewPager.IAnimClose {

            override fun onPictureRelease(view: View?, contentWidthHeightRatio: Float?) {
                if (view == null) return
                // Passes the released view's scale and offsets to the host for the exit, hides the
                // title bar, then closes through back.
                mHost.updateContentInfo(view.scaleX,
                        view.translationX,
                        view.translationY,
                        contentWidthHeightRatio ?: 0f)
                viewBinder.titleBar?.alpha = 0f
                AlbumLogger.albumSlideDown()
                mHost.onBackPressed()
            }

        })
        viewBinder.viewPager?.setAttachmentDismissListener(object : PreviewViewPager.AttachmentDismissListener {
            override fun onAttachmentDismiss(alpha: Float, dismiss: Boolean) {
                if (mManager.isShareSelectContainer) {
                    viewBinder.titleBar?.alpha = 0.7f
                } else {
                    // Squaring makes the bar fade faster than the drag: an alpha of 0.5 gives
                    // 0.25.
                    viewBinder.titleBar?.alpha = alpha * alpha
                    viewBinder.titleBar?.visibility = if (dismiss) View.INVISIBLE else View.VISIBLE
                }
            }
        })

        // CHANGE_ALL adds the whole list and REMOVE_AT drops one item; in both cases the pager,
        // the adapter selection and mPrePosition are then reset to the view model's index and
        // playback starts.
        mManager.previewMediaList.observe(mHost) {

            if (it.updateType == UpdateType.CHANGE_ALL) {
                mAdapter.addAll(it.list)
            } else if (it.updateType == UpdateType.REMOVE_AT) {
                mAdapter.removeItem(it.indexChanged)
            }
            viewBinder.viewPager?.setCurrentItem(mManager.getCurrentMediaIndex())
            mAdapter.setCurrentSelect(mManager.getCurrentMediaIndex())
            mPrePosition = mManager.getCurrentMediaIndex()
            mAdapter.currentItemPlay()
        }
    }


    // Syncs the status icons and the seek bars of the current and neighbouring pages with the clear-screen state.
    private fun updatePreviewAndPostPlayerView(position: Int) {
        val viewPager = viewBinder.viewPager
        val count = viewPager?.childCount ?: 0
        for (i in 0 until count) {
            var previewView: ImageView? = null
            val viewGroup = viewBinder.viewPager?.getChildAt(i) as? ViewGroup
            val view = viewGroup?.getChildAt(0) as? KsAlbumVideoPlayerView
            if (view != null) {
                previewView = view.playerStatusView
            }
            // Status icons show only while clearScreen is true.
            val visible = if (clearScreen) View.VISIBLE else View.GONE
            if (previewView == null) continue
            previewView.visibility = visible
        }
        // Only neighbours that exist are touched: position 0 skips the left page and the last
        // position skips the right.
        if (position > 0) {
            (mAdapter.getItem(position - 1) as? VideoSdkPlayerPreviewItem)?.seekBarVisible(clearScreen)
        }
        (mAdapter.getItem(position) as? VideoSdkPlayerPreviewItem)?.seekBarVisible(clearScreen)

        if (position < mAdapter.count - 1) {
            (mAdapter.getItem(position + 1) as? VideoSdkPlayerPreviewItem)?.seekBarVisible(clearScreen)
        }
    }

    /**
     * Animates the status icon on each page the pager currently holds, then records the state for
     * later swipes.
     */
    fun animToShowStatusIcon(isShow: Boolean) {
        val count = viewBinder.viewPager?.childCount ?: 0

        for (i in 0 until count) {
            val viewGroup = viewBinder.viewPager?.getChildAt(i) as? ViewGroup
            val view = viewGroup?.getChildAt(0) as? KsAlbumVideoPlayerView
            view?.statusIconAnimShow(isShow)
        }
        clearScreen = isShow
    }

    /**
     * Animates the seek bar on each adapter item that is a VideoSdkPlayerPreviewItem, then records
     * the state.
     */
    fun animToShowSeekBar(isShow: Boolean) {
        val count = mAdapter.count
        for (i in 0 until count) {
            (mAdapter.getItem(i) as? VideoSdkPlayerPreviewItem)?.seekBarAnim(isShow)
        }
        clearScreen = isShow
    }

    companion object {
        private val TAG = "MediaPreviewSwipePresenter"
        /**
         * Keeps one page on each side of the current one attached, which bounds the child loops
         * above.
         */
        private var VIEWPAGER_LIMIT = 1
    }
}
