package com.velbeno.gifshow.album.vm

/**
 * Private top-level, so it is file-scoped and does not clash with the TAG in MediaListHelper.
 */
private const val TAG = "AlbumAssetViewModel"
