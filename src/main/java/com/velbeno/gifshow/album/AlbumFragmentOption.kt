/*
 * Carries the album screen's settings (default tab, visible tabs, preselected media, capture and
 * permission-dialog switches and a few tags), built through a chained Builder and passed across a
 * Bundle under fixed string keys. Builder fields start at defaults, and build copies them into the
 * option's mutable properties. fromBundle starts from a default-built option and overwrites only
 * the properties whose key is present. toBundle writes only the keys the target Bundle does not
 * already hold, so values already in the Bundle win over the option's own.
 */
package com.velbeno.gifshow.album

import android.os.Bundle
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.models.QMedia

class AlbumFragmentOption private constructor(

        // 指定默认选中的tab
        @AlbumConstants.AlbumMediaType
        var defaultTab: Int,

        // 显示哪些tab
        var tabList: IntArray?,


        // 默认的数据
        var selectedList: ArrayList<QMedia>?,

        // 视频场景：隐藏拍摄按钮
        // 图片场景：显示拍摄按钮
        @Deprecated("Do not get it directly! Use AlbumOptionHolder.enableTakePhoto() instead!")
        var takePhoto: Boolean,

        var taskId: String?,

        // 预留部分，用于后续视频编辑统计使用
        // 相册入口：normal（首页）、story（快拍）、message（会话）
        var entranceType: String?,

        // 是否从外部预加载了数据
        var preloadFragmnet: Boolean,

        // 单选场景时，是否使用SdkWay获取maxDuration
        var maxDurationUseSdk: Boolean,
        var nestFragment: Boolean,
        var hideSingleTab: Boolean,
        var enableMultiSelect: Boolean,
        var showPermissionDialog: Boolean,
        var permissionDialogContent: Int,
        var stayCurPositionAfterReload: Boolean,
        var delaySmartAlbum: Boolean,
        var cameraType: String?
) {
    /**
     * Copies builder values by reference, so the built option shares the builder's selectedList
     * and tabList objects.
     */
    private constructor(builder: Builder) : this(
            builder.defaultTab,
            builder.tabList,
            builder.selectedList,
            builder.takePhoto,
            builder.taskId,
            builder.entranceType,
            builder.preloadFragmnet,
            builder.maxDurationUseSdk,
            builder.nestFragment,
            builder.hideSingleTab,
            builder.enableMultiSelect,
            builder.showPermissionDialog,
            builder.permissionDialogContent,
            builder.stayCurPositionAfterReload,
            builder.delaySmartAlbum,
            builder.cameraType
    )

    companion object {
        fun builder() = Builder()


        fun fromBundle(bundle: Bundle): AlbumFragmentOption {
            // Builder defaults apply to every key the bundle lacks; for example, hideSingleTab
            // stays true and permissionDialogContent stays the default string resource id.
            val option = AlbumFragmentOption.builder().build()
            if (bundle.containsKey("default_select_tab")) {
                option.defaultTab = bundle.getInt("default_select_tab")
            }
            if (bundle.containsKey("album_tab_list")) {
                // A key present with a null array falls back to IMAGE_AND_VIDEO_TABS, not the
                // Builder's ALL_TABS, and toBundle produces this case when tabList is null.
                option.tabList = bundle.getIntArray("album_tab_list") ?: AlbumConstants.IMAGE_AND_VIDEO_TABS
            }
            if (bundle.containsKey("album_selected_data")) {
                // The safe cast yields null when the stored value is not an ArrayList, replacing
                // the default empty list with null; element types are not checked because of
                // generic erasure.
                option.selectedList = bundle.getSerializable("album_selected_data") as? ArrayList<QMedia>
            }
            if (bundle.containsKey("album_enable_take_photo")) {
                option.takePhoto = bundle.getBoolean("album_enable_take_photo")
            }
            if (bundle.containsKey("photo_task_id")) {
                // Present keys are applied even when their value is null, so a stored null clears
                // taskId.
                option.taskId = bundle.getString("photo_task_id")
            }
            if (bundle.containsKey("album_entrance_type")) {
                option.entranceType = bundle.getString("album_entrance_type")
            }
            if (bundle.containsKey("album_load_data_from_outside")) {
                option.preloadFragmnet = bundle.getBoolean("album_load_data_from_outside")
            }
            if (bundle.containsKey("album_max_duration_sdk_way")) {
                option.maxDurationUseSdk = bundle.getBoolean("album_max_duration_sdk_way")
            }
            if (bundle.containsKey("album_nest_fragment")) {
                option.nestFragment = bundle.getBoolean("album_nest_fragment")
            }
            if (bundle.containsKey("album_hide_single_tab")) {
                option.hideSingleTab = bundle.getBoolean("album_hide_single_tab")
            }
            if (bundle.containsKey("album_enable_multi_select")) {
                option.enableMultiSelect = bundle.getBoolean("album_enable_multi_select")
            }
            if (bundle.containsKey("album_show_permission_dialog")) {
                option.showPermissionDialog = bundle.getBoolean("album_show_permission_dialog")
            }
            if (bundle.containsKey("album_permission_dialog_content")) {
                option.permissionDialogContent = bundle.getInt("album_permission_dialog_content")
            }
            // These upper-case keys must match the ones toBundle writes character for character,
            // or the property silently keeps its default.
            if (bundle.containsKey("ALBUM_STAY_CUR_POSITION_AFTER_RELOAD")) {
                option.stayCurPositionAfterReload = bundle.getBoolean("ALBUM_STAY_CUR_POSITION_AFTER_RELOAD")
            }
            if (bundle.containsKey("DELAY_SMART_ALBUM_KEY")) {
                option.delaySmartAlbum = bundle.getBoolean("DELAY_SMART_ALBUM_KEY")
            }
            if (bundle.containsKey("ALBUM_CAMERA_TYPE")) {
                option.cameraType = bundle.getString("ALBUM_CAMERA_TYPE")
            }
            return option
        }
    }

    fun toBundle(bundle: Bundle) {
        // Each write is skipped when the key already exists, so a caller that pre-filled a key
        // keeps its value; for example, a bundle already holding default_select_tab keeps that int
        // whatever defaultTab is.
        if (!bundle.containsKey("default_select_tab")) {
            bundle.putInt("default_select_tab", defaultTab)
        }
        if (!bundle.containsKey("album_tab_list")) {
            // A null tabList is stored as a null entry, which still makes the key present for
            // fromBundle.
            bundle.putIntArray("album_tab_list", tabList)
        }
        if (!bundle.containsKey("album_selected_data")) {
            // Stored through putSerializable since ArrayList is Serializable, and a null list is
            // stored as a null entry.
            bundle.putSerializable("album_selected_data", selectedList)
        }
        if (!bundle.containsKey("album_enable_take_photo")) {
            bundle.putBoolean("album_enable_take_photo", takePhoto)
        }
        if (!bundle.containsKey("photo_task_id")) {
            bundle.putString("photo_task_id", taskId)
        }
        if (!bundle.containsKey("album_entrance_type")) {
            bundle.putString("album_entrance_type", entranceType)
        }
        if (!bundle.containsKey("album_load_data_from_outside")) {
            bundle.putBoolean("album_load_data_from_outside", preloadFragmnet)
        }
        if (!bundle.containsKey("album_max_duration_sdk_way")) {
            bundle.putBoolean("album_max_duration_sdk_way", maxDurationUseSdk)
        }
        if (!bundle.containsKey("album_nest_fragment")) {
            bundle.putBoolean("album_nest_fragment", nestFragment)
        }
        if (!bundle.containsKey("album_hide_single_tab")) {
            bundle.putBoolean("album_hide_single_tab", hideSingleTab)
        }
        if (!bundle.containsKey("album_enable_multi_select")) {
            bundle.putBoolean("album_enable_multi_select", enableMultiSelect)
        }
        if (!bundle.containsKey("album_show_permission_dialog")) {
            bundle.putBoolean("album_show_permission_dialog", showPermissionDialog)
        }
        if (!bundle.containsKey("album_permission_dialog_content")) {
            bundle.putInt("album_permission_dialog_content", permissionDialogContent)
        }
        if (!bundle.containsKey("ALBUM_STAY_CUR_POSITION_AFTER_RELOAD")) {
            bundle.putBoolean("ALBUM_STAY_CUR_POSITION_AFTER_RELOAD", stayCurPositionAfterReload)
        }
        if (!bundle.containsKey("DELAY_SMART_ALBUM_KEY")) {
            bundle.putBoolean("DELAY_SMART_ALBUM_KEY", delaySmartAlbum)
        }
        if (!bundle.containsKey("ALBUM_CAMERA_TYPE")) {
            bundle.putString("ALBUM_CAMERA_TYPE", cameraType)
        }
    }

    /**
     * Holds defaults for every option, and each setter returns this for chaining. build can be
     * called any number of times, and each result shares the same list and array objects.
     */
    class Builder {

        @AlbumConstants.AlbumMediaType
        internal var defaultTab = AlbumConstants.ALL_TYPE

        internal var tabList: IntArray = AlbumConstants.ALL_TABS

        /**
         * A fresh empty list per Builder, so a built option never starts with a null selectedList
         * unless fromBundle sets one.
         */
        internal var selectedList = ArrayList<QMedia>()

        internal var takePhoto: Boolean = false

        internal var taskId: String? = null

        internal var entranceType: String? = null

        internal var preloadFragmnet: Boolean = false

        internal var maxDurationUseSdk: Boolean = false

        internal var nestFragment: Boolean = false

        internal var enableMultiSelect: Boolean = false

        /**
         * Single tab hidden by default; this is the only Builder flag whose default is true.
         */
        internal var hideSingleTab: Boolean = true

        internal var showPermissionDialog: Boolean = false

        /**
         * An Int resource id for the dialog's default text, not a literal string.
         */
        internal var permissionDialogContent: Int = R.string.album_default_permission_des_content_new

        internal var stayCurPositionAfterReload: Boolean = false

        internal var delaySmartAlbum: Boolean = false

        internal var cameraType: String? = null

        fun maxDurationUseSdk(value: Boolean): Builder {
            maxDurationUseSdk = value
            return this
        }


        /**
         * Sets the property spelled preloadFragmnet, which is read from and written to
         * album_load_data_from_outside.
         */
        fun preloadFragment(value: Boolean): Builder {
            preloadFragmnet = value
            return this
        }

        /**
         * The value is expected to be an AlbumConstants.AlbumMediaType constant, and the setter
         * does no range check.
         */
        fun defaultTab(value: Int): Builder {
            defaultTab = value
            return this
        }

        fun tabList(value: IntArray?): Builder {
            // Null keeps the current value (ALL_TABS by default) instead of clearing it.
            value?.let { tabList = it }
            return this
        }

        fun selectedList(value: ArrayList<QMedia>?): Builder {
            // Null keeps the current list, and a non-null list is used as is, not copied, so later
            // changes to it show in the built option.
            value?.let { selectedList = it }
            return this
        }

        fun takePhoto(value: Boolean): Builder {
            takePhoto = value
            return this
        }

        @Deprecated("兼容主站的", ReplaceWith("其他地方不建议再调"))
        fun taskId(value: String?): Builder {
            taskId = value
            return this
        }

        fun entranceType(value: String?): Builder {
            entranceType = value
            return this
        }

        /**
         * Sets nestFragment despite the spelling of the method name.
         */
        fun nestFragent(value: Boolean): Builder {
            this.nestFragment = value
            return this
        }

        fun hideSingleTab(value: Boolean): Builder {
            this.hideSingleTab = value
            return this
        }

        fun enableMultiSelect(value: Boolean): Builder {
            this.enableMultiSelect = value
            return this
        }

        fun showPermissionDialog(value: Boolean): Builder {
            this.showPermissionDialog = value
            return this
        }

        fun permissionDialogContent(value: Int): Builder {
            this.permissionDialogContent = value
            return this
        }

        fun stayCurPosAfterReload(value: Boolean): Builder {
            this.stayCurPositionAfterReload = value
            return this
        }

        fun delaySmartAlbum(value: Boolean): Builder {
            this.delaySmartAlbum = value
            return this
        }

        // 要调用的内部的相机
        fun cameraType(value: String?): Builder {
            cameraType = value
            return this
        }

        /**
         * Each call makes a new option from the current field values.
         */
        fun build() = AlbumFragmentOption(this)
    }

}
