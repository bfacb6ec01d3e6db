/*
 * Collects the album screen's option groups through a fluent builder and flattens them into one
 * Bundle. Each Builder setter replaces one group and returns the same builder for chaining.
 * build() supplies a default view binder when none was set, adjusts the UI group, and only then
 * lets the constructor read every group into read-only properties. toBundle starts from the
 * activity group's Bundle and has each other group write into it in a fixed order.
 */
package com.velbeno.gifshow.album

import android.os.Bundle

import com.velbeno.gifshow.album.preview.AlbumPreviewOptions
import com.velbeno.gifshow.base.fragment.ViewBinderOption

@Suppress("unused")
class AlbumOptions private constructor(
    builder: Builder
) {

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    class Builder {

        /**
         * Each group starts from its own builder's defaults, so a caller sets only the groups it
         * changes.
         */
        var uiOption: AlbumUiOption = AlbumUiOption.builder().build()
        var limitOption: AlbumLimitOption = AlbumLimitOption.builder().build()
        var fragmentOption: AlbumFragmentOption = AlbumFragmentOption.builder().build()
        var activityOption: AlbumActivityOption = AlbumActivityOption.builder().build()
        var customOption: AlbumCustomOption = AlbumCustomOption.builder().build()
        /**
         * This field has no default, so build() checks isInitialized and supplies
         * ViewBinderOption(); without that, the constructor would throw on reading it unset.
         */
        lateinit var viewBinderOption: ViewBinderOption
        var previewOption: AlbumPreviewOptions = AlbumPreviewOptions.builder().build()

        fun ui(ui: AlbumUiOption): Builder {
            this.uiOption = ui
            return this
        }

        fun limit(limit: AlbumLimitOption): Builder {
            this.limitOption = limit
            return this
        }

        fun fragment(fragment: AlbumFragmentOption): Builder {
            this.fragmentOption = fragment
            return this
        }

        fun activity(activity: AlbumActivityOption): Builder {
            this.activityOption = activity
            return this
        }

        fun custom(custom: AlbumCustomOption): Builder {
            this.customOption = custom
            return this
        }

        fun viewbinder(viewBinder: ViewBinderOption): Builder {
            this.viewBinderOption = viewBinder
            return this
        }

        fun preview(preview:AlbumPreviewOptions): Builder {
            this.previewOption = preview
            return this
        }

        fun build(): AlbumOptions {
            if (!this::viewBinderOption.isInitialized) {
                viewBinderOption = ViewBinderOption()
            }
            // With a maximum of one item the sticky select bar is switched off. This writes into
            // the uiOption object itself, so an AlbumUiOption passed to ui() is changed for its
            // caller too.
            if (limitOption.maxCount == 1) {
                uiOption.showStickySelectBar = false
            }
            return AlbumOptions(this)
        }

    }

    val uiOption = builder.uiOption
    val limitOption = builder.limitOption
    val fragmentOption = builder.fragmentOption
    val activityOption = builder.activityOption
    val customOption = builder.customOption
    val viewBinderOption = builder.viewBinderOption
    val previewOption = builder.previewOption

    /**
     * All groups write into the same Bundle, so a key written by two groups would keep the later
     * writer's value.
     */
    fun toBundle(): Bundle {
        return activityOption.toBundle().apply {
            uiOption.toBundle(this)
            limitOption.toBundle(this)
            fragmentOption.toBundle(this)
            viewBinderOption.toBundle(this)
            customOption.toBundle(this)
            previewOption.toBundle(this)
        }
    }

}
