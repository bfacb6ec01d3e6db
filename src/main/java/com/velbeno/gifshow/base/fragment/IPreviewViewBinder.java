package com.velbeno.gifshow.base.fragment;

import androidx.lifecycle.ViewModel;

import com.velbeno.gifshow.album.preview.MediaPreviewViewModel;

/**
 * A binder of the preview's pages and items; its user events go through the preview's view model.
 */
public interface IPreviewViewBinder extends IViewBinder {
    @Override
    default boolean onInterceptUserEvent(ViewModel model) {
        return model instanceof MediaPreviewViewModel
                && onInterceptUserEventAlbum((MediaPreviewViewModel) model);
    }

    default boolean onInterceptUserEventAlbum(MediaPreviewViewModel viewModel) {
        return false;
    }
}
