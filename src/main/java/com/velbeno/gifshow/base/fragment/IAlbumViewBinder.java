package com.velbeno.gifshow.base.fragment;

import androidx.lifecycle.ViewModel;

import com.velbeno.gifshow.album.vm.AlbumAssetViewModel;

/**
 * A binder of the picker's pages and items; its user events go through the album's view model.
 */
public interface IAlbumViewBinder extends IViewBinder {
    @Override
    default boolean onInterceptUserEvent(ViewModel model) {
        return model instanceof AlbumAssetViewModel
                && onInterceptUserEventAlbum((AlbumAssetViewModel) model);
    }

    default boolean onInterceptUserEventAlbum(AlbumAssetViewModel viewModel) {
        return false;
    }
}
