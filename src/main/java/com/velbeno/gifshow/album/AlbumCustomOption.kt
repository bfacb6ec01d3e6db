/*
 * Holds the album's custom tab and banner extensions plus an extra Bundle, built through a chained
 * Builder. toBundle writes extraParam directly, but for bottomBanner it stores only the string key
 * returned by KsAlbumOnceDataHub.putData, and fromBundle reads that key back through getAndRemove.
 * Tab lists and topBanner are not written, so an option rebuilt by fromBundle has empty tab lists
 * and a null topBanner.
 */
package com.velbeno.gifshow.album

import android.os.Bundle
import com.kwai.moved.utility.KsAlbumOnceDataHub

class AlbumCustomOption private constructor(
        var mainTabFragments: List<IMainTabExtension>,
        var subTabFragments: List<IMainTabExtension>,
        var topBanner: IBannerExtension?,
        var bottomBanner: IBottomExtension?,// 确定按钮

        // 传递一些自定义参数集合哪些上面没有体现出来
        var extraParam: Bundle?
) {
    /**
     * Passes the builder's list objects by reference, so tabs added to the same Builder after
     * build also appear in the built option.
     */
    private constructor(builder: Builder) : this(
            builder.mainTabFragments,
            builder.subTabFragments,
            builder.topBanner,
            builder.bottomBanner,
            builder.extraParam
    )

    companion object {

        fun builder() = Builder()

        // 目前没有处理自定义参数集合中可能包含的空间序列化对象
        fun fromBundle(bundle: Bundle): AlbumCustomOption {
            val builder = builder()
            bundle.getBundle("album_extra_param")?.let { builder.addExtraParam(it).build() }
            bundle.getString("custom_option_bottom_banner_key")?.let {
                builder.addBottomBanner(KsAlbumOnceDataHub.getInstance().getAndRemove(it, IBottomExtension::class.java))
            }
            return builder.build()
        }
    }

    fun toBundle(bundle: Bundle) {
        bundle.putBundle("album_extra_param", extraParam)
        // The banner object itself never goes into the Bundle, only the hub key does, and nothing
        // is written when bottomBanner is null.
        bottomBanner?.let { bundle.putString("custom_option_bottom_banner_key", KsAlbumOnceDataHub.getInstance().putData(it)) }
    }

    class Builder {
        val mainTabFragments: List<IMainTabExtension> = mutableListOf()
        val subTabFragments: List<IMainTabExtension> = mutableListOf()
        var topBanner: IBannerExtension? = null
        var bottomBanner: IBottomExtension? = null

        var extraParam: Bundle? = null

        fun addMainTab(fragment: IMainTabExtension?): Builder {
            // The cast holds because the field is created with mutableListOf, and null fragments
            // are skipped.
            fragment?.let { (mainTabFragments as MutableList<IMainTabExtension>).add(it) }
            return this
        }

        fun addSubTab(fragment: IMainTabExtension?): Builder {
            fragment?.let { (subTabFragments as MutableList<IMainTabExtension>).add(it) }
            return this
        }

        fun addTopBanner(fragment: IBannerExtension?): Builder {
            topBanner = fragment
            return this
        }

        fun addBottomBanner(fragment: IBottomExtension?): Builder {
            bottomBanner = fragment
            return this
        }

        fun addExtraParam(value: Bundle): Builder {
            extraParam = value
            return this
        }


        fun build() = AlbumCustomOption(this)
    }

}
