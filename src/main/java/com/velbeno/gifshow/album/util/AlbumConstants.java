/*
 * Gathers the album's fixed values in one holder that cannot be instantiated: string keys for
 * passing options and results, plus the numeric media types, selection modes, tab sets, view types
 * and request and result codes. The keys are untyped strings, so whoever reads a key must agree
 * with whoever writes it on the type of value stored. Several int groups reuse the same small
 * numbers, so an int only means something together with the group it came from.
 */
package com.velbeno.gifshow.album.util;

@SuppressWarnings("unused")
public final class AlbumConstants {

    /**
     * The private constructor keeps the class from being instantiated; every member is static.
     */
    private AlbumConstants() {
    }

    /**
     * URL strings under the ks scheme, kept apart from the key strings below, which are names
     * rather than addresses.
     */
    public static final String ALBUM_URL_NORMAL = "ks://camera/normal/album_or_photo_record";
    public static final String ALBUM_URL_MEDIA_SELECTOR = "ks://mediaselector";
    public static final String ALBUM_URL_PICK_PHOTO = "ks://message/pick_image";

    /**
     * Keys match by their string values, not by constant names; most lower-case values repeat the
     * name in lower case, and two constants with the same value would share one key, so a new key
     * needs a value not used elsewhere.
     */
    public static final String ALBUM_SCROLL_TO_MEDIA_PATH = "album_scroll_to_path";
    public static final String ALBUM_DATA_LIST = "album_data_list";
    public static final String ALBUM_SELECTED_DATA = "album_selected_data";
    public static final String ALBUM_PREVIEW_SELECT_DATA = "album_preview_select_data";
    public static final String ALBUM_DATA_AS_RESULT = "album_select_as_result";
    public static final String ALBUM_SHOW_SELECTED_COUNT = "album_show_selected_count";
    public static final String ALBUM_CUSTOM_PARAM_PAGE_NAME = "album_custom_param_page_name";
    public static final String ALBUM_SHOW_SCALE_TYPE = "album_scale_type";
    public static final String ALBUM_ENTRANCE_TYPE = "album_entrance_type";
    public static final String ALBUM_MAX_SIZE = "album_max_size";
    public static final String ALBUM_MINIMUM_SIZE = "album_minimum_size";
    public static final String ALBUM_MAX_DURATION = "album_max_duration";
    public static final String ALBUM_MAX_DURATION_SDK_WAY = "album_max_duration_sdk_way";
    public static final String ALBUM_REACH_MAX_COUNT_STR = "album_reach_max_count_str";
    public static final String ALBUM_REACH_MAX_SIZE_STR = "album_reach_max_size_str";
    public static final String ALBUM_REACH_MAX_DURATION_STR = "album_reach_max_duration_str";
    public static final String ALBUM_REACH_MIN_SIZE_STR = "album_reach_min_size_str";
    public static final String ALBUM_NEXT_DES_STR = "album_next_des_str";
    public static final String ALBUM_DES_STR = "album_des_str";
    public static final String ALBUM_ENTER_TOAST_STR = "album_enter_toast_str";
    public static final String ALBUM_NEXT_EMPTY_TOAST_STR = "album_next_empty_toast_str";
    public static final String ALBUM_NEXT_STEP_DRAWABLE = "album_next_step_drawable";
    public static final String ALBUM_NEXT_STEP_WITH_TOTAL = "album_next_step_with_total";
    public static final String ALBUM_NEXT_TEXT_WITH_NUMBER = "album_next_text_with_number";
    public static final String ALBUM_ALLOW_PATTERN = "album_allow_pattern";
    public static final String ALBUM_DISALLOW_PATTERN = "album_disallow_pattern";
    public static final String ALBUM_BLACK_FILE_PATH = "album_black_file_path";
    public static final String ALBUM_NEST_FRAGMENT = "album_nest_fragment";
    public static final String ALBUM_PAGINATED_LOAD = "album_paginated_load";
    public static final String ALBUM_SELECTED_DATA_SCROLL_TO_CENTER = "album_selected_data_scroll_to_center";
    public static final String ALBUM_ENABLE_TAKE_PHOTO = "album_enable_take_photo";
    public static final String ALBUM_ENABLE_MULTI_SELECT = "album_enable_multi_select";
    public static final String ALBUM_ENABLE_SELECT_DIRECTORY = "album_enable_select_directory";
    /**
     * From here many keys use upper-case values equal to the constant name, mixed with lower-case
     * ones; the case matters, since string keys match exactly.
     */
    public static final String ALBUM_HIDE_DEF_SEC_WHEN_VIDEO_SHOW = "ALBUM_HIDE_DEF_SEC_WHEN_VIDEO_SHOW";
    public static final String ALBUM_MIN_DURATION_PER_VIDEO_FOR_SHOW = "ALBUM_MIN_DURATION_PER_VIDEO_FOR_SHOW";
    public static final String ALBUM_SHOW_PICTURE_DURATION = "ALBUM_SHOW_PICTURE_DURATION";
    public static final String ALBUM_SELECT_CONTAINER_SHOW = "ALBUM_SELECT_CONTAINER_SHOW";
    public static final String ALBUM_MIN_WIDTH = "ALBUM_MIN_WIDTH";
    public static final String ALBUM_MIN_HEIGHT = "ALBUM_MIN_HEIGHT";
    public static final String ALBUM_MIN_HEIGHT_WIDTH_ALERT = "ALBUM_MIN_HEIGHT_WIDTH_ALERT";
    public static final String ALBUM_MIN_DURATION_PER_VIDEO = "ALBUM_MIN_DURATION_PER_VIDEO";
    public static final String ALBUM_MAX_DURATION_PER_VIDEO = "ALBUM_MAX_DURATION_PER_VIDEO";
    public static final String ALBUM_SELECTED_VIDEO_DURATION = "ALBUM_SELECTED_VIDEO_DURATION";
    public static final String ALBUM_STAY_CUR_POSITION_AFTER_RELOAD = "ALBUM_STAY_CUR_POSITION_AFTER_RELOAD";
    public static final String ALBUM_SHOW_ASSET_HEADER = "ALBUM_SHOW_ASSET_HEADER";
    public static final String ALBUM_SHOW_ASSET_FOOTER = "ALBUM_SHOW_ASSET_FOOTER";
    public static final String ALBUM_STICKY_SELECT_BAR = "ALBUM_STICKY_SELECT_BAR";
    public static final String ALBUM_MASK_UNABLE_ITEM = "ALBUM_MASK_UNABLE_ITEM";
    /**
     * The value reads ALBUM_MIN_SELECTABLE_FILTER, not the constant name, so anything that spells
     * the key out must use that value.
     */
    public static final String ALBUM_MEDIA_SELECTABLE_FILTER = "ALBUM_MIN_SELECTABLE_FILTER";
    public static final String ALBUM_BAD_MEDIA_CHECKER = "ALBUM_BAD_MEDIA_CHECKER";
    public static final String ALBUM_PERFORMANCE_OPT = "ALBUM_PERFORMANCE_OPT";
    public static final String ALBUM_CONTENT_PADDING_BOTTOM = "ALBUM_CONTENT_PADDING_BOTTOM";
    public static final String ALBUM_HIDE_SINGLE_TAB = "album_hide_single_tab";
    public static final String DEBUG_TAG = "debug_tag";
    public static final String ALBUM_EXTRA_PARAM = "album_extra_param";
    public static final String ALBUM_LOAD_DATA_FROM_OUTSIDE = "album_load_data_from_outside";
    public static final String CONTENT_VIEW_BACKGROUND_COLOR = "content_view_background_color";
    /**
     * The value is LONG_VIDEO, without the KEY_ENABLE prefix of the name.
     */
    public static final String KEY_ENABLE_LONG_VIDEO = "LONG_VIDEO";
    public static final String ALBUM_SHOW_PERMISSION_DIALOG = "album_show_permission_dialog";
    public static final String ALBUM_PERMISSION_DIALOG_CONTENT = "album_permission_dialog_content";
    public static final String ALBUM_SHOW_DEFAULT_DES_STR = "ALBUM_SHOW_DEFAULT_DES_STR";
    public static final String ALBUM_RECOMMEND_DURATION_STR = "ALBUM_RECOMMEND_DURATION_STR";
    public static final String ALBUM_NOT_REACH_MIN_DURATION_PER_VIDEO_STR = "ALBUM_NOT_REACH_MIN_DURATION_PER_VIDEO_STR";
    public static final String ALBUM_REACH_MAX_DURATION_PER_VIDEO_STR = "ALBUM_REACH_MAX_DURATION_PER_VIDEO_STR";
    /**
     * A separate key from ALBUM_ENTER_TOAST_STR: the values album_enter_toast_string and
     * album_enter_toast_str differ, so a value stored under one is not found under the other.
     */
    public static final String ALBUM_ENTER_TOAST_STRING = "album_enter_toast_string";
    public static final String ALBUM_RECOMMEND_MAX_DURATION = "ALBUM_RECOMMEND_MAX_DURATION";
    public static final String ALBUM_TAB_COLOR = "ALBUM_TAB_COLOR";
    public static final String ALBUM_ERROR_TIP_STYLE = "ALBUM_ERROR_TIP_STYLE";
    public static final String ALBUM_MASK_FADEINOUT = "album_mask_fadeinout";
    public static final String ALBUM_ALL_TAB_NAME = "ALBUM_ALL_TAB_NAME";
    public static final String ALBUM_VIDEO_TAB_NAME = "ALBUM_VIDEO_TAB_NAME";
    public static final String ALBUM_IMAGE_TAB_NAME = "ALBUM_IMAGE_TAB_NAME";
    public static final String ALBUM_TITLE_BAR_ROUND_CORNER = "album_title_bar_round_corner";
    public static final String ALBUM_TITLE_BAR_CORNER_RADIUS = "album_title_bar_corner_radius";
    public static final String ALBUM_TITLE_TEXT = "album_title_text";
    public static final String ALBUM_TITLE_BAR_REMOVE_CLOSE_ICON = "album_title_bar_remove_close_icon";
    public static final String ALBUM_SHOW_SELECTED_TOTAL_DURATION_WITH_ICON = "ALBUM_SHOW_SELECTED_TOTAL_DURATION_WITH_ICON";
    public static final String ALBUM_SELECT_CIRCLE_DRAWABLE = "ALBUM_SELECT_CIRCLE_DRAWABLE";
    public static final String ALBUM_ENTER_TOAST_BUTTON_STR = "album_enter_toast_button_str";
    public static final String ALBUM_TARGET_SELECT_INDEX = "album_target_select_index";

    /**
     * 相册进入动画
     */
    public static final String ALBUM_ENTER_ANIM = "album_enter_anim";
    /**
     * 相册退出动画
     */
    public static final String ALBUM_EXIT_ANIM = "album_exit_anim";
    public static final String ALBUM_FETCH_ASSETS_START_TIME = "ALBUM_FETCH_ASSETS_START_TIME";
    public static final String ALBUM_TAB_LIST = "album_tab_list";
    public static final String ALBUM_KEY_PAGE_NAME = "album_page_name";
    public static final String ALBUM_KEY_PAGE_URL = "album_page_url";
    public static final String ALBUM_KEY_PAGE_CATEGORY = "album_page_category";
    public static final String ALBUM_KEY_PAGE_PARAMS = "album_page_params";
    public static final String SINGLE_SELECT = "single_select";
    public static final String ALBUM_LIST_COLUMN_COUNT = "album_list_column_count";
    /**
     * The value media_aspect_ratio has no album prefix, unlike its neighbour
     * album_list_column_count.
     */
    public static final String ALBUM_LIST_ITEM_MEDIA_ASPECT_RATIO = "media_aspect_ratio";
    /**
     * An int value rather than a key string, unlike almost every constant around it;
     * ALBUM_SELECTED_MAX_COUNT below is a separate key whose value is max_count.
     */
    public static final int MAX_SELECTED_COUNT = 31;
    public static final String ALBUM_SELECTED_MAX_COUNT = "max_count";
    /**
     * The DEFAULT_ prefix in these names is not part of the strings, whose values start at
     * CAMERA_TYPE.
     */
    public static final String DEFAULT_CAMERA_TYPE_SHARE = "CAMERA_TYPE_SHARE";
    public static final String DEFAULT_CAMERA_TYPE_SHOOT_IMAGE = "CAMERA_TYPE_SHOOT_IMAGE";
    public static final String ALBUM_CAMERA_TYPE = "ALBUM_CAMERA_TYPE";
    public static final String ALBUM_ASSET_EXPORT_INFO = "ALBUM_ASSET_EXPORT_INFO";
    public static final String ALBUM_SLIDER_TYPE_KEY = "ALBUM_SLIDER_TYPE_KEY";
    /**
     * Short generic keys such as activity, tag and album: their values are common words, so a new
     * key must not reuse one of them.
     */
    public static final String KEY_ACTIVITY = "activity";
    public static final String KEY_TAG = "tag";
    public static final String TMP_FILE = "file_path_name";
    /**
     * outputX and outputY are camel-case, unlike the snake-case keys elsewhere, and must be
     * written with that exact case.
     */
    public static final String KEY_OUTPUT_X = "outputX";
    public static final String KEY_OUTPUT_Y = "outputY";
    public static final String KEY_CROP_REVERSE = "imageReverse";
    public static final String KEY_DARK_THEME = "darkTheme";
    public static final String KEY_ALBUM = "album";
    public static final String KEY_ALBUM_CREATE_COST = "album_create_cost";
    /**
     * TITLE, COUNT, EXT_PATTERN and MODE are bare upper-case words without a prefix.
     */
    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_MEDIA_COUNT = "COUNT";
    public static final String KEY_EXT_PATTERN = "EXT_PATTERN";
    public static final String KEY_TASK_ID = "photo_task_id";
    public static final String KEY_MODE = "MODE";
    public static final String KEY_SHOW_SHOOT = "SHOW_SHOOT";
    public static final String KEY_MARGIN_SIDE = "margin_side";
    /**
     * A log tag string, not a key.
     */
    public static final String LOG_TAG = "AlbumLog";


    /**
     * View binder keys use abbreviated values such as vb_pl_key; the names, not the values, spell
     * out the meaning.
     */
    public static final String VIEW_BINDER_PRELOAD_LAYOUT_KEY = "vb_pl_key";
    public static final String VIEW_BINDER_OPTION_KEY = "vb_op_key";
    public static final String VIEW_BINDER_HAS_PRELOAD_KEY = "vb_has_pl_key";

    /**
     * 支持自定义底部banner区域
     */
    public static final String CUSTOM_OPTION_BOTTOM_BANNER_KEY = "custom_option_bottom_banner_key";

    /**
     * 调试耗时 tag
     */
    public static final String DEBUG_TIME_TAG = "time_tag";

    /**
     * 视频类型
     */
    public static final int VIDEO_TYPE = 0;

    /**
     * 图片类型
     */
    public static final int IMAGE_TYPE = 1;

    /**
     * 全部类型（ 视频和图片 ）
     */
    public static final int ALL_TYPE = 2;

    /**
     * 自定义type
     */
    public static final int CUSTOM_TYPE = 3;

    /**
     * 非选择状态数据
     */
    public static final int NONE_TYPE = -1;

    /**
     * Selection modes reuse 0, 1 and 2, the same numbers as the media types above but in another
     * order: MODE_MIX is 0 like VIDEO_TYPE, MODE_PHOTO is 1 like IMAGE_TYPE and MODE_VIDEO is 2
     * like ALL_TYPE. Passing a mode where a media type is expected therefore compiles, and turns
     * mix into video and video into all.
     */
    public static final int MODE_MIX = 0;
    public static final int MODE_PHOTO = 1;
    public static final int MODE_VIDEO = 2;

    /**
     * Tab sets built from the media type ints: ALL_TABS is {2, 0, 1}, which puts the mixed type
     * ahead of video and image. Each of the other arrays holds a subset of these three values.
     */
    public static final int[] ALL_TABS = {ALL_TYPE, VIDEO_TYPE, IMAGE_TYPE};
    public static final int[] IMAGE_AND_VIDEO_TABS = {VIDEO_TYPE, IMAGE_TYPE};
    public static final int[] ONLY_IMAGE_TAB = {IMAGE_TYPE};
    public static final int[] ONLY_VIDEO_TAB = {VIDEO_TYPE};
    public static final int[] ONLY_MIX_TAB = {ALL_TYPE};

    /**
     * 在相册底部新建TAB
     */
    public static final int ALBUM_TAB_MAIN_TYPE = 0;

    /**
     * 在相册上方新建TAB
     */
    public static final int ALBUM_TAB_CUSTOM_TYPE = 1;

    /**
     * 当前选中的tab
     */
    public static final String DEFAULT_SELECT_TAB = "default_select_tab";

    /**
     * 延时加载系统相册
     */
    public static final String DELAY_SMART_ALBUM_KEY = "DELAY_SMART_ALBUM_KEY";

    /**
     * 最短裁剪 1s
     */
    public static final int MINIMUM_CLIP_TIME = 1000;

    /**
     * An annotation type used as a namespace for error tip style ints; fields of an annotation
     * type are implicitly public, static and final, so callers read them as
     * ERROR_TIP_STYLE.ERROR_TIP_TOAST.
     */
    public @interface ERROR_TIP_STYLE {
        /**
         * 错误提示展示样式为Toast（默认）
         */
        int ERROR_TIP_TOAST = 0;

        /**
         * 错误提示展示样式为SingleButtonDialog
         */
        int ERROR_TIP_SINGLE_BUTTON_DIALOG = 1;
    }

    /**
     * Declares no members; the slider ints ALBUM_SLIDER_TYPE_YEAR and ALBUM_SLIDER_TYPE_MONTH are
     * plain constants of the class.
     */
    public @interface SliderType {
    }

    /**
     * Declares no members; the media type ints from VIDEO_TYPE through NONE_TYPE are plain
     * constants of the class.
     */
    public @interface AlbumMediaType {
    }

    /**
     * 相册 slider 维度按年
     */
    public static final int ALBUM_SLIDER_TYPE_YEAR = 0;

    /**
     * 相册 slider 维度按月
     */
    public static final int ALBUM_SLIDER_TYPE_MONTH = 1;

    // ALBUM_REQUEST and ALBUM_RESULT
    public static final int ALBUM_REQUEST_CODE_SELECT_IMAGE = 264;
    /**
     * Result code 265, one above the request code 264.
     */
    public static final int ALBUM_RESULT_CODE_NEXT_STEP = 265;

    /**
     * View type ints for list items: UNKNOWN is 0, and the values below skip 2, so 0, 1, 3, 4 and
     * 5 are taken.
     */
    public static final int VIEW_TYPE_UNKNOWN = 0;

    public static final int VIEW_TYPE_ASSET = 1;
    public static final int VIEW_TYPE_TAKE_CAMERA = 3;
    public static final int VIEW_TYPE_FOOTER = 4;
    public static final int VIEW_TYPE_HEADER = 5;

    /**
     * An int default of 4, separate from the ALBUM_LIST_COLUMN_COUNT key string.
     */
    public static final int DEFAULT_LIST_COLUMN_COUNT = 4;
}
