/*
 * Builds the preview page of a still image. onCreateView picks the view binder for view type 0,
 * inflates its layout into the page and sets up the zoomable image from the media path.
 * getContentView hands that image view to the page's drag and close handling, and release destroys
 * the binder.
 */
package com.velbeno.gifshow.album.widget.preview

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.velbeno.gifshow.album.preview.MediaPreviewViewModel
import com.velbeno.gifshow.album.viewbinder.AbsPreviewItemViewBinder
import com.velbeno.gifshow.album.viewbinder.PreviewItemClickViewBinder
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.base.fragment.ViewBinderOption
import java.io.File

/**
 * Preview page of a picture: the zoomable image view of the item binder's layout (view type 0).
 */
class ImagePreviewItem(index: Int, media: ISelectableData) : MediaPreviewBaseItem(index, media) {

    private var mViewBinder: AbsPreviewItemViewBinder? = null

    override fun onCreateView(page: FrameLayout, fragment: Fragment, viewModel: MediaPreviewViewModel) {
        // Without a registered AbsPreviewItemViewBinder, createViewBinder returns null and
        // PreviewItemClickViewBinder is used.
        val binder = (viewModel.viewBinderOption ?: ViewBinderOption())
            .createViewBinder(AbsPreviewItemViewBinder::class.java, fragment, VIEW_TYPE_IMAGE)
            ?: PreviewItemClickViewBinder(fragment, VIEW_TYPE_IMAGE)
        mViewBinder = binder
        val view = binder.getBindView(LayoutInflater.from(page.context), page, null)
        page.addView(view)
        binder.bindView(view)
        // When the binder's layout has no zoom image view, the page is left with no image and no
        // tap handling.
        binder.mZoomImageView?.apply {
            setAutoSetMinScale(true)
            setOnViewTapListener { _, _, _ -> onTap(binder, viewModel) }
            // The media path is read as a local file path.
            setPhotoUri(Uri.fromFile(File(media.path)))
        }
    }

    override fun getContentView(): View? = mViewBinder?.mZoomImageView

    override fun release() {
        mViewBinder?.onDestroy()
    }

    companion object {
        const val VIEW_TYPE_IMAGE = 0
    }
}
