/*
 * Holds the display and text settings of the album picker screen and carries them through an
 * Android Bundle. Callers get an instance from Builder, whose field initializers hold every
 * default; build hands the Builder to a private constructor that copies each field positionally
 * into the mutable properties. toBundle writes each property under a string key but leaves keys
 * the Bundle already holds untouched, and fromBundle starts from a fresh Builder's defaults and
 * overwrites only the properties whose keys are present. The key strings and value types used in
 * toBundle and fromBundle must stay paired, or a round trip silently drops or changes a setting.
 */
package com.velbeno.gifshow.album

import android.os.Bundle
import android.text.TextUtils
import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.album.util.AlbumExperimentUtils
import com.velbeno.gifshow.util.CommonUtil
import com.velbeno.gifshow.base.dip2px

/**
 * Every property stays var so fromBundle can patch a default instance in place. Both constructors
 * are private, so instances come only from Builder.build or fromBundle. Three properties carry
 * names that differ from the Builder fields feeding them (selectContainerShow, assetHeaderText,
 * selectCircleDrawalbe), so renaming either side means editing the secondary constructor as well.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
class AlbumUiOption private constructor(
        var enterToast: String?,
        var enterToastButton: String?,
        var titleEnable: Boolean,
        var customTitle: String?,
        var imageScaleType: Int,
        var backgroundColor: Int,
        var removeCloseButton: Boolean,
        var needMaskFadeEffect: Boolean,
        var titleBarRoundCorner: Boolean,
        var titleBarCornerRadius: Float,
        var selectDescription: String?,
        var showDefaultSelectDescription: Boolean,
        var hideDefDesWhenVideoShow: Boolean,
        var nextStepButtonText: String?,
        var nextStepButtonEmptyToast: String?,
        var nextStepWithNumber: Boolean,
        var nextStepDrawable: Int,
        var showSelectedCount: Boolean,
        var showSelectedDurationIcon: Boolean,
        var showMixDuration: Boolean,
        var recommendMaxDuration: Long,
        var recommendDurationText: String?,
        @AlbumConstants.ERROR_TIP_STYLE
        var errorTipStyle: Int,
        var scrollToPath: String?,
        var selectedDataScrollToCenter: Boolean,
        var listColumnCount: Int,
        var mediaAspectRatio: Float,
        var nextStepWithTotal: Boolean,
        var selectContainerShow: Boolean,
        var showStickySelectBar: Boolean,
        var assetContentPaddingBottom: Int,
        @AlbumConstants.SliderType
        var sliderType: Int?,
        var allTabName: String?,
        var videoTabName: String?,
        var imageTabName: String?,
        var selectedVideoDuration: Long,
        var assetsFooterText: String?,
        var assetHeaderText: String?,
        var tabColor: Int,
        var selectCircleDrawalbe: Int) {

    companion object {
        /**
         * Each call returns a new Builder, so its initializers, including the corner radius and
         * the sticky bar default, run again on every call.
         */
        fun builder() = Builder()

        /**
         * Reads back what toBundle wrote. A property whose key is absent keeps the Builder
         * default, so a Bundle holding only album_list_column_count yields a default instance with
         * just that count replaced. Every branch checks containsKey first, so the fallback passed
         * to a getter takes effect only when the stored entry is null or has another type.
         */
        fun fromBundle(bundle: Bundle): AlbumUiOption {
            // Going through the Builder means this path also reads AlbumSdkInner.appContext and
            // AlbumExperimentUtils for the corner radius and sticky bar defaults.
            val result: AlbumUiOption = AlbumUiOption.builder().build()
            if (bundle.containsKey("album_enter_toast_str")) {
                // toBundle stores a null enterToast as a null entry; the key is then present, and
                // this getter returns the fallback given here instead of null.
                result.enterToast = bundle.getString("album_enter_toast_str", "")
            }

            if (bundle.containsKey("album_enter_toast_button_str")) {
                result.enterToastButton = bundle.getString("album_enter_toast_button_str", "")
            }

            if (bundle.containsKey("album_enable_select_directory")) {
                result.titleEnable = bundle.getBoolean("album_enable_select_directory", true)
            }

            if (bundle.containsKey("album_title_text")) {
                // No fallback, so a stored null sets customTitle to null. titleEnable is read from
                // its own key and is not switched off here, unlike Builder.customTitle.
                result.customTitle = bundle.getString("album_title_text")
            }

            if (bundle.containsKey("album_scale_type")) {
                result.imageScaleType = bundle.getInt("album_scale_type", 0)
            }

            if (bundle.containsKey("content_view_background_color")) {
                // The fallback matches the Builder default -1. toBundle leaves this key out when
                // backgroundColor is -1, so an unset color comes back as -1 after a round trip.
                result.backgroundColor = bundle.getInt("content_view_background_color", -1)
            }

            if (bundle.containsKey("album_title_bar_remove_close_icon")) {
                result.removeCloseButton = bundle.getBoolean("album_title_bar_remove_close_icon")
            }

            if (bundle.containsKey("album_mask_fadeinout")) {
                result.needMaskFadeEffect = bundle.getBoolean("album_mask_fadeinout")
            }

            if (bundle.containsKey("album_title_bar_round_corner")) {
                result.titleBarRoundCorner = bundle.getBoolean("album_title_bar_round_corner", true)
            }

            if (bundle.containsKey("album_title_bar_corner_radius")) {
                result.titleBarCornerRadius = bundle.getFloat("album_title_bar_corner_radius", 0f)
            }

            // Keys mix lower-case and upper-case spellings; each must match the string used in
            // toBundle character for character, or the value never comes back.
            if (bundle.containsKey("album_des_str")) {
                result.selectDescription = bundle.getString("album_des_str")
            }

            if (bundle.containsKey("ALBUM_SHOW_DEFAULT_DES_STR")) {
                result.showDefaultSelectDescription = bundle.getBoolean("ALBUM_SHOW_DEFAULT_DES_STR", true)
            }

            if (bundle.containsKey("album_next_des_str")) {
                // For a null nextStepButtonText toBundle writes a null entry, which this getter
                // replaces with the R.string.ksalbum_next text, so a round trip turns null into
                // that string.
                result.nextStepButtonText = bundle.getString("album_next_des_str",
                        CommonUtil.string(R.string.ksalbum_next))
            }

            if (bundle.containsKey("album_next_empty_toast_str")) {
                // Works like the button text above: a null entry reads back as the
                // R.string.album_no_selected_tip text.
                result.nextStepButtonEmptyToast = bundle.getString("album_next_empty_toast_str",
                        CommonUtil.string(R.string.album_no_selected_tip))
            }

            if (bundle.containsKey("album_next_text_with_number")) {
                result.nextStepWithNumber = bundle.getBoolean("album_next_text_with_number", true)
            }

            if (bundle.containsKey("album_next_step_drawable")) {
                // getInt without a fallback gives 0 when the stored entry is null or not an Int,
                // not the Builder default -1.
                result.nextStepDrawable = bundle.getInt("album_next_step_drawable")
            }

            if (bundle.containsKey("album_show_selected_count")) {
                result.showSelectedCount = bundle.getBoolean("album_show_selected_count")
            }

            if (bundle.containsKey("ALBUM_SHOW_SELECTED_TOTAL_DURATION_WITH_ICON")) {
                result.showSelectedDurationIcon = bundle.getBoolean("ALBUM_SHOW_SELECTED_TOTAL_DURATION_WITH_ICON", true)
            }

            if (bundle.containsKey("ALBUM_SHOW_PICTURE_DURATION")) {
                result.showMixDuration = bundle.getBoolean("ALBUM_SHOW_PICTURE_DURATION", true)
            }

            if (bundle.containsKey("ALBUM_RECOMMEND_MAX_DURATION")) {
                // getLong without a fallback gives 0L for a null or non-Long entry, while the
                // Builder default is -1.
                result.recommendMaxDuration = bundle.getLong("ALBUM_RECOMMEND_MAX_DURATION")
            }

            if (bundle.containsKey("ALBUM_RECOMMEND_DURATION_STR")) {
                result.recommendDurationText = bundle.getString("ALBUM_RECOMMEND_DURATION_STR")
            }

            if (bundle.containsKey("ALBUM_ERROR_TIP_STYLE")) {
                // The fallback matches the Builder default ERROR_TIP_TOAST; the stored Int is
                // taken as is, with no check against the ERROR_TIP_STYLE values.
                result.errorTipStyle = bundle.getInt("ALBUM_ERROR_TIP_STYLE", AlbumConstants.ERROR_TIP_STYLE.ERROR_TIP_TOAST)
            }

            if (bundle.containsKey("album_scroll_to_path")) {
                result.scrollToPath = bundle.getString("album_scroll_to_path")
            }

            if (bundle.containsKey("album_selected_data_scroll_to_center")) {
                result.selectedDataScrollToCenter = bundle.getBoolean("album_selected_data_scroll_to_center")
            }

            if (bundle.containsKey("album_list_column_count")) {
                // listColumnCount and mediaAspectRatio are copied as stored, with no range check
                // here.
                result.listColumnCount = bundle.getInt("album_list_column_count")
            }

            if (bundle.containsKey("media_aspect_ratio")) {
                result.mediaAspectRatio = bundle.getFloat("media_aspect_ratio")
            }

            if (bundle.containsKey("album_next_step_with_total")) {
                result.nextStepWithTotal = bundle.getBoolean("album_next_step_with_total")
            }

            if (bundle.containsKey("ALBUM_SELECT_CONTAINER_SHOW")) {
                // This key feeds selectContainerShow, which the Builder fills from its
                // showSelectContainer field.
                result.selectContainerShow = bundle.getBoolean("ALBUM_SELECT_CONTAINER_SHOW")
            }

            if (bundle.containsKey("ALBUM_STICKY_SELECT_BAR")) {
                result.showStickySelectBar = bundle.getBoolean("ALBUM_STICKY_SELECT_BAR")
            }

            if (bundle.containsKey("ALBUM_HIDE_DEF_SEC_WHEN_VIDEO_SHOW")) {
                // The key spells SEC where the property says Des; toBundle uses the same key, so
                // both must change together.
                result.hideDefDesWhenVideoShow = bundle.getBoolean("ALBUM_HIDE_DEF_SEC_WHEN_VIDEO_SHOW")
            }

            if (bundle.containsKey("ALBUM_SELECTED_VIDEO_DURATION")) {
                // A null or non-Long entry gives 0L here, which is also the Builder default.
                result.selectedVideoDuration = bundle.getLong("ALBUM_SELECTED_VIDEO_DURATION")
            }
            if (bundle.containsKey("ALBUM_CONTENT_PADDING_BOTTOM")) {
                result.assetContentPaddingBottom = bundle.getInt("ALBUM_CONTENT_PADDING_BOTTOM")
            }
            if (bundle.containsKey("ALBUM_SLIDER_TYPE_KEY")) {
                // toBundle writes this key only when sliderType is non-null, so an absent key
                // leaves sliderType null, its Builder default.
                result.sliderType = bundle.getInt("ALBUM_SLIDER_TYPE_KEY")
            }

            if (bundle.containsKey("ALBUM_ALL_TAB_NAME")) {
                result.allTabName = bundle.getString("ALBUM_ALL_TAB_NAME")
            }

            if (bundle.containsKey("ALBUM_VIDEO_TAB_NAME")) {
                result.videoTabName = bundle.getString("ALBUM_VIDEO_TAB_NAME")
            }

            if (bundle.containsKey("ALBUM_IMAGE_TAB_NAME")) {
                result.imageTabName = bundle.getString("ALBUM_IMAGE_TAB_NAME")
            }

            if (bundle.containsKey("ALBUM_SHOW_ASSET_FOOTER")) {
                // The footer and header texts have no fallback, so a stored null clears them.
                result.assetsFooterText = bundle.getString("ALBUM_SHOW_ASSET_FOOTER")
            }

            if (bundle.containsKey("ALBUM_SHOW_ASSET_HEADER")) {
                result.assetHeaderText = bundle.getString("ALBUM_SHOW_ASSET_HEADER")
            }

            if (bundle.containsKey("ALBUM_TAB_COLOR")) {
                result.tabColor = bundle.getInt("ALBUM_TAB_COLOR")
            }

            if (bundle.containsKey("ALBUM_SELECT_CIRCLE_DRAWABLE")) {
                // Stored into selectCircleDrawalbe, whose spelling differs from the Builder field
                // selectCircleDrawable.
                result.selectCircleDrawalbe = bundle.getInt("ALBUM_SELECT_CIRCLE_DRAWABLE")
            }

            return result
        }
    }

    // Arguments are positional and must follow the primary constructor's parameter order. Long
    // runs of neighbours share a type (several Booleans, several String?), so swapping two of them
    // still compiles and silently sends a setting to the wrong property.
    private constructor(builder: Builder) : this(
            builder.enterToast,
            builder.enterToastButton,
            builder.titleEnable,
            builder.customTitle,
            builder.imageScaleType,
            builder.backgroundColor,
            builder.removeCloseButton,
            builder.needMaskFadeEffect,
            builder.titleBarRoundCorner,
            builder.titleBarCornerRadius,
            builder.selectDescription,
            builder.showDefaultSelectDescription,
            builder.hideDefDesWhenVideoShow,
            builder.nextStepButtonText,
            builder.nextStepButtonEmptyToast,
            builder.nextStepWithNumber,
            builder.nextStepDrawable,
            builder.showSelectedCount,
            builder.showSelectedDurationIcon,
            builder.showMixDuration,
            builder.recommendMaxDuration,
            builder.recommendDurationText,
            builder.errorTipStyle,
            builder.scrollToPath,
            builder.selectedDataScrollToCenter,
            builder.listColumnCount,
            builder.mediaAspectRatio,
            builder.nextStepWithTotal,
            builder.showSelectContainer,
            builder.showStickySelectBar,
            builder.assetContentPaddingBottom,
            builder.sliderType,
            builder.allTabName,
            builder.videoTabName,
            builder.imageTabName,
            builder.selectedVideoDuration,
            builder.assetsFooterText,
            builder.assetsHeaderText,
            builder.tabColor,
            builder.selectCircleDrawable
    )

    // Each setter stores its value and returns this for chaining; the fields are internal, so code
    // outside this module can only set them through these methods. Setters apply in call order and
    // the last call for a field wins, except where a setter ignores null or changes another field.
    class Builder {
        internal var enterToast: String? = null
        internal var enterToastButton: String? = null
        internal var titleEnable = true
        internal var customTitle: String? = null
        internal var imageScaleType = 0
        // -1 means no color set; toBundle leaves the key out in that case.
        internal var backgroundColor = -1
        internal var removeCloseButton = false
        internal var needMaskFadeEffect = false
        internal var titleBarRoundCorner = true
        // Computed by dip2px from 20 with AlbumSdkInner.appContext each time a Builder is created,
        // then stored as Float.
        internal var titleBarCornerRadius = dip2px(AlbumSdkInner.appContext, 20).toFloat()
        internal var selectDescription: String? = null
        internal var showDefaultSelectDescription = true
        internal var hideDefDesWhenVideoShow = true
        internal var nextStepButtonText: String? = null
        internal var nextStepButtonEmptyToast: String? = null
        internal var nextStepWithNumber = true // 底部按钮是否展示已选数量
        // -1 default; unlike backgroundColor, toBundle writes this value even when it is -1.
        internal var nextStepDrawable = -1
        internal var showSelectedCount = false
        // 底部按钮是否展示总时长
        internal var showSelectedDurationIcon = true
        // 混选模式中的图片是否展示载入时长
        internal var showMixDuration = true
        // -1 default; written to the Bundle unconditionally.
        internal var recommendMaxDuration: Long = -1
        internal var recommendDurationText: String? = null
        @AlbumConstants.ERROR_TIP_STYLE
        internal var errorTipStyle = AlbumConstants.ERROR_TIP_STYLE.ERROR_TIP_TOAST
        internal var scrollToPath: String? = null
        internal var selectedDataScrollToCenter = false
        // Default taken from AlbumConstants; listColumnCount overrides it with no range check.
        internal var listColumnCount = AlbumConstants.DEFAULT_LIST_COLUMN_COUNT
        internal var mediaAspectRatio = 1.0f // 1:1
        internal var nextStepWithTotal = false
        internal var showSelectContainer = true
        // Read once from AlbumExperimentUtils.isNextButtonAlwaysShow when the Builder is created;
        // a later showStickySelectBar call overrides it.
        internal var showStickySelectBar = AlbumExperimentUtils.isNextButtonAlwaysShow()
        internal var selectedVideoDuration = 0L
        internal var assetContentPaddingBottom = 0
        @AlbumConstants.SliderType
        internal var sliderType: Int? = null
        internal var allTabName: String? = null
        internal var videoTabName: String? = null
        internal var imageTabName: String? = null
        internal var assetsFooterText: String? = null
        // Copied into the property assetHeaderText, spelled without the s.
        internal var assetsHeaderText: String? = null
        // -1 default, which toBundle writes like any other value.
        internal var tabColor: Int = -1
        internal var selectCircleDrawable: Int = -1

        fun backgroundColor(value: Int): Builder {
            backgroundColor = value
            return this
        }

        fun errorTipStyle(value: Int): Builder {
            errorTipStyle = value
            return this
        }

        fun recommendDurationText(value: String?): Builder {
            recommendDurationText = value;
            return this;
        }

        fun recommendMaxDuration(value: Long): Builder {
            recommendMaxDuration = value;
            return this;
        }

        fun showMixDuration(value: Boolean): Builder {
            showMixDuration = value
            return this
        }

        fun showSelectedDurationIcon(value: Boolean): Builder {
            showSelectedDurationIcon = value;
            return this;
        }

        fun showSelectedCount(value: Boolean): Builder {
            showSelectedCount = value;
            return this;
        }

        fun nextStepWithNumber(value: Boolean): Builder {
            nextStepWithNumber = value;
            return this;
        }

        fun nextStepDrawable(value: Int): Builder {
            nextStepDrawable = value;
            return this;
        }

        // A null argument is ignored rather than stored, so this cannot clear a text set by an
        // earlier call; the field is null only when never set.
        fun nextStepButtonText(value: String?): Builder {
            if (value != null) {
                nextStepButtonText = value
            }
            return this
        }

        // Null is ignored here too, keeping any earlier toast text.
        fun nextStepButtonEmptyToast(value: String?): Builder {
            if (value != null) {
                nextStepButtonEmptyToast = value
            }
            return this
        }

        fun selectDescription(value: String?): Builder {
            selectDescription = value
            return this
        }

        fun showDefaultSelectDescription(value: Boolean): Builder {
            showDefaultSelectDescription = value
            return this
        }

        fun hideDefDesWhenVideoShow(value: Boolean): Builder {
            hideDefDesWhenVideoShow = value
            return this
        }

        fun titleBarRoundCorner(value: Boolean): Builder {
            titleBarRoundCorner = value
            return this
        }

        fun titleBarCornerRadius(value: Float): Builder {
            titleBarCornerRadius = value
            return this
        }

        fun enterToast(value: String?): Builder {
            enterToast = value
            return this
        }

        fun enterToastButton(value: String?): Builder {
            enterToastButton = value
            return this
        }

        fun titleEnable(value: Boolean): Builder {
            titleEnable = value
            return this
        }

        // A non-empty title also calls titleEnable(false); null or empty leaves titleEnable as it
        // was. Order matters: customTitle("X") followed by titleEnable(true) ends with titleEnable
        // true, while titleEnable(true) followed by customTitle("X") ends with it false.
        fun customTitle(value: String?): Builder {
            customTitle = value
            if (!TextUtils.isEmpty(value)) {
                titleEnable(false)
            }
            return this
        }

        fun imageScaleType(value: Int): Builder {
            imageScaleType = value
            return this
        }

        fun removeCloseButton(value: Boolean): Builder {
            removeCloseButton = value
            return this
        }

        fun needMaskFadeEffect(value: Boolean): Builder {
            needMaskFadeEffect = value
            return this
        }

        fun selectedDataScrollToCenter(value: Boolean): Builder {
            selectedDataScrollToCenter = value
            return this
        }

        fun nextStepWithTotal(value: Boolean): Builder {
            nextStepWithTotal = value
            return this
        }

        fun scrollToPath(value: String?): Builder {
            scrollToPath = value
            return this
        }

        fun listColumnCount(value: Int): Builder {
            listColumnCount = value
            return this
        }

        fun mediaAspectRatio(value: Float): Builder {
            mediaAspectRatio = value
            return this
        }

        fun showSelectContainer(value: Boolean): Builder {
            showSelectContainer = value
            return this
        }

        fun showStickySelectBar(value: Boolean): Builder {
            showStickySelectBar = value
            return this
        }

        fun selectedVideoDuration(value: Long): Builder {
            selectedVideoDuration = value
            return this
        }

        fun assetContentPaddingBottom(value: Int): Builder {
            assetContentPaddingBottom = value
            return this
        }

        // Takes a non-null Int, so once set, the field cannot be reset to null through the
        // Builder.
        fun sliderType(@AlbumConstants.SliderType value: Int): Builder {
            sliderType = value
            return this
        }

        // All three names are assigned together, so customTabNames(allTab = "All") also resets
        // videoTabName and imageTabName to null.
        fun customTabNames(allTab: String? = null, videoTab: String? = null, imageTab: String? = null): Builder {
            allTabName = allTab
            videoTabName = videoTab
            imageTabName = imageTab
            return this
        }

        // The parameter is non-null though the field is nullable; the field is null only when this
        // setter is never called.
        fun assetsFooterText(text: String): Builder {
            assetsFooterText = text
            return this
        }

        fun assetsHeaderText(text: String): Builder {
            assetsHeaderText = text
            return this
        }

        fun tabColor(color: Int): Builder {
            tabColor = color
            return this
        }

        fun selectCircleDrawable(drawable: Int): Builder {
            selectCircleDrawable = drawable
            return this
        }

        // Each property is assigned at construction, so later changes to the Builder do not alter
        // an instance already built, and the Builder can be reused for further builds.
        fun build() = AlbumUiOption(this)
    }


    // Writes only keys missing from the Bundle, so entries the caller placed first win: if the
    // Bundle already holds album_list_column_count = 3 and listColumnCount is 4, it keeps 3.
    // Calling toBundle twice with different options keeps the first one's values. Null String
    // properties are stored as null entries, which still make containsKey true when fromBundle
    // reads them.
    fun toBundle(bundle: Bundle) {
        if (!bundle.containsKey("album_enter_toast_str")) {
            bundle.putString("album_enter_toast_str", enterToast)
        }

        if (!bundle.containsKey("album_enter_toast_button_str")) {
            bundle.putString("album_enter_toast_button_str", enterToastButton)
        }

        if (!bundle.containsKey("album_enable_select_directory")) {
            bundle.putBoolean("album_enable_select_directory", titleEnable)
        }

        if (!bundle.containsKey("album_title_text")) {
            bundle.putString("album_title_text", customTitle)
        }

        if (!bundle.containsKey("album_scale_type")) {
            bundle.putInt("album_scale_type", imageScaleType)
        }

        if (!bundle.containsKey("content_view_background_color")) {
            // The inner check leaves the key absent for -1, so fromBundle keeps its default; any
            // other Int, 0 included, is written.
            if (backgroundColor != -1) {
                bundle.putInt("content_view_background_color", backgroundColor)
            }
        }

        if (!bundle.containsKey("album_title_bar_remove_close_icon")) {
            bundle.putBoolean("album_title_bar_remove_close_icon", removeCloseButton)
        }

        if (!bundle.containsKey("album_mask_fadeinout")) {
            bundle.putBoolean("album_mask_fadeinout", needMaskFadeEffect)
        }

        if (!bundle.containsKey("album_title_bar_round_corner")) {
            bundle.putBoolean("album_title_bar_round_corner", titleBarRoundCorner)
        }

        if (!bundle.containsKey("album_title_bar_corner_radius")) {
            bundle.putFloat("album_title_bar_corner_radius", titleBarCornerRadius)
        }

        if (!bundle.containsKey("album_des_str")) {
            bundle.putString("album_des_str", selectDescription)
        }

        if (!bundle.containsKey("ALBUM_SHOW_DEFAULT_DES_STR")) {
            bundle.putBoolean("ALBUM_SHOW_DEFAULT_DES_STR", showDefaultSelectDescription)
        }

        if (!bundle.containsKey("album_next_des_str")) {
            // A null text is stored as a null entry, which fromBundle turns into the resource
            // default.
            bundle.putString("album_next_des_str", nextStepButtonText)
        }

        if (!bundle.containsKey("album_next_empty_toast_str")) {
            bundle.putString("album_next_empty_toast_str", nextStepButtonEmptyToast)
        }

        if (!bundle.containsKey("album_next_text_with_number")) {
            bundle.putBoolean("album_next_text_with_number", nextStepWithNumber)
        }

        if (!bundle.containsKey("album_next_step_drawable")) {
            // Written even when -1; fromBundle reads it back with getInt, which returns the stored
            // -1.
            bundle.putInt("album_next_step_drawable", nextStepDrawable)
        }

        if (!bundle.containsKey("album_show_selected_count")) {
            bundle.putBoolean("album_show_selected_count", showSelectedCount)
        }

        if (!bundle.containsKey("ALBUM_SHOW_SELECTED_TOTAL_DURATION_WITH_ICON")) {
            bundle.putBoolean("ALBUM_SHOW_SELECTED_TOTAL_DURATION_WITH_ICON", showSelectedDurationIcon)
        }

        if (!bundle.containsKey("ALBUM_SHOW_PICTURE_DURATION")) {
            bundle.putBoolean("ALBUM_SHOW_PICTURE_DURATION", showMixDuration)
        }

        if (!bundle.containsKey("ALBUM_RECOMMEND_MAX_DURATION")) {
            bundle.putLong("ALBUM_RECOMMEND_MAX_DURATION", recommendMaxDuration)
        }

        if (!bundle.containsKey("ALBUM_RECOMMEND_DURATION_STR")) {
            bundle.putString("ALBUM_RECOMMEND_DURATION_STR", recommendDurationText)
        }

        if (!bundle.containsKey("ALBUM_ERROR_TIP_STYLE")) {
            // Written as a plain Int; the ERROR_TIP_STYLE annotation does not travel with the
            // value.
            bundle.putInt("ALBUM_ERROR_TIP_STYLE", errorTipStyle)
        }

        if (!bundle.containsKey("album_scroll_to_path")) {
            bundle.putString("album_scroll_to_path", scrollToPath)
        }

        if (!bundle.containsKey("album_selected_data_scroll_to_center")) {
            bundle.putBoolean("album_selected_data_scroll_to_center", selectedDataScrollToCenter)
        }

        if (!bundle.containsKey("album_list_column_count")) {
            bundle.putInt("album_list_column_count", listColumnCount)
        }

        if (!bundle.containsKey("media_aspect_ratio")) {
            bundle.putFloat("media_aspect_ratio", mediaAspectRatio)
        }

        if (!bundle.containsKey("album_next_step_with_total")) {
            bundle.putBoolean("album_next_step_with_total", nextStepWithTotal)
        }

        if (!bundle.containsKey("ALBUM_SELECT_CONTAINER_SHOW")) {
            // selectContainerShow goes under the key that fromBundle reads back into the same
            // property.
            bundle.putBoolean("ALBUM_SELECT_CONTAINER_SHOW", selectContainerShow)
        }

        if (!bundle.containsKey("ALBUM_STICKY_SELECT_BAR")) {
            bundle.putBoolean("ALBUM_STICKY_SELECT_BAR", showStickySelectBar)
        }

        if (!bundle.containsKey("ALBUM_HIDE_DEF_SEC_WHEN_VIDEO_SHOW")) {
            bundle.putBoolean("ALBUM_HIDE_DEF_SEC_WHEN_VIDEO_SHOW", hideDefDesWhenVideoShow)
        }

        if (!bundle.containsKey("ALBUM_SELECTED_VIDEO_DURATION")) {
            bundle.putLong("ALBUM_SELECTED_VIDEO_DURATION", selectedVideoDuration)
        }

        if (!bundle.containsKey("ALBUM_CONTENT_PADDING_BOTTOM")) {
            bundle.putInt("ALBUM_CONTENT_PADDING_BOTTOM", assetContentPaddingBottom)
        }

        if (!bundle.containsKey("ALBUM_SLIDER_TYPE_KEY")) {
            // A null sliderType writes nothing, so the key stays free for a caller or a later call
            // to fill.
            sliderType?.let {
                bundle.putInt("ALBUM_SLIDER_TYPE_KEY", it)
            }
        }

        if (!bundle.containsKey("ALBUM_ALL_TAB_NAME")) {
            bundle.putString("ALBUM_ALL_TAB_NAME", allTabName)
        }

        if (!bundle.containsKey("ALBUM_VIDEO_TAB_NAME")) {
            bundle.putString("ALBUM_VIDEO_TAB_NAME", videoTabName)
        }

        if (!bundle.containsKey("ALBUM_IMAGE_TAB_NAME")) {
            bundle.putString("ALBUM_IMAGE_TAB_NAME", imageTabName)
        }

        if (!bundle.containsKey("ALBUM_SHOW_ASSET_FOOTER")) {
            bundle.putString("ALBUM_SHOW_ASSET_FOOTER", assetsFooterText)
        }

        if (!bundle.containsKey("ALBUM_SHOW_ASSET_HEADER")) {
            // Written from assetHeaderText under ALBUM_SHOW_ASSET_HEADER, the key fromBundle reads
            // into the same property.
            bundle.putString("ALBUM_SHOW_ASSET_HEADER", assetHeaderText)
        }

        if (!bundle.containsKey("ALBUM_TAB_COLOR")) {
            bundle.putInt("ALBUM_TAB_COLOR", tabColor)
        }

        if (!bundle.containsKey("ALBUM_SELECT_CIRCLE_DRAWABLE")) {
            // Written even when -1, so fromBundle always finds this key after a toBundle call on
            // an empty Bundle.
            bundle.putInt("ALBUM_SELECT_CIRCLE_DRAWABLE", selectCircleDrawalbe)
        }
    }

}
