/*
 * Mutable property reference tied to a single AlbumAssetFragment, where get and set read and write
 * its mAssetListAdapter field and owner, name and signature describe the property for reflection.
 */
package com.velbeno.gifshow.album.home

import com.velbeno.gifshow.album.home.adapter.AlbumAssetAdapter
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AssetListAdapterRefInsert(fragment: AlbumAssetFragment) : MutablePropertyReference0(fragment) {
    override fun get() = (receiver as AlbumAssetFragment).mAssetListAdapter

    /**
     * Any value that is not an AlbumAssetAdapter fails the cast with ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as AlbumAssetFragment).mAssetListAdapter = value as AlbumAssetAdapter?
    }

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(AlbumAssetFragment::class.java)

    override fun getName() = "mAssetListAdapter"

    override fun getSignature() = "getMAssetListAdapter()Lcom/velbeno/gifshow/album/home/adapter/AlbumAssetAdapter;"
}
