/*
 * Holds the limits an album picker applies to media selection (item count, per-video and total
 * video duration, file size, minimum dimensions and path patterns), together with their alert
 * strings, and carries them across an Android Bundle. A Builder collects values, and build()
 * passes them to the private constructor. The init block appends a MediaUiLimitFilter and a
 * MediaPatternFilter to the selectable filter list, after any filters the caller supplied. The UI
 * limit filter is kept in a private field, so later changes to maxSelectableCount and singleSelect
 * reach it through their setters. toBundle writes each limit under a fixed key and fromBundle
 * reads the same keys back, then rebuilds both built-in filters from the restored values, so key
 * names and value types in the two methods must stay paired.
 */
package com.velbeno.gifshow.album

import android.os.Bundle

import com.velbeno.gifshow.album.repo.filter.MediaPatternFilter
import com.velbeno.gifshow.album.repo.filter.MediaUiLimitFilter
import com.velbeno.gifshow.album.selected.IMediaSelectableFilter
import com.velbeno.gifshow.album.selected.interact.MediaFilterList
import com.velbeno.gifshow.util.CommonUtil
import com.velbeno.gifshow.album.util.Util
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData

import java.util.regex.Pattern

/**
 * The primary constructor is private, so instances come only from Builder.build() or fromBundle.
 * maxSelectableCount and singleSelect are plain parameters rather than properties because they are
 * redeclared below as properties whose setters forward to the UI limit filter.
 */
class AlbumLimitOption private constructor(
        maxSelectableCount: Int,
        var maxCountAlert: String?,
        var maxDurationPerVideo: Long,
        var maxDurationPerVideoAlert: String?,
        var minDurationPerVideo: Int,
        var minDurationPerVideoAlert: String?,
        var minDurationPerVideoForShow: Int,
        var maxTotalVideoDuration: Long,
        var maxTotalVideoDurationAlert: String?,
        var minSize: Long,
        var maxSize: Long,
        var maxSizeAlert: String?,
        var minSizeAlert: String?,
        singleSelect: Boolean,
        var isMaskUnableItem: Boolean = false,
        var allowPatterns: ArrayList<Pattern>,
        var disallowPatterns: ArrayList<Pattern>,
        var blackFilePath: String?,
        var minHeight: Int,
        var minWidth: Int,
    var minHeightWidthAlert: String?,
    var fetchAssetsStartTime: Long?,
    var selectableFilterList: MediaFilterList,
    var badMediaChecker: IBadMediaChecker,
) {
    /**
     * Assigned only in the init block. Kept as a field so that fromBundle and the two setters
     * below update the same filter instance that sits in selectableFilterList.
     */
    private val mediaUiLimitFilter: MediaUiLimitFilter

    /**
     * The initializer writes the backing field without calling the setter. That matters because
     * mediaUiLimitFilter is not yet assigned at this point of construction. Later assignments,
     * such as those in fromBundle, go through the setter and update the filter.
     */
    var maxSelectableCount = maxSelectableCount
        set(value) {
            field = value
            mediaUiLimitFilter.setMaxCount(value)
        }


    /**
     * Same pattern as maxSelectableCount: the field is set directly during construction, and later
     * assignments are forwarded to the filter.
     */
    var singleSelect = singleSelect
        set(value) {
            field = value
            mediaUiLimitFilter.setSingleSelect(value)
        }


    /**
     * Gives the effective limit: single-select forces 1 whatever maxSelectableCount holds. For
     * example, maxSelectableCount 9 with singleSelect true yields 1, and with singleSelect false
     * yields 9.
     */
    val maxCount: Int
        get() = if (singleSelect) 1 else maxSelectableCount

    /**
     * Maps builder fields one-to-one in primary-constructor order. A builder that never had
     * selectableFilter called gets a fresh, empty MediaFilterList. Otherwise the builder's own
     * list object is passed in, as are its pattern lists, so they are shared with the builder.
     */
    private constructor(builder: Builder) : this(
        builder.maxCount, builder.maxCountAlert, builder.maxDurationPerVideo, builder.maxDurationPerVideoAlert,
        builder.minDurationPerVideo, builder.minDurationPerVideoAlert, builder.minDurationPerVideoForShow,
        builder.maxTotalVideoDuration, builder.maxTotalVideoDurationAlert, builder.minSize, builder.maxSize,
        builder.maxSizeAlert, builder.minSizeAlert, builder.singleSelect, builder.isMaskUnableItem,
        builder.allowPatterns, builder.disallowPatterns, builder.blackFilePath, builder.minHeight,
        builder.minWidth, builder.minHeightWidthAlert, builder.fetchAssetStartTime,
        builder.selectableFilterList ?: MediaFilterList(), builder.badMediaChecker
    )

    init {
        // Receives the effective maxCount, so a single-select option starts with a max count of 1
        // here.
        mediaUiLimitFilter = MediaUiLimitFilter(singleSelect, maxCount, maxCountAlert, minDurationPerVideo, minDurationPerVideoAlert,
                maxDurationPerVideo, maxDurationPerVideoAlert, maxTotalVideoDuration, maxTotalVideoDurationAlert, minSize, minSizeAlert,
                maxSize, maxSizeAlert, minHeight, minWidth, minHeightWidthAlert)
        // The built-in filters are appended after any filters added through
        // Builder.selectableFilter, so they come last in the list order.
        this.selectableFilterList.add(mediaUiLimitFilter)
        // The pattern filter captures the start time, black path and pattern lists as they are at
        // this moment. No setters are used on it, so fromBundle replaces it with a new instance
        // instead of updating it.
        this.selectableFilterList.add(MediaPatternFilter(fetchAssetsStartTime, blackFilePath, disallowPatterns, allowPatterns))
    }

    /**
     * Only keys the bundle lacks are written, so values a caller has already put into the bundle
     * take precedence over this option's fields. Null alerts and a null start time are skipped.
     * blackFilePath and minHeightWidthAlert are written even when null.
     */
    fun toBundle(bundle: Bundle) {
        // Stores maxSelectableCount, not the effective maxCount. Single-select travels separately
        // under single_select.
        if (!bundle.containsKey("max_count")) {
            bundle.putInt("max_count", maxSelectableCount)
        }
        if (!bundle.containsKey("album_reach_max_count_str")) {
            val alert = maxCountAlert
            if (alert != null) {
                bundle.putString("album_reach_max_count_str", alert)
            }

        }
        // The put type for each key must match the get call in fromBundle: Long for per-video
        // maximum, total duration and sizes, and Int for the minimum-duration and dimension keys.
        if (!bundle.containsKey("ALBUM_MAX_DURATION_PER_VIDEO")) {
            bundle.putLong("ALBUM_MAX_DURATION_PER_VIDEO", maxDurationPerVideo)
        }
        if (!bundle.containsKey("ALBUM_REACH_MAX_DURATION_PER_VIDEO_STR")) {
            val alert = maxDurationPerVideoAlert
            if (alert != null) {
                bundle.putString("ALBUM_REACH_MAX_DURATION_PER_VIDEO_STR",
                        alert)
            }
        }
        if (!bundle.containsKey("ALBUM_MIN_DURATION_PER_VIDEO")) {
            bundle.putInt("ALBUM_MIN_DURATION_PER_VIDEO", minDurationPerVideo)
        }
        if (!bundle.containsKey("ALBUM_MIN_DURATION_PER_VIDEO_FOR_SHOW")) {
            bundle.putInt("ALBUM_MIN_DURATION_PER_VIDEO_FOR_SHOW", minDurationPerVideoForShow)
        }
        if (!bundle.containsKey("ALBUM_NOT_REACH_MIN_DURATION_PER_VIDEO_STR")) {
            val alert = minDurationPerVideoAlert
            if (alert != null) {
                bundle.putString("ALBUM_NOT_REACH_MIN_DURATION_PER_VIDEO_STR",
                        alert)
            }
        }
        if (!bundle.containsKey("album_max_duration")) {
            bundle.putLong("album_max_duration", maxTotalVideoDuration)
        }
        if (!bundle.containsKey("album_reach_max_duration_str")) {
            val alert = maxTotalVideoDurationAlert
            if (alert != null) {
                bundle.putString("album_reach_max_duration_str", alert)
            }
        }
        if (!bundle.containsKey("album_minimum_size")) {
            bundle.putLong("album_minimum_size", minSize)
        }
        if (!bundle.containsKey("album_max_size")) {
            bundle.putLong("album_max_size", maxSize)
        }
        if (!bundle.containsKey("album_reach_max_size_str")) {
            val alert = maxSizeAlert
            if (alert != null) {
                bundle.putString("album_reach_max_size_str", alert)
            }
        }
        if (!bundle.containsKey("album_reach_min_size_str")) {
            val alert = minSizeAlert
            if (alert != null) {
                bundle.putString("album_reach_min_size_str", alert)
            }
        }
        if (!bundle.containsKey("single_select")) {
            bundle.putBoolean("single_select", singleSelect)
        }
        // The pattern lists are stored as Serializable ArrayLists, and fromBundle casts them back
        // to ArrayList<Pattern>.
        if (!bundle.containsKey("album_allow_pattern")) {
            bundle.putSerializable("album_allow_pattern", allowPatterns)
        }
        if (!bundle.containsKey("album_disallow_pattern")) {
            bundle.putSerializable("album_disallow_pattern", disallowPatterns)
        }
        if (!bundle.containsKey("album_black_file_path")) {
            bundle.putString("album_black_file_path", blackFilePath)
        }
        if (!bundle.containsKey("ALBUM_MASK_UNABLE_ITEM")) {
            bundle.putBoolean("ALBUM_MASK_UNABLE_ITEM", isMaskUnableItem)
        }
        if (!bundle.containsKey("ALBUM_MIN_HEIGHT")) {
            bundle.putInt("ALBUM_MIN_HEIGHT", minHeight)
        }
        if (!bundle.containsKey("ALBUM_MIN_WIDTH")) {
            bundle.putInt("ALBUM_MIN_WIDTH", minWidth)
        }
        if (!bundle.containsKey("ALBUM_MIN_HEIGHT_WIDTH_ALERT")) {
            bundle.putString("ALBUM_MIN_HEIGHT_WIDTH_ALERT", minHeightWidthAlert)
        }
        if (!bundle.containsKey("ALBUM_FETCH_ASSETS_START_TIME")) {
            val startTime = fetchAssetsStartTime
            if (startTime != null) {
                bundle.putLong("ALBUM_FETCH_ASSETS_START_TIME", startTime)
            }
        }
        // Serializes the whole filter list, including the built-in UI limit and pattern filters.
        // fromBundle strips those two kinds and recreates them from the restored fields.
        if (!bundle.containsKey("ALBUM_MIN_SELECTABLE_FILTER")) {
            val selectableFilterList = selectableFilterList
            if (selectableFilterList != null) {
                bundle.putSerializable("ALBUM_MIN_SELECTABLE_FILTER", selectableFilterList)
            }
        }
        if (!bundle.containsKey("ALBUM_BAD_MEDIA_CHECKER")) {
            val badMediaChecker = badMediaChecker
            if (badMediaChecker != null) {
                bundle.putSerializable("ALBUM_BAD_MEDIA_CHECKER", badMediaChecker)
            }
        }
    }

    /**
     * Defaults: 31 items, a minimum video duration of 1000, no upper bound on per-video duration,
     * total duration or size (Long.MAX_VALUE), no minimum size or dimensions, and multi-select.
     * Each setter returns the builder so calls can be chained.
     */
    class Builder {
        internal var maxCount = 31
        internal var maxDurationPerVideo = java.lang.Long.MAX_VALUE
        internal var minDurationPerVideo = 1000
        internal var maxTotalVideoDuration = java.lang.Long.MAX_VALUE
        internal var maxSize = java.lang.Long.MAX_VALUE
        internal var isMaskUnableItem: Boolean = false
        internal var minHeight: Int = 0
        internal var minWidth: Int = 0
        internal var maxCountAlert: String? = null
        internal var maxDurationPerVideoAlert: String? = null
        internal var minDurationPerVideoAlert: String? = null
        internal var minDurationPerVideoForShow: Int = 0
        internal var maxTotalVideoDurationAlert: String? = null
        internal var minSize: Long = 0L
        internal var maxSizeAlert: String? = null
        internal var minSizeAlert: String? = null
        internal var minHeightWidthAlert: String? = null
        internal var singleSelect: Boolean = false
        internal var allowPatterns = ArrayList<Pattern>()
        internal var disallowPatterns = ArrayList<Pattern>()
        internal var blackFilePath: String? = null
        internal var fetchAssetStartTime: Long? = null
        internal var selectableFilterList: MediaFilterList? = null
        /**
         * The default checker delegates to Util.isBadMediaInfo; badMediaChecker() replaces it.
         */
        internal var badMediaChecker : IBadMediaChecker = object : IBadMediaChecker {
            override fun isBadMediaInfo(item: ISelectableData): Boolean {
                return Util.isBadMediaInfo(item)
            }
        }

        /**
         * A null argument is ignored and keeps the earlier value instead of clearing it.
         * maxCountAlert behaves the same way.
         */
        fun blackFilePath(value: String?): Builder {
            if (value != null) {
                this.blackFilePath = value
            }
            return this
        }

        /**
         * Appends to the existing list, so repeated calls accumulate patterns instead of replacing
         * them. disallowPatterns works the same way.
         */
        fun allowPatterns(value: ArrayList<Pattern>): Builder {
            this.allowPatterns.addAll(value)
            return this
        }

        fun disallowPatterns(value: ArrayList<Pattern>): Builder {
            this.disallowPatterns.addAll(value)
            return this
        }

        /**
         * A count of 1 also turns on single-select, but other counts never turn it off. For
         * example, maxCount(1).maxCount(5) leaves singleSelect true, so the built option's
         * maxCount reads 1. A later singleSelect(false) call overrides it.
         */
        fun maxCount(value: Int): Builder {
            this.maxCount = value
            if (value == 1) {
                this.singleSelect = true
            }
            return this
        }

        fun maxCountAlert(value: String?): Builder {
            if (value != null) {
                this.maxCountAlert = value
            }
            return this
        }

        fun maxDurationPerVideo(value: Long): Builder {
            this.maxDurationPerVideo = value
            return this
        }

        fun maxDurationPerVideoAlert(value: String): Builder {
            this.maxDurationPerVideoAlert = value
            return this
        }

        fun minDurationPerVideo(value: Int): Builder {
            this.minDurationPerVideo = value
            return this
        }

        fun minDurationPerVideoForShow(value: Int): Builder {
            this.minDurationPerVideoForShow = value
            return this
        }

        fun minDurationPerVideoAlert(value: String): Builder {
            this.minDurationPerVideoAlert = value
            return this
        }

        fun maxTotalVideoDuration(value: Long): Builder {
            this.maxTotalVideoDuration = value
            return this
        }

        fun maxTotalVideoDurationAlert(value: String): Builder {
            this.maxTotalVideoDurationAlert = value
            return this
        }

        fun minSize(value: Long): Builder {
            this.minSize = value
            return this
        }

        fun maxSize(value: Long): Builder {
            this.maxSize = value
            return this
        }

        fun maxSizeAlert(value: String): Builder {
            this.maxSizeAlert = value
            return this
        }

        fun minSizeAlert(value: String): Builder {
            this.minSizeAlert = value
            return this
        }

        fun singleSelect(value: Boolean): Builder {
            this.singleSelect = value
            return this
        }

        fun isMaskUnableItem(value: Boolean): Builder {
            this.isMaskUnableItem = value
            return this
        }

        fun minHeight(value: Int): Builder {
            this.minHeight = value
            return this
        }

        fun minWidth(value: Int): Builder {
            this.minWidth = value
            return this
        }

        fun minHeightWidthAlert(value: String): Builder {
            this.minHeightWidthAlert = value
            return this
        }

        fun fetchAssetsStartTime(timeMills: Long): Builder {
            fetchAssetStartTime = timeMills
            return this
        }

        /**
         * Creates the list on first use. Each call adds one filter, and all of them sit ahead of
         * the built-in filters that init appends.
         */
        fun selectableFilter(value: IMediaSelectableFilter): Builder {
            if (this.selectableFilterList == null) {
                this.selectableFilterList = MediaFilterList()
            }
            selectableFilterList?.add(value)
            return this
        }

        fun badMediaChecker(value: IBadMediaChecker): Builder {
            this.badMediaChecker = value
            return this
        }

        /**
         * Each call constructs a new option from the builder's current state.
         */
        fun build(): AlbumLimitOption {
            return AlbumLimitOption(this)
        }
    }

    companion object {

        fun builder(): Builder {
            return Builder()
        }

        /**
         * Starts from a default-built option and overwrites only the fields whose keys are
         * present, so missing keys keep the Builder defaults. Assignments to maxSelectableCount
         * and singleSelect go through their setters and reach the existing UI limit filter
         * immediately.
         */
        fun fromBundle(bundle: Bundle): AlbumLimitOption {
            val option = AlbumLimitOption.builder().build()
            if (bundle.containsKey("max_count")) {
                // Unlike Builder.maxCount, a stored count of 1 does not turn on single-select
                // here; that comes only from the single_select key. The alert below is formatted
                // from maxCount before single_select is read, so with max_count 9 the text carries
                // 9. An explicit album_reach_max_count_str read next overrides it.
                option.maxSelectableCount = bundle.getInt("max_count")
                option.maxCountAlert = CommonUtil.string(R.string.ksalbum_album_max_select_count, option.maxCount.toString())
            }
            if (bundle.containsKey("album_reach_max_count_str")) {
                option.maxCountAlert = bundle.getString("album_reach_max_count_str")
            }
            if (bundle.containsKey("ALBUM_MAX_DURATION_PER_VIDEO")) {
                option.maxDurationPerVideo = bundle.getLong("ALBUM_MAX_DURATION_PER_VIDEO")
            }
            if (bundle.containsKey("ALBUM_REACH_MAX_DURATION_PER_VIDEO_STR")) {
                option.maxDurationPerVideoAlert = bundle.getString("ALBUM_REACH_MAX_DURATION_PER_VIDEO_STR")
            }
            if (bundle.containsKey("ALBUM_MIN_DURATION_PER_VIDEO")) {
                option.minDurationPerVideo = bundle.getInt("ALBUM_MIN_DURATION_PER_VIDEO")
            }
            if (bundle.containsKey("ALBUM_MIN_DURATION_PER_VIDEO_FOR_SHOW")) {
                option.minDurationPerVideoForShow = bundle.getInt("ALBUM_MIN_DURATION_PER_VIDEO_FOR_SHOW")
            }
            if (bundle.containsKey("ALBUM_NOT_REACH_MIN_DURATION_PER_VIDEO_STR")) {
                option.minDurationPerVideoAlert = bundle.getString("ALBUM_NOT_REACH_MIN_DURATION_PER_VIDEO_STR")
            }
            if (bundle.containsKey("album_max_duration")) {
                option.maxTotalVideoDuration = bundle.getLong("album_max_duration")
            }
            if (bundle.containsKey("album_reach_max_duration_str")) {
                option.maxTotalVideoDurationAlert = bundle.getString("album_reach_max_duration_str")
            }
            if (bundle.containsKey("album_minimum_size")) {
                option.minSize = bundle.getLong("album_minimum_size")
            }
            if (bundle.containsKey("album_max_size")) {
                option.maxSize = bundle.getLong("album_max_size")
            }
            if (bundle.containsKey("album_reach_max_size_str")) {
                option.maxSizeAlert = bundle.getString("album_reach_max_size_str")
            }
            if (bundle.containsKey("album_reach_min_size_str")) {
                option.minSizeAlert = bundle.getString("album_reach_min_size_str")
            }
            if (bundle.containsKey("album_allow_pattern")) {
                // The casts trust that these keys hold the types toBundle wrote.
                option.allowPatterns = bundle.getSerializable("album_allow_pattern") as ArrayList<Pattern>
            }
            if (bundle.containsKey("album_disallow_pattern")) {
                option.disallowPatterns = bundle.getSerializable("album_disallow_pattern") as ArrayList<Pattern>
            }
            if (bundle.containsKey("album_black_file_path")) {
                option.blackFilePath = bundle.getString("album_black_file_path")
            }
            if (bundle.containsKey("single_select")) {
                // Goes through the setter, so the UI limit filter receives the restored
                // single-select flag before the limits below are copied into it.
                option.singleSelect = bundle.getBoolean("single_select")
            }
            if (bundle.containsKey("ALBUM_MASK_UNABLE_ITEM")) {
                option.isMaskUnableItem = bundle.getBoolean("ALBUM_MASK_UNABLE_ITEM")
            }
            if (bundle.containsKey("ALBUM_MIN_HEIGHT")) {
                option.minHeight = bundle.getInt("ALBUM_MIN_HEIGHT")
            }
            if (bundle.containsKey("ALBUM_MIN_WIDTH")) {
                option.minWidth = bundle.getInt("ALBUM_MIN_WIDTH")
            }
            if (bundle.containsKey("ALBUM_MIN_HEIGHT_WIDTH_ALERT")) {
                option.minHeightWidthAlert = bundle.getString("ALBUM_MIN_HEIGHT_WIDTH_ALERT")
            }
            if (bundle.containsKey("ALBUM_FETCH_ASSETS_START_TIME")) {
                option.fetchAssetsStartTime = bundle.getLong("ALBUM_FETCH_ASSETS_START_TIME")
            }
            if (bundle.containsKey("ALBUM_MIN_SELECTABLE_FILTER")) {
                // Replaces the default list with the deserialized one. That list holds whatever
                // filters were serialized, including the earlier built-in ones that the loop below
                // removes.
                option.selectableFilterList = bundle.getSerializable("ALBUM_MIN_SELECTABLE_FILTER") as MediaFilterList
            }
            if (bundle.containsKey("ALBUM_BAD_MEDIA_CHECKER")) {
                option.badMediaChecker = bundle.getSerializable("ALBUM_BAD_MEDIA_CHECKER") as IBadMediaChecker
            }
            // Drop the built-in filters; they are rebuilt below from the restored limits.
            option.selectableFilterList.getFilters()?.forEach { filter ->
                if (filter is MediaUiLimitFilter || filter is MediaPatternFilter) {
                    option.selectableFilterList.getFilters()?.remove(filter)
                }
            }
            // Reuses the filter created when the default option was built and copies each restored
            // limit and alert into it, so it matches the option's fields before it is added back.
            val filter = option.mediaUiLimitFilter
            filter.setMaxCount(option.maxSelectableCount)
            filter.setMaxCountAlert(option.maxCountAlert)

            filter.setMinDurationPerVideo(option.minDurationPerVideo)
            filter.setMinDurationPerVideoAlert(option.minDurationPerVideoAlert)

            filter.setMaxDurationPerVideo(option.maxDurationPerVideo)
            filter.setMaxDurationPerVideoAlert(option.maxDurationPerVideoAlert)

            filter.setMaxTotalVideoDuration(option.maxTotalVideoDuration)
            filter.setMaxTotalVideoDurationAlert(option.maxTotalVideoDurationAlert)

            filter.setMinSize(option.minSize)
            filter.setMinSizeAlert(option.minSizeAlert)

            filter.setMaxSize(option.maxSize)
            filter.setMaxSizeAlert(option.maxSizeAlert)

            filter.setMinHeight(option.minHeight)
            filter.setMinWidth(option.minWidth)
            filter.setMinHeightWidthAlert(option.minHeightWidthAlert)

            // Re-appends the updated UI limit filter, then a new pattern filter built from the
            // restored start time, black path and pattern lists. The list again ends with the two
            // built-in filters, in the same order as after init.
            option.selectableFilterList.add(option.mediaUiLimitFilter)
            option.selectableFilterList.add(MediaPatternFilter(option.fetchAssetsStartTime, option.blackFilePath, option.disallowPatterns, option.allowPatterns))
            return option
        }
    }


}
