/*
 * Carries four album performance switches as a Parcelable, and reads them back from a Bundle under
 * one fixed key. The builder exposes only build(), so a builder-made instance always has the
 * defaults: three flags false and a query interval of -1. writeToParcel and
 * Creator.createFromParcel must handle the four fields in the same order, each Boolean stored as
 * an Int of 1 or 0.
 */
package com.velbeno.gifshow.album

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class AlbumPerformanceOptOption private constructor(
        private val useThumbnailFile: Boolean,
        private val mediaQueryInterval: Int,
        private val canShowFirstPageWhenNotFull: Boolean,
        private val needQueryTotalThumbnail: Boolean
) : Parcelable {

    private constructor(builder: Builder) : this(
            builder.useThumbnailFile,
            builder.mediaQueryInterval,
            builder.canShowFirstPageWhenNotFull,
            builder.needQueryTotalThumbnail
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlbumPerformanceOptOption> = Creator()

        fun builder() = Builder()

        // When the Bundle holds nothing under this key, a default builder-made instance is
        // returned instead of null.
        fun fromBundle(bundle: Bundle) = bundle.getParcelable<AlbumPerformanceOptOption>("ALBUM_PERFORMANCE_OPT")
                ?: builder().build()
    }

    class Builder {
        internal var useThumbnailFile = false
            private set
        internal val mediaQueryInterval = -1
        internal var canShowFirstPageWhenNotFull = false
            private set
        internal var needQueryTotalThumbnail = false
            private set

        fun build(): AlbumPerformanceOptOption {
            return AlbumPerformanceOptOption(this)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The write order is useThumbnailFile, mediaQueryInterval,
            // canShowFirstPageWhenNotFull, needQueryTotalThumbnail. Changing it here without
            // changing createFromParcel swaps values on read.
            writeInt(if (useThumbnailFile) 1 else 0)
            writeInt(mediaQueryInterval)
            writeInt(if (canShowFirstPageWhenNotFull) 1 else 0)
            writeInt(if (needQueryTotalThumbnail) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<AlbumPerformanceOptOption> {

        override fun createFromParcel(source: Parcel): AlbumPerformanceOptOption {
            return source.run {
                // Any nonzero Int reads back as true, so the 1 and 0 written above restore the
                // original flags.
                AlbumPerformanceOptOption(
                        readInt() != 0,
                        readInt(),
                        readInt() != 0,
                        readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<AlbumPerformanceOptOption?> {
            return arrayOfNulls(size)
        }
    }
}
