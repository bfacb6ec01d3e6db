package com.velbeno.gifshow.album.widget.preview

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.velbeno.gifshow.album.preview.MediaPreviewViewModel
import com.velbeno.gifshow.album.viewbinder.AbsPreviewItemViewBinder
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData

/**
 * One page of the media preview. The pager holds the page as a FrameLayout whose first child is
 * the item's content.
 */
abstract class MediaPreviewBaseItem(var index: Int, val media: ISelectableData) {

    var pageView: ViewGroup? = null
        private set

    fun createView(container: ViewGroup, fragment: Fragment, viewModel: MediaPreviewViewModel): View {
        val page = FrameLayout(container.context)
        onCreateView(page, fragment, viewModel)
        pageView = page
        return page
    }

    protected abstract fun onCreateView(page: FrameLayout, fragment: Fragment, viewModel: MediaPreviewViewModel)

    /**
     * The view that follows a drag-down and is scaled when the page closes.
     */
    abstract fun getContentView(): View?

    open fun onSelected() {}

    open fun onUnSelected() {}

    open fun play() {}

    open fun pause() {}

    open fun release() {}

    open fun unbind() {
        pageView = null
    }

    /**
     * A tap on the page goes to the view binder first; unless it takes it, the view model
     * publishes the tap for the preview fragment.
     */
    protected fun onTap(binder: AbsPreviewItemViewBinder, viewModel: MediaPreviewViewModel) {
        if (!binder.onInterceptUserEventAlbum(viewModel)) {
            viewModel.previewMediaClickPublish.onNext(this)
        }
    }
}
