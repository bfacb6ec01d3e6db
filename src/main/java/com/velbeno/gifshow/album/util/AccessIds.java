/*
 * Names string keys as constants so every reader and writer spells a key the same way, with most
 * values repeating the constant name. The preview keys and a few others are public, while the
 * media, listener and publisher keys are package-private.
 */
package com.velbeno.gifshow.album.util;

/**
 * Final class with only static constants, so nothing can extend it or add instance state.
 */
public final class AccessIds {

    /**
     * Each preview value equals its constant name, so these keys stay unique as long as the names
     * do.
     */
    public static final String ALBUM_PREVIEW_IS_VIDEO_LOOP = "ALBUM_PREVIEW_IS_VIDEO_LOOP";
    public static final String ALBUM_PREVIEW_CURRENT_MEDIA_INDEX = "ALBUM_PREVIEW_CURRENT_MEDIA_INDEX";
    public static final String ALBUM_PREVIEW_MEDIA_LIST_KEY = "ALBUM_PREVIEW_MEDIA_LIST_KEY";
    public static final String ALBUM_PREVIEW_SELECTED_COUNT = "ALBUM_PREVIEW_SELECTED_COUNT";
    public static final String ALBUM_PREVIEW_SELECTED_MEDIA_INDEX_LIST = "ALBUM_PREVIEW_SELECTED_MEDIA_INDEX_LIST";
    public static final String ALBUM_PREVIEW_SLIDE_DOWN_EXIT = "ALBUM_PREVIEW_SLIDE_DOWN_EXIT";
    public static final String ALBUM_PREVIEW_TRANS_ANIMATOR_CUSTOM = "ALBUM_PREVIEW_TRANS_ANIMATOR_CUSTOM";
    public static final String ALBUM_PREVIEW_TRANSITION_ANIM = "ALBUM_PREVIEW_TRANSITION_ANIM";
    public static final String ALBUM_PREVIEW_SHARE_SELECT_CONTAINER = "ALBUM_PREVIEW_SHARE_SELECT_CONTAINER";
    public static final String ALBUM_PREVIEW_SELECT_CIRCLE_DRAWABLE = "ALBUM_PREVIEW_SELECT_CIRCLE_DRAWABLE";
    public static final String ALBUM_PREVIEW_SELECT_CONTAINER_ANIMATOR_Y = "ALBUM_PREVIEW_SELECT_CONTAINER_ANIMATOR_Y";
    public static final String ALBUM_PREVIEW_CLICK_CHOOSE_BUTTON_EVENT = "ALBUM_PREVIEW_CLICK_CHOOSE_BUTTON_EVENT";
    public static final String ALBUM_PREVIEW_CURRENT_MEDIA_CHANGED_EVENT = "ALBUM_PREVIEW_CURRENT_MEDIA_CHANGED_EVENT";
    public static final String ALBUM_PREVIEW_SHOW_BOTTOM_SELECT_AREA = "ALBUM_PREVIEW_SHOW_BOTTOM_SELECT_AREA";
    public static final String ALBUM_PREVIEW_TAB_TYPE = "ALBUM_PREVIEW_TAB_TYPE";
    public static final String ALBUM_PREVIEW_ADD_ROOT = "ALBUM_PREVIEW_ADD_ROOT";
    /**
     * Package-private keys are visible only inside com.velbeno.gifshow.album.util, and other
     * packages must use the public ones.
     */
    static final String ALBUM_HEADER_EXTENTION = "ALBUM_HEADER_EXTENTION";
    static final String ALBUM_VIDEO_MEDIAS = "ALBUM_VIDEO_MEDIAS";
    static final String ALBUM_IMAGE_MEDIAS = "ALBUM_IMAGE_MEDIAS";
    static final String ALBUM_MIX_MEDIAS = "ALBUM_MIX_MEDIAS";
    static final String ALBUM_PENDING_ITEMS = "ALBUM_PENDING_ITEMS";
    static final String MEDIA_DIRECTORY_LOAD_LISTENER = "MEDIA_DIRECTORY_LOAD_LISTENER";
    static final String SNAPSHOT_MEDIA_LOAD_LISTENER = "SNAPSHOT_MEDIA_LOAD_LISTENER";
    /**
     * Public, unlike its package-private neighbours, so ALBUM_TASK_ID is the one key in this run
     * that other packages can use.
     */
    public static final String ALBUM_TASK_ID = "ALBUM_TASK_ID";
    static final String ALBUM_DATA_LOAD_END_PUBLISHER = "ALBUM_DATA_LOAD_END_PUBLISHER";
    static final String ALBUM_TITLEBAR_HEIGHT_PUBLISHER = "ALBUM_TITLEBAR_HEIGHT_PUBLISHER";
    static final String ALBUM_LIST_SNAPSHOT_ALPHA_PUBLISHER = "ALBUM_LIST_SNAPSHOT_ALPHA_PUBLISHER";
    static final String ALBUM_TITLEBAR_ALPHA_PUBLISHER = "ALBUM_TITLEBAR_ALPHA_PUBLISHER";
    static final String ALBUM_LIST_SCROLL_TO_TOP_PUBLISHER = "ALBUM_LIST_SCROLL_TO_TOP_PUBLISHER";
    static final String ALBUM_LIST_UPDATE_DIR_PUBLISHER = "ALBUM_LIST_UPDATE_DIR_PUBLISHER";
    static final String ALBUM_EXPOSE_LIST_SELECT_PUBLISHER = "ALBUM_EXPOSE_LIST_SELECT_PUBLISHER";
    /**
     * The last three values differ from their names: VIDEO_CLIP_PROJECT maps to intent_key_qmedia,
     * so anything matching the raw string must use that value, not the name.
     */
    public static final String VIDEO_CLIP_PROJECT = "intent_key_qmedia";
    public static final String VIDEO_CLIP_SIZE = "video_clip_size";
    public static final String ALBUM_PROJECT = "album_project";

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private AccessIds() {
    }
}
