/*
 * Holds the settings for loading one image: display drawables, target size, scale type, corner
 * styling, rotation, and the identity and size of the source media. Callers either fill an
 * instance through the nested Builder, whose build passes its fields to a private constructor, or
 * start from the no-arg constructor and set fields directly. The no-arg constructor and reset
 * assign -1, 0, false, null or an empty path, and combine reads those values as "unset", so a
 * sparse instance can be layered over a fuller one field by field. All fields are mutable, and
 * combine writes into its first argument.
 */
package com.velbeno.gifshow.album.imageloader

import android.graphics.drawable.Drawable

class ImageParams (
    var placeholderDrawable: Drawable?,
    var errorDrawable: Drawable?,
    var foregroundDrawable: Drawable?,
    var width: Int,
    var height: Int,
    var scaleType: Int,
    var forceStatic: Boolean,
    var cornerRadius: Float,
    var cornerOverlayColor: Int,
    var rotation: Int,
    var isThumbnailFile: Boolean,
    var srcMediaFilePath: String,
    var imageId: Long,
    var imageWidth: Int,
    var imageHeight: Int
) {

    /**
     * Every field gets the value combine treats as unset, so an instance made here and passed as
     * next leaves pre unchanged.
     */
    constructor () : this(
        null,
        null,
        null,
        -1,
        -1,
        -1,
        false,
        0f,
        -1,
        -1,
        false,
        "",
        0,
        0,
        0
    )

    /**
     * Returns every field to the no-arg constructor's values, so after reset the instance
     * contributes nothing when passed as next to combine.
     */
    fun reset() {
        placeholderDrawable = null
        errorDrawable = null
        foregroundDrawable = null
        width = -1
        height = -1
        scaleType = -1
        forceStatic = false
        cornerRadius = 0f
        cornerOverlayColor = -1
        rotation = -1
        isThumbnailFile = false
        srcMediaFilePath = ""
        imageId = 0
        imageWidth = 0
        imageHeight = 0
    }

    companion object {
        /**
         * Merges next into pre in place and returns pre. If one argument is null the other is
         * returned as is, and two nulls give null. A field of next replaces pre's value only when
         * it differs from its unset value, so pre keeps whatever next leaves unset. For example,
         * pre.width 300 with next.width -1 stays 300, while next.width 150 makes it 150.
         */
        fun combine(pre: ImageParams?, next: ImageParams?): ImageParams? {
            if (pre == null) return next
            if (next == null) return pre

            if (next.placeholderDrawable != null) {
                pre.placeholderDrawable = next.placeholderDrawable
            }
            if (next.errorDrawable != null) {
                pre.errorDrawable = next.errorDrawable
            }
            if (next.foregroundDrawable != null) {
                pre.foregroundDrawable = next.foregroundDrawable
            }
            if (next.width != -1) {
                pre.width = next.width
            }
            if (next.height != -1) {
                pre.height = next.height
            }
            if (next.scaleType != -1) {
                pre.scaleType = next.scaleType
            }
            // A merge can only turn a boolean on: a false in next never clears a true in pre.
            if (next.forceStatic) {
                pre.forceStatic = next.forceStatic
            }
            // Any non-zero radius wins, including a negative one, so a merge can never put 0 over
            // an existing radius.
            if (next.cornerRadius != 0f) {
                pre.cornerRadius = next.cornerRadius
            }
            if (next.cornerOverlayColor != -1) {
                pre.cornerOverlayColor = next.cornerOverlayColor
            }
            if (next.rotation != -1) {
                pre.rotation = next.rotation
            }
            if (next.isThumbnailFile) {
                pre.isThumbnailFile = next.isThumbnailFile
            }
            if ("" != next.srcMediaFilePath) {
                pre.srcMediaFilePath = next.srcMediaFilePath
            }
            // The id and the image dimensions override only when positive, so 0 or negative values
            // in next are ignored.
            if (next.imageId > 0) {
                pre.imageId = next.imageId
            }
            if (next.imageWidth > 0) {
                pre.imageWidth = next.imageWidth
            }
            if (next.imageHeight > 0) {
                pre.imageHeight = next.imageHeight
            }
            return pre
        }
    }

    /**
     * Collects fields through chained setters, each of which returns the same Builder, and build
     * then copies them into a new ImageParams through the private constructor.
     */
    class Builder {
        internal var placeholderDrawable: Drawable? = null
        internal var errorDrawable: Drawable? = null
        internal var foregroundDrawable: Drawable? = null
        internal var width = 0
        internal var height = 0
        internal var scaleType = -1
        internal var forceStatic = false
        internal var cornerRadius = 0f
        internal var cornerOverlayColor = -1
        internal var rotation = -1
        internal var isThumbnailFile = false
        internal var srcMediaFilePath = ""
        internal var imageId = 0L
        internal var imageWidth = 0
        internal var imageHeight = 0

        constructor()

        /**
         * Starts from an existing instance's values, so a caller can change a few fields and build
         * a new ImageParams. The drawables are shared by reference. A null argument keeps the
         * Builder's defaults.
         */
        constructor(params: ImageParams?) {
            if (params != null) {
                placeholderDrawable = params.placeholderDrawable
                errorDrawable = params.errorDrawable
                foregroundDrawable = params.foregroundDrawable
                width = params.width
                height = params.height
                scaleType = params.scaleType
                forceStatic = params.forceStatic
                cornerRadius = params.cornerRadius
                cornerOverlayColor = params.cornerOverlayColor
                rotation = params.rotation
                imageId = params.imageId
                isThumbnailFile = params.isThumbnailFile
                srcMediaFilePath = params.srcMediaFilePath
                imageWidth = params.imageWidth
                imageHeight = params.imageHeight
            }
        }

        fun rotation(rotation: Int): Builder {
            this.rotation = rotation
            return this
        }

        fun cornerOverlayColor(cornerOverlayColor: Int): Builder {
            this.cornerOverlayColor = cornerOverlayColor
            return this
        }

        fun cornerRadius(cornerRadius: Float): Builder {
            this.cornerRadius = cornerRadius
            return this
        }

        fun forceStatic(forceStatic: Boolean): Builder {
            this.forceStatic = forceStatic
            return this
        }

        fun isThumbnailFile(isThumbnailFile: Boolean): Builder {
            this.isThumbnailFile = isThumbnailFile
            return this
        }

        fun srcMediaFilePath(srcMediaFilePath: String): Builder {
            this.srcMediaFilePath = srcMediaFilePath
            return this
        }

        fun imageId(imageId: Long): Builder {
            this.imageId = imageId
            return this
        }

        fun scaleType(scaleType: Int): Builder {
            this.scaleType = scaleType
            return this
        }

        fun placeholder(drawable: Drawable?): Builder {
            placeholderDrawable = drawable
            return this
        }

        fun error(drawable: Drawable?): Builder {
            errorDrawable = drawable
            return this
        }

        fun foreground(drawable: Drawable?): Builder {
            foregroundDrawable = drawable
            return this
        }

        fun width(width: Int): Builder {
            this.width = width
            return this
        }

        fun height(height: Int): Builder {
            this.height = height
            return this
        }

        fun imageWidth(imageWidth: Int): Builder {
            this.imageWidth = imageWidth
            return this
        }

        fun imageHeight(imageHeight: Int): Builder {
            this.imageHeight = imageHeight
            return this
        }

        /**
         * Each call yields a new ImageParams from the current fields, so setter calls made
         * afterwards do not change instances already built.
         */
        fun build(): ImageParams {
            return ImageParams(this)
        }
    }

    /**
     * Because this constructor is private, build is the only path from a Builder to an instance;
     * it passes the fields in primary-constructor order.
     */
    private constructor(builder: Builder) : this(
        builder.placeholderDrawable,
        builder.errorDrawable,
        builder.foregroundDrawable,
        builder.width,
        builder.height,
        builder.scaleType,
        builder.forceStatic,
        builder.cornerRadius,
        builder.cornerOverlayColor,
        builder.rotation,
        builder.isThumbnailFile,
        builder.srcMediaFilePath,
        builder.imageId,
        builder.imageWidth,
        builder.imageHeight
    )
}
