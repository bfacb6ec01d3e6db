package com.velbeno.gifshow.album.selected.interact

/**
 * Tag string for this file, kept equal to the class name.
 */
private const val TAG = "AlbumSelectControllerImpl"
