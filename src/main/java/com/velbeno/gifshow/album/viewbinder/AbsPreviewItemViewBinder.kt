/*
 * Abstract base for the binder of one item in a media preview pager. setViewHolder keeps the most
 * recent holder, and the nullable fields hold the image, playback and selection views that a
 * subclass finds in the item view. onDestroy recycles the subsampling image view when one was
 * assigned. The bind and intercept calls defer to the IPreviewViewBinder defaults, so subclasses
 * add their own binding on top.
 */
package com.velbeno.gifshow.album.viewbinder

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.kwai.moved.ks_page.recycler.KsAlbumBaseRecyclerAdapter
import com.velbeno.gifshow.album.imageloader.CompatImageView
import com.velbeno.gifshow.album.imageloader.CompatZoomImageView
import com.velbeno.gifshow.album.widget.preview.KSAPassThroughEventView
import com.velbeno.gifshow.base.fragment.IPreviewViewBinder

abstract class AbsPreviewItemViewBinder(val fragment: Fragment, val viewType: Int) :
    IPreviewViewBinder {
    /**
     * This is overwritten on every setViewHolder call and stays null before the first call.
     */
    var mViewHolder: RecyclerView.ViewHolder? = null

    var mCoverImageView: CompatImageView? = null

    var mZoomImageView: CompatZoomImageView? = null

    var mSubSampleImageView: SubsamplingScaleImageView? = null

    var mTotalTimeView: TextView? = null

    var mCurrentTimeView: TextView? = null

    var mPlayerSeekBar: SeekBar? = null

    var ksaTouchView: KSAPassThroughEventView? = null

    var mSelectedMask: View? = null


    override fun setViewHolder(viewHolder: RecyclerView.ViewHolder) {
        mViewHolder = viewHolder
    }

    override fun <T, VH : RecyclerView.ViewHolder?> onBindViewHolder(
        adapter: KsAlbumBaseRecyclerAdapter<T, VH>,
        position: Int,
        payloads: List<Any>,
        model: ViewModel?
    ) {
        super.onBindViewHolder(adapter, position, payloads, model)
    }

    override fun onInterceptUserEvent(model: ViewModel?): Boolean {
        return super.onInterceptUserEvent(model)
    }

    override fun onDestroy() {
        // recycle() makes SubsamplingScaleImageView release the bitmap tiles it has decoded. The
        // safe call skips items that never assigned the view.
        mSubSampleImageView?.run {
            recycle()
        }
    }
}
