/*
 * Mutable property reference bound to one AlbumAssetFragment whose get and set access its
 * mAssetListAdapter field directly, with owner, name and signature describing that property for
 * reflection.
 */
package com.velbeno.gifshow.album.home

import com.velbeno.gifshow.album.home.adapter.AlbumAssetAdapter
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AssetListAdapterRefScroll(fragment: AlbumAssetFragment) : MutablePropertyReference0(fragment) {
    override fun get() = (receiver as AlbumAssetFragment).mAssetListAdapter

    /**
     * A value of any other type than AlbumAssetAdapter fails the cast and throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as AlbumAssetFragment).mAssetListAdapter = value as AlbumAssetAdapter?
    }

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(AlbumAssetFragment::class.java)

    override fun getName() = "mAssetListAdapter"

    override fun getSignature() = "getMAssetListAdapter()Lcom/velbeno/gifshow/album/home/adapter/AlbumAssetAdapter;"
}
