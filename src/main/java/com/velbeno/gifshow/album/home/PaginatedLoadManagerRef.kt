/*
 * Mutable property reference bound to one AlbumAssetFragment for its mPaginatedLoadManager: get
 * and set read and write that field directly, and owner, name and signature describe it for
 * reflection.
 */
package com.velbeno.gifshow.album.home

import com.velbeno.gifshow.album.repo.PaginatedLoadManager
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PaginatedLoadManagerRef(fragment: AlbumAssetFragment) : MutablePropertyReference0(fragment) {
    override fun get() = (receiver as AlbumAssetFragment).mPaginatedLoadManager

    /**
     * Values that are not a PaginatedLoadManager fail the cast with ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as AlbumAssetFragment).mPaginatedLoadManager = value as PaginatedLoadManager?
    }

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(AlbumAssetFragment::class.java)

    override fun getName() = "mPaginatedLoadManager"

    override fun getSignature() = "getMPaginatedLoadManager()Lcom/velbeno/gifshow/album/repo/PaginatedLoadManager;"
}
