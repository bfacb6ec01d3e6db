/*
 * Default interval values used by loadAllMediaListInterval when arguments are omitted.
 */
@file:JvmName("IAssetsLoaderKt")

package com.velbeno.gifshow.album.repo

val DEFAULT_INTERVAL = 30
val DEFAULT_INTERVAL_INCREMENT_RATIO = 2
