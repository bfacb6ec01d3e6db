/*
 * Converts album launch options (return flag, animations, activity id, tag) between a Bundle and a
 * typed object. The Builder supplies the defaults. fromBundle starts from those defaults and
 * overrides only the keys present in the bundle, then keeps that bundle as originBundle. toBundle
 * writes fields back only for keys the bundle lacks, so values already in the bundle take
 * precedence over later field changes. The same bundle instance is mutated and returned.
 */
package com.velbeno.gifshow.album

import android.os.Bundle

/**
 * The primary constructor is private, so instances come only from the Builder.
 */
class AlbumActivityOption private constructor(var returnData: Boolean, var originBundle: Bundle, var enterAnim: Int, var exitAnim: Int, var activityId: String?, var tag: String?) {

    private constructor(builder: Builder) : this(builder.returnData, builder.originBundle, builder.enterAnim, builder.exitAnim, builder.activityId, builder.tag)

    companion object {
        fun builder() = Builder()

        // For example, a bundle holding only album_exit_anim yields returnData false, the slide-in
        // enter default and the bundle's exit animation.
        fun fromBundle(bundle: Bundle): AlbumActivityOption {
            val option = builder().build()
            if (bundle.containsKey("album_select_as_result")) {
                option.returnData = bundle.getBoolean("album_select_as_result")
            }
            if (bundle.containsKey("album_enter_anim")) {
                option.enterAnim = bundle.getInt("album_enter_anim")
            }
            if (bundle.containsKey("album_exit_anim")) {
                option.exitAnim = bundle.getInt("album_exit_anim")
            }
            if (bundle.containsKey("activity")) {
                // A key present with a null value sets activityId to null.
                option.activityId = bundle.getString("activity")
            }
            if (bundle.containsKey("tag")) {
                option.tag = bundle.getString("tag")
            }
            // This keeps the caller's bundle by reference, so a later toBundle call writes into
            // it.
            option.originBundle = bundle
            return option
        }
    }

    fun toBundle(): Bundle {
        // If the key already exists, changing returnData after fromBundle has no effect on the
        // returned bundle.
        if (!originBundle.containsKey("album_select_as_result")) {
            originBundle.putBoolean("album_select_as_result", returnData)
        }
        if (!originBundle.containsKey("album_enter_anim")) {
            originBundle.putInt("album_enter_anim", enterAnim)
        }
        if (!originBundle.containsKey("album_exit_anim")) {
            originBundle.putInt("album_exit_anim", exitAnim)
        }
        if (!originBundle.containsKey("activity")) {
            originBundle.putString("activity", activityId)
        }
        if (!originBundle.containsKey("tag")) {
            originBundle.putString("tag", tag)
        }
        return originBundle
    }

    class Builder {
        internal var returnData: Boolean = false
        internal var tag: String? = null
        internal var activityId: String? = null
        internal var enterAnim = R.anim.ksa_slide_in_from_bottom
        internal var exitAnim = R.anim.ksa_scale_down
        internal var originBundle = Bundle()

        fun returnData(returnData: Boolean): Builder {
            this.returnData = returnData
            return this
        }

        fun tag(tag: String?): Builder {
            this.tag = tag
            return this
        }

        fun activityId(activityId: String?): Builder {
            this.activityId = activityId
            return this
        }

        fun enterAnim(enterAnim: Int): Builder {
            this.enterAnim = enterAnim
            return this
        }

        fun exitAnim(exitAnim: Int): Builder {
            this.exitAnim = exitAnim
            return this
        }

        fun originBundle(originBundle: Bundle?): Builder {
            // A null argument keeps the fresh empty bundle created by this Builder.
            if (originBundle != null) {
                this.originBundle = originBundle
            }
            return this
        }

        fun build(): AlbumActivityOption = AlbumActivityOption(this)
    }
}
