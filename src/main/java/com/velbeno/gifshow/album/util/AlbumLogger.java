/*
 * Builds analytics events for the album screens and passes them to the logger from
 * AlbumSdkInner.INSTANCE.getLogger(). Most methods fill a ClientEvent.ElementPackage with a name,
 * a numeric action or a string action2, and optional JSON params. They then attach it to a
 * ClickEvent or ShowEvent and call logEvent. The thumbnail and create-cost metrics go through
 * logCustomEvent as strings instead. Param JSON comes from the getParamJsonString overloads, and
 * several click events share the clickButtonLog builder. The static taskId is read as each event
 * is built, so a new value affects only events logged afterwards.
 */
package com.velbeno.gifshow.album.util;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.moved.utility.KsAlbumDebugUtil;
import com.velbeno.gifshow.album.impl.AlbumSdkInner;
import com.velbeno.gifshow.album.repo.MediaUtilKt;
import com.velbeno.gifshow.models.QMedia;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumLogger {
    static final String TAG = "AlbumLogger";

    /**
     * Formatted with each key of the select-count map, so the key "photo" becomes
     * "select_photo_cnt".
     */
    private static final String SELECT_KEY_FORMAT = "select_%s_cnt";
    /**
     * Counterpart for the cancel-count map, so "photo" becomes "cancel_photo_cnt". The distinct
     * prefixes keep both counts for the same key apart in one JSON object.
     */
    private static final String UNSELECT_KEY_FORMAT = "cancel_%s_cnt";
    public static final String CLICK_POSITION_BOTTOM = "bottom";
    public static final String CLICK_POSITION_PHOTO = "photo";
    /**
     * Prefixed to the item type by clickSelectImageItem on deselection; CLICK_NAME_PICK_PREFIX is
     * used on selection.
     */
    public static final String CLICK_NAME_CANCEL_PREFIX = "cancel_";
    public static final String CLICK_NAME_PICK_PREFIX = "pick_";
    public static final String CLICK_NAME_PREVIEW_PICTURE = "preview_picture";
    public static final String CLICK_NAME_PREVIEW_VIDEO = "preview_video";
    public static final String CLICK_NAME_CLOSE = "close";
    /**
     * Joined with taskId to form urlPackage.params, so a taskId of "abc" gives "task_id=abc".
     */
    public static final String TASK_ID_PARAM_PREFIX = "task_id=";
    /**
     * Shared mutable state read by the builders at the moment they run. Nothing in this class
     * writes it, so callers set it before logging events that should carry the task.
     */
    public static String taskId = "";

    /**
     * Value clickNextButtonLog substitutes for a null or empty type argument;
     * CLICK_NAME_BUTTON_TYPE_UNABLED is its paired value.
     */
    public static final String CLICK_NAME_BUTTON_TYPE_ABLED = "abled";

    public static final String CLICK_NAME_BUTTON_TYPE_UNABLED = "unabled";

    private static final String CELL_TYPE_KEY = "cell_type";
    private static final String SLIDE_DOWN_PACKUP = "SLIDE_DOWN_PACKUP";
    private static final String ACTION_SWITCH_PHOTO = "SWITCH_PHOTO";
    /**
     * JSON key under which clickNextButtonLog records the button type.
     */
    public static final String CLICK_NAME_BUTTON_TYPE = "button_type";
    public static final String CLICK_NAME_CLICK_NEXT = "click_next";
    /**
     * JSON key logClickPreviewItem uses for its type argument.
     */
    private static final String CLICK_PREVIEW_ITEM_TYPE = "click_type";
    /**
     * JSON key clickPreviewImageItem uses for its clickPosition argument.
     */
    private static final String CLICK_POSITION = "click_position";

    /**
     * Private, because the class only holds static methods.
     */
    private AlbumLogger() {
    }

    /**
     * Flattens both count maps into one params object and logs a click named closeType. A null map
     * is skipped, so either may be null. With selectCountMap {"photo": 2} and cancelCountMap
     * {"video": 1}, the params become {"select_photo_cnt":2,"cancel_video_cnt":1}. The capacity of
     * 4 is only a starting size.
     */
    public static void albumPreviewClose(String closeType, Map<String, Integer> selectCountMap,
            Map<String, Integer> cancelCountMap) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 406;
        elementPackage.name = closeType;
        elementPackage.type = 1;
        List<Pair<String, Object>> selectLogParams = new ArrayList<>(4);
        if (selectCountMap != null) {
            for (Map.Entry<String, Integer> entry : selectCountMap.entrySet()) {
                String key = String.format(SELECT_KEY_FORMAT, entry.getKey());
                Pair<String, Object> param = new Pair<>(key, entry.getValue());
                selectLogParams.add(param);
            }
        }
        if (cancelCountMap != null) {
            for (Map.Entry<String, Integer> entry : cancelCountMap.entrySet()) {
                String key = String.format(UNSELECT_KEY_FORMAT, entry.getKey());
                Pair<String, Object> param = new Pair<>(key, entry.getValue());
                selectLogParams.add(param);
            }
        }
        // If building the JSON fails, the params are an empty string rather than partial JSON.
        elementPackage.params = getParamJsonString(selectLogParams);
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.type = 1;
        clickEvent.elementPackage = elementPackage;
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    /**
     * Passes direction through unchanged and records cellType under cell_type. The content package
     * is attached empty.
     */
    public static void albumPreviewSwitchPhoto(String cellType, int direction) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action2 = ACTION_SWITCH_PHOTO;
        Pair<String, Object> param = new Pair<>(CELL_TYPE_KEY, cellType);
        elementPackage.params = getParamJsonString(param);

        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();

        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.direction = direction;
        clickEvent.type = 1;
        clickEvent.elementPackage = elementPackage;
        clickEvent.contentPackage = contentPackage;
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);

    }

    /**
     * Shortcut through clickButtonLog with no content package, no extra params, and an empty page
     * id and action name.
     */
    public static void albumSimpleClickLog(String clickName) {
        clickButtonLog(406, clickName, null, null, "", "");
    }

    public static void albumSlideDown() {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action2 = SLIDE_DOWN_PACKUP;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        urlPackage.page = 187;
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.type = 1;
        clickEvent.elementPackage = elementPackage;
        clickEvent.contentPackage = contentPackage;
        clickEvent.urlPackage = urlPackage;
        // clickEvent.urlPackage is the urlPackage built above, so the fixed page value set earlier
        // is kept alongside the task id.
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);

    }

    /**
     * A null or empty type falls back to "abled", so a call with type null records
     * {"button_type":"abled"}. pageId goes to urlPackage.page2 and actionName to action2.
     */
    public static void clickNextButtonLog(String type, String pageId, String clickName,
            String actionName) {
        Map<String, String> extraMap = new HashMap<>();
        if (type == null || type.isEmpty()) {
            type = CLICK_NAME_BUTTON_TYPE_ABLED;
        }
        extraMap.put(CLICK_NAME_BUTTON_TYPE, type);
        clickButtonLog(406, clickName,
                null, extraMap, pageId, actionName);
    }

    /**
     * Shared builder: clickName becomes the element name, action and actionName fill action and
     * action2, and pageId goes to urlPackage.page2. Params are set only when extraMap is non-null,
     * so a null map leaves them unset rather than "{}". The content package may be null and is
     * attached as given.
     */
    private static void clickButtonLog(int action, String clickName,
            ClientContent.ContentPackage contentPackage,
            Map<String, String> extraMap, String pageId, String actionName) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.name = clickName;
        elementPackage.action = action;
        elementPackage.action2 = actionName;
        elementPackage.type = 1;
        if (extraMap != null) {
            List<Pair<String, Object>> params = new ArrayList<>(extraMap.size());
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Pair<String, Object> param = new Pair<>(entry.getKey(), entry.getValue());
                params.add(param);
            }
            elementPackage.params = getParamJsonString(params);
        }
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.type = 1;
        clickEvent.elementPackage = elementPackage;
        clickEvent.contentPackage = contentPackage;
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.page2 = pageId;
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    /**
     * 统计本地缓存信息
     */
    public static void logVideoThumbnailCacheInfo(Collection<QMedia> originMediaList, int targetWidth, int targetHeight, boolean isNewUi) {
        // The collection is copied on the calling thread, so later changes to the caller's
        // collection don't change what is counted. A null collection throws here before anything
        // is scheduled. Counting then runs on the io scheduler, and the caller returns at once.
        List<QMedia> mediaList = new ArrayList<>(originMediaList);
        AlbumSdkInner.INSTANCE.getSchedulers().io().scheduleDirect(() -> {
            // Filters the copy by type == 1 before counting; totalCnt is the size of the filtered
            // copy.
            CollectionUtils.filter(mediaList, it -> it.type == 1);
            int totalCount = mediaList.size();
            int hasLocalCacheCount = 0;
            int hasSystemCacheCount = 0;

            for (QMedia qMedia : mediaList) {
                // Each item is counted at most once: an existing system thumbnail wins, and the
                // local cache file is checked only when that thumbnail is missing.
                if (qMedia.mThumbnailFile != null && qMedia.mThumbnailFile.exists()) {
                    hasSystemCacheCount++;
                } else {
                    // The local cache file is looked up from the media path together with
                    // targetWidth and targetHeight.
                    File localCacheFile = MediaUtilKt.getLocalCacheJpgFile(new File(qMedia.path), targetWidth, targetHeight);
                    if (localCacheFile.exists()) {
                        hasLocalCacheCount++;
                    }
                }
            }

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("totalCnt", totalCount);
            jsonObject.addProperty("hasLocalCacheCnt", hasLocalCacheCount);
            jsonObject.addProperty("hasSystemCacheCnt", hasSystemCacheCount);
            // Derived rather than counted: 10 items with 4 system and 3 local hits give 10 - 4 - 3
            // = 3.
            jsonObject.addProperty("noCacheCnt", totalCount - hasSystemCacheCount - hasLocalCacheCount);
            jsonObject.addProperty("isNewUi", isNewUi);

            AlbumSdkInner.INSTANCE.getLogger().logCustomEvent("album_video_thumbnail_cache_info", jsonObject.toString());
        });
    }
    /**
     * Logs only when totalCostTimeMs is positive. Math.max keeps the divisor at least 1, so a zero
     * count logs the whole cost. The division is integer, so 1000 ms over 3 items logs 333.
     */
    public static void logVideoThumbnailDecodeTime(int totalCount, long totalCostTimeMs, boolean isNewUi) {
        if (totalCostTimeMs > 0L) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("totalCnt", totalCount);
            jsonObject.addProperty("averageTimeMs", totalCostTimeMs / Math.max(totalCount, 1));
            jsonObject.addProperty("isNewUi", isNewUi);

            AlbumSdkInner.INSTANCE.getLogger().logCustomEvent("album_video_thumbnail_decode_time", jsonObject.toString());
        }
    }

    /**
     * Maps 0 to click_video_tab, 1 to click_picture_tab and 2 to click_all_tab. Any other value
     * logs an error and sends nothing, because pagePlais stays null and the empty check returns.
     */
    public static void logSelectPage(int type) {
        Log.d(TAG, "logSelectPage: type=" + type);
        String pagePlais = null;
        switch (type) {
            case 0:
                pagePlais = "click_video_tab";
                break;
            case 1:
                pagePlais = "click_picture_tab";
                break;
            case 2:
                pagePlais = "click_all_tab";
                break;
            default:
                Log.e(TAG, "logSelectPage: wrong type");
                break;
        }
        if (TextUtils.isEmpty(pagePlais)) {
            return;
        }
        clickButtonLog(406, pagePlais, null, null, "", "");
    }

    /**
     * No urlPackage is attached, so this event carries no task id.
     */
    public static void logSwapItem() {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action2 = "CHANGE_PICTURE_INDEX";
        elementPackage.type = 1;

        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.type = 1;
        clickEvent.elementPackage = elementPackage;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    /**
     * The payload is plain text, "costTime = " followed by the value, not JSON like the other
     * custom events.
     */
    public static void logCreateCost(long time) {
        AlbumSdkInner.INSTANCE.getLogger().logCustomEvent("album_create_cost", "costTime = " + time);
    }

    /**
     * Negative indexes are dropped without logging. filterType 1 or 2 is named preview_video, 0 is
     * preview_picture and anything else is unknown. A null clickPosition leaves the params as
     * "{}", since org.json removes a key put with null. No urlPackage is attached, so no task id
     * is sent.
     */
    public static void clickPreviewImageItem(int filterType, int index,
            String clickPosition) {
        Log.d(TAG, "clickPreviewImageItem() called with: type = [" + filterType
                + "], index = [" + index + "]");
        if (index < 0) {
            return;
        }
        String clickName;
        if (filterType == 2 || filterType == 1) {
            clickName = CLICK_NAME_PREVIEW_VIDEO;
        } else if (filterType == 0) {
            clickName = CLICK_NAME_PREVIEW_PICTURE;
        } else {
            clickName = "unknown";
        }
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 406;
        elementPackage.name = clickName;
        elementPackage.index = index;
        elementPackage.type = 1;
        List<Pair<String, Object>> selectLog = new ArrayList<>(1);
        selectLog.add(new Pair<>(CLICK_POSITION, clickPosition));
        elementPackage.params = getParamJsonString(selectLog);

        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.type = 1;
        clickEvent.elementPackage = elementPackage;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    /**
     * Only action2 is set: no type, url package or params.
     */
    public static void clickAlbumItem() {
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.elementPackage = new ClientEvent.ElementPackage();
        clickEvent.elementPackage.action2 = "PROFILE_PREVIEW_PHOTO";
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    /**
     * Despite the local variable name, this logs a ShowEvent. pageId goes to page2, and no task id
     * is attached.
     */
    public static void logPreviewShow(String pageId) {
        ClientEvent.ShowEvent clickEvent = new ClientEvent.ShowEvent();
        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action2 = "PAGE_SHOW";

        clickEvent.urlPackage = urlPackage;
        clickEvent.elementPackage = elementPackage;
        clickEvent.urlPackage.page2 = pageId;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    /**
     * Negative indexes are dropped. The name is the prefix plus type, so "video" gives
     * "pick_video" when selected and "cancel_video" otherwise. A null type gives "pick_null"
     * through string concatenation.
     */
    public static void clickSelectImageItem(String type, int index, boolean selected) {
        Log.d(TAG, "clickSelectImageItem() called with: type = [" + type + "], index = ["
                + index + "], select = [" + selected + "]");
        if (index < 0) {
            return;
        }
        String clickName = type;
        if (selected) {
            clickName = CLICK_NAME_PICK_PREFIX + clickName;
        } else {
            clickName = CLICK_NAME_CANCEL_PREFIX + clickName;
        }
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 406;
        elementPackage.name = clickName;
        elementPackage.index = index;
        elementPackage.type = 1;

        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.type = 1;
        clickEvent.elementPackage = elementPackage;
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    public static void logTakePhoto() {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action2 = "CLICK_TAKE_PICTURE";
        elementPackage.type = 1;

        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.type = 1;
        clickEvent.elementPackage = elementPackage;
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    /**
     * Params are built with Gson, for example {"duration":1500,"isTotalDuration":true}. No event
     * type is set.
     */
    public static void logReturnDuration(boolean isTotalDuration, long duration) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("duration", duration);
        jsonObject.addProperty("isTotalDuration", isTotalDuration);
        elementPackage.params = jsonObject.toString();
        elementPackage.name = "select_mask_video";

        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.elementPackage = elementPackage;
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    /**
     * messageId is stored as the action, and result is encoded in value as 1 for true and 2 for
     * false.
     */
    public static void logPermission(int messageId, boolean result) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = messageId;
        elementPackage.value = result ? 1 : 2;

        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.type = 1;
        clickEvent.elementPackage = elementPackage;
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    /**
     * Uses the same action2 as logSliderClick; the two differ only in being a ShowEvent here and a
     * ClickEvent there.
     */
    public static void logSliderShow() {
        ClientEvent.ShowEvent clickEvent = new ClientEvent.ShowEvent();
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action2 = "FAST_LOACTION";
        clickEvent.elementPackage = elementPackage;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    public static void logSliderClick() {
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action2 = "FAST_LOACTION";
        clickEvent.elementPackage = elementPackage;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    public static void logSlideEnd(String date) {
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action2 = "FAST_LOACTION_SLIDE";
        // The params JSON is assembled by concatenation, with date placed between quotes exactly
        // as given.
        elementPackage.params = "{\"select_date\":\"" + date + "\"}";
        clickEvent.elementPackage = elementPackage;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    public static void logSeekBarEnd(boolean isPull) {
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        clickEvent.urlPackage.page = 187;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action2 = "PHOTO_PROGRESS_BAR";
        // isPull selects operate_type "pull", otherwise "click". The page is the same fixed value
        // as in albumSlideDown and logSeekBarShow.
        elementPackage.params = "{\"operate_type\":\"" + (isPull ? "pull" : "click") + "\"}";
        clickEvent.elementPackage = elementPackage;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    public static void logSeekBarShow() {
        ClientEvent.ShowEvent clickEvent = new ClientEvent.ShowEvent();
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        clickEvent.urlPackage.page = 187;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action2 = "PHOTO_PROGRESS_BAR";
        clickEvent.elementPackage = elementPackage;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    /**
     * The button name itself becomes action2. Nothing else is set, so there is no task id, name or
     * type.
     */
    public static void logButtonClick(String buttonName) {
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action2 = buttonName;
        clickEvent.elementPackage = elementPackage;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    public static void logPreviewChoiceClick(String pageId) {
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        clickEvent.elementPackage = elementPackage;
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.page2 = pageId;
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        // Setting action2 after attaching the package still takes effect, because the event holds
        // the same object.
        elementPackage.action2 = "PICK_PICTURE";
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    public static void logDeletePreviewItem(String pageId) {
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        clickEvent.elementPackage = elementPackage;
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.page2 = pageId;
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        elementPackage.action2 = "DELETE_PHOTO";
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    public static void logClickPreviewItem(String pageId, String type) {
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        clickEvent.elementPackage = elementPackage;
        clickEvent.urlPackage = new ClientEvent.UrlPackage();
        clickEvent.urlPackage.page2 = pageId;
        clickEvent.urlPackage.params = TASK_ID_PARAM_PREFIX + taskId;
        elementPackage.action2 = "CLICK_PHOTO";
        // Adds params {"click_type": type} to the same shape as logPreviewChoiceClick and
        // logDeletePreviewItem.
        elementPackage.params = AlbumLogger.getParamJsonString(new Pair<String, Object>(CLICK_PREVIEW_ITEM_TYPE, type));
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }

    @SafeVarargs
    public static String getParamJsonString(Pair<String, Object>... paramArray) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Pair<String, Object> pair : paramArray) {
                jsonObject.put(pair.first, pair.second);
            }
        } catch (JSONException e) {
            KsAlbumDebugUtil.logError(e);
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * List form of the same conversion, for pairs gathered in loops. paramList must be non-null,
     * since only JSONException is caught.
     */
    public static String getParamJsonString(List<Pair<String, Object>> paramList) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Pair<String, Object> pair : paramList) {
                jsonObject.put(pair.first, pair.second);
            }
        } catch (JSONException e) {
            KsAlbumDebugUtil.logError(e);
            return "";
        }
        return jsonObject.toString();
    }

    public static void logSelectKuaishanSegment() {
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action2 = "SELECT_KUAISHAN_SEGMENT";
        elementPackage.type = 1;
        clickEvent.elementPackage = elementPackage;
        AlbumSdkInner.INSTANCE.getLogger().logEvent(clickEvent);
    }
}
