/*
 * Turns JSON messages from a page's JS bridge into logger events. handleJSInterfaceParams first
 * lets the app's IKwaiLogger claim the raw string. Otherwise it uses the outer "type" field to
 * pick a handler and hands it the nested "data" object. Each handler copies fields of that object
 * onto an event builder, adds CommonParams from buildCommonParams and, for page-bound events, a
 * PageTag from buildPageTag, then passes the event to Azeroth.get().getLogger(). Failures are
 * logged, and they are rethrown only when mThrowException is set.
 */
package com.kwai.middleware.azeroth.logger;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.utils.CommonUtils;
import com.kwai.middleware.skywalker.utils.JsonUtils;

import java.util.List;
import java.util.Map;

/**
 * State is fixed at construction; each handler fetches the logger from Azeroth on every call.
 */
public class JsBridgeLogger implements IJsBridgeLogger {

    /**
     * Tag for the debug-only Log.e calls in each handler.
     */
    public static final String TAG = "JsBridgeLogger";

    /**
     * Default for CommonParams.container. A "container" field in the data object overrides it for
     * that event.
     */
    protected String mContainer;
    /**
     * When true, a handler rethrows what it caught, and handleJSInterfaceParams then reports it
     * and rethrows again, so the bridge call itself fails.
     */
    protected boolean mThrowException;

    public JsBridgeLogger() {
        // Ties throwing to Azeroth's debug mode, read once when this instance is created.
        this(Azeroth.get().isDebugMode());
    }

    public JsBridgeLogger(boolean throwException) {
        // The container defaults to "H5".
        this(throwException, "H5");
    }

    public JsBridgeLogger(boolean throwException, String container) {
        mThrowException = throwException;
        mContainer = container;
    }

    /**
     * TYPE and METHOD_TYPE share the key "type". At the outer level it names the handler; inside
     * "data" it is the event's own type field.
     */
    public static final String TYPE = "type";
    public static final String METHOD_TYPE = "type";
    public static final String ACTION_TYPE = "actionType";
    /**
     * Key of the nested object that every handler receives as dataObject.
     */
    public static final String METHOD_DATA = "data";
    public static final String EVENT_ID = "eventId";
    public static final String PARAMS = "params";
    public static final String ACTION = "action";
    public static final String STATUS = "status";
    public static final String OPERATION_TYPE = "operationType";
    public static final String OPERATION_DIRECTION = "operationDirection";
    public static final String SESSION_ID = "sessionId";
    public static final String CONTENT_PACKAGE = "contentPackage";
    public static final String SERVICE_NAME = "serviceName";
    public static final String SUB_BIZ = "subBiz";
    public static final String NEED_ENCRYPT = "needEncrypt";
    public static final String REALTIME = "realtime";
    public static final String FEED_LOG_CTX = "feedLogCtx";
    /**
     * urlPage holds a nested object with page, identity and coPage, read by buildPageTag.
     */
    public static final String URL_PAGE = "urlPage";
    public static final String PAGE = "page";
    public static final String CO_PAGE = "coPage";
    public static final String H5_EXTRA_ATTR = "h5ExtraAttr";
    public static final String CONTAIN_SELF = "containSelf";
    public static final String PAGE_TYPE = "pageType";
    public static final String SUB_PAGE = "subPage";
    public static final String CONTAINER = "container";
    public static final String PAYLOAD = "payload";
    public static final String MESSAGE = "message";
    public static final String VALUE = "value";
    public static final String ENTRY_TAG = "entryTag";
    public static final String KEY = "key";
    /**
     * timeCost is read as a long into Page.createDuration.
     */
    public static final String TIME_COST = "timeCost";
    public static final String BIZ = "biz";
    public static final String IDENTITY = "identity";

    /**
     * @param object JS传过来的参数
     */
    @Override
    public void handleJSInterfaceParams(@Nullable ITransJSParamHandler iTransJSParamHandler,
                                        Activity activity, String object, boolean isKwai) {
        try {
            // The app logger sees the raw string before any parsing, so it can take messages whose
            // shape this class does not know.
            if (Azeroth.get().getLogger().handleTransJSInterfaceParams(iTransJSParamHandler, activity, object, isKwai)) {
                return;
            }

            JsonObject paramsObject = JsonUtils.JSON_PARSER.parse(object).getAsJsonObject();
            // The handler name is read with "" as its fallback. Any name outside the cases below,
            // "" included, reaches the default branch and throws.
            String handler = JsonUtils.optString(paramsObject, TYPE, "");
            JsonObject dataObject = JsonUtils.optElement(paramsObject, METHOD_DATA).getAsJsonObject();
            switch (handler) {
                case "setCurrentPage":
                    // When isKwai is true the page switch from JS is skipped, while every other
                    // event type still runs.
                    if (!isKwai) {
                        setCurrentPage(dataObject);
                    }

                    break;
                case "addElementShowEvent":
                    addElementShowEvent(activity, dataObject);
                    break;
                case "addTaskEvent":
                    addTaskEvent(activity, dataObject);
                    break;
                case "addCustomStatEvent":
                    addCustomStatEvent(dataObject);
                    break;
                case "addCustomEvent":
                    addCustomEvent(dataObject);
                    break;
                case "addExceptionEvent":
                    addExceptionEvent(dataObject);
                    break;
                case "addCustomProtoEvent":
                    addCustomProtoEvent(dataObject);
                    break;
                case "setEntryTag":
                    setEntryTag(activity, dataObject);
                    break;
                default:
                    // This is thrown inside the try, so it passes through the same catch: it is
                    // reported, then rethrown only if mThrowException is set.
                    throw new IllegalArgumentException("type don't exist mapping");
            }
        } catch (Exception e) {
            // Every failure that reaches here, parse errors included, goes to Azeroth2's debugger
            // whatever the throw flag says.
            Azeroth2.INSTANCE.getDebugger().e(e);
            if (mThrowException) throw e;
        }
    }

    /**
     * @param object JS传过来的参数
     */
    @Deprecated
    public void handleJSInterfaceParams(String object) {
        // Forwards the string to the three-argument handleJSInterfaceParams with null before it
        // and false after it.
        handleJSInterfaceParams(null, object, false);
    }

    /**
     * @param dataObject JS传过来的参数
     */
    public void setCurrentPage(JsonObject dataObject) {
        try {
            // Every field is set explicitly from the message, so Page's builder presets (CLICK,
            // SUCCESS, NATIVE) never apply here. For example, a message with page "home" and no
            // identity gives identity "home" once Page.build copies the name across.
            Azeroth.get().getLogger().setCurrentPage(Page.builder()
                    .eventId(JsonUtils.optString(dataObject, EVENT_ID, ""))
                    .name(JsonUtils.optString(dataObject, PAGE, ""))
                    .identity(JsonUtils.optString(dataObject, IDENTITY, ""))
                    .actionType(JsonUtils.optString(dataObject, ACTION_TYPE, ""))
                    .status(JsonUtils.optString(dataObject, STATUS, ""))
                    .pageType(JsonUtils.optString(dataObject, PAGE_TYPE, ""))
                    .createDuration(JsonUtils.optLong(dataObject, TIME_COST, 0))
                    .params(JsonUtils.optStringEvenIfNotPrimitive(dataObject, PARAMS, ""))
                    .details(JsonUtils.optStringEvenIfNotPrimitive(dataObject, CONTENT_PACKAGE, ""))
                    .coPage(JsonUtils.optBoolean(dataObject, CO_PAGE, false))
                    .commonParams(buildCommonParams(dataObject))
                    .build());
        } catch (Exception e) {
            // Logged only in debug mode. The outer dispatcher sees the exception only when
            // mThrowException rethrows it.
            if (Azeroth.get().isDebugMode()) Log.e(TAG, "", e);
            if (mThrowException) throw e;
        }
    }

    /**
     * @param dataObject JS传过来的参数
     */
    public void addElementShowEvent(Activity activity, JsonObject dataObject) {
        try {
            // The PageTag comes from the optional urlPage object. Without it, null is passed and
            // the logger chooses the page context.
            Azeroth.get().getLogger().addElementShowEvent(
                    ElementShowEvent.builder()
                            .eventId(JsonUtils.optString(dataObject, EVENT_ID, ""))
                            .action(JsonUtils.optString(dataObject, ACTION, ""))
                            .params(JsonUtils.optStringEvenIfNotPrimitive(dataObject, PARAMS, ""))
                            .details(JsonUtils.optStringEvenIfNotPrimitive(dataObject, CONTENT_PACKAGE, ""))
                            .commonParams(buildCommonParams(dataObject))
                            .build(),
                    buildPageTag(activity, dataObject));
        } catch (Exception e) {
            if (Azeroth.get().isDebugMode()) Log.e(TAG, "", e);
            if (mThrowException) throw e;
        }
    }

    /**
     * @param dataObject JS传过来的参数
     */
    public void addTaskEvent(Activity activity, JsonObject dataObject) {
        try {
            // Here TYPE reads "type" from the data object, not the outer message. So
            // {"type":"addTaskEvent","data":{"type":"USER_OPERATION","action":"tap"}} records type
            // USER_OPERATION. Setting type, status and the operation fields explicitly replaces
            // TaskEvent's builder presets, and action must be non-empty to pass TaskEvent.build's
            // check.
            Azeroth.get().getLogger().addTaskEvent(
                    TaskEvent.builder()
                            .eventId(JsonUtils.optString(dataObject, EVENT_ID, ""))
                            .action(JsonUtils.optString(dataObject, ACTION, ""))
                            .type(JsonUtils.optString(dataObject, TYPE, ""))
                            .status(JsonUtils.optString(dataObject, STATUS, ""))
                            .operationType(JsonUtils.optString(dataObject, OPERATION_TYPE, ""))
                            .operationDirection(JsonUtils.optString(dataObject, OPERATION_DIRECTION, ""))
                            .sessionId(JsonUtils.optString(dataObject, SESSION_ID, ""))
                            .params(JsonUtils.optStringEvenIfNotPrimitive(dataObject, PARAMS, ""))
                            .details(JsonUtils.optStringEvenIfNotPrimitive(dataObject, CONTENT_PACKAGE, ""))
                            .commonParams(buildCommonParams(dataObject))
                            .build(),
                    buildPageTag(activity, dataObject));
        } catch (Exception e) {
            if (Azeroth.get().isDebugMode()) Log.e(TAG, "", e);
            if (mThrowException) throw e;
        }
    }

    /**
     * @param dataObject JS传过来的参数
     */
    public void addCustomStatEvent(JsonObject dataObject) {
        try {
            // biz comes from its own key. serviceName feeds CommonParams.sdkName instead.
            Azeroth.get().getLogger().addCustomStatEvent(
                    CustomStatEvent.builder()
                            .eventId(JsonUtils.optString(dataObject, EVENT_ID, ""))
                            .key(JsonUtils.optString(dataObject, KEY, ""))
                            .value(JsonUtils.optStringEvenIfNotPrimitive(dataObject, VALUE, ""))
                            .commonParams(buildCommonParams(dataObject))
                            .biz(JsonUtils.optString(dataObject, BIZ, ""))
                            .build());
        } catch (Exception e) {
            if (Azeroth.get().isDebugMode()) Log.e(TAG, "", e);
            if (mThrowException) throw e;
        }
    }

    /**
     * @param dataObject JS传过来的参数
     */
    public void addCustomEvent(JsonObject dataObject) {
        try {
            // Unlike the stat and task handlers, no eventId is read for a custom event.
            Azeroth.get().getLogger().addCustomEvent(
                    CustomEvent.builder()
                            .key(JsonUtils.optString(dataObject, KEY, ""))
                            .value(JsonUtils.optStringEvenIfNotPrimitive(dataObject, VALUE, ""))
                            .biz(JsonUtils.optString(dataObject, BIZ, ""))
                            .commonParams(buildCommonParams(dataObject))
                            .build());
        } catch (Exception e) {
            if (Azeroth.get().isDebugMode()) Log.e(TAG, "", e);
            if (mThrowException) throw e;
        }
    }

    /**
     * @param dataObject JS传过来的参数
     */
    public void addCustomProtoEvent(JsonObject dataObject) {
        try {
            // payload is read as a string field and passed on as-is.
            Azeroth.get().getLogger().addCustomProtoEvent(
                    CustomProtoEvent.builder()
                            .eventId(JsonUtils.optString(dataObject, EVENT_ID, ""))
                            .type(JsonUtils.optString(dataObject, TYPE, ""))
                            .payload(JsonUtils.optString(dataObject, PAYLOAD, ""))
                            .commonParams(buildCommonParams(dataObject))
                            .build());
        } catch (Exception e) {
            if (Azeroth.get().isDebugMode()) Log.e(TAG, "", e);
            if (mThrowException) throw e;
        }
    }

    /**
     * @param dataObject JS传过来的参数
     */
    public void addExceptionEvent(JsonObject dataObject) {
        try {
            // type comes from the data object's "type" as a string, unlike the int type used by
            // IKwaiLogger's exception shorthand.
            Azeroth.get().getLogger().addExceptionEvent(
                    ExceptionEvent.builder()
                            .eventId(JsonUtils.optString(dataObject, EVENT_ID, ""))
                            .message(JsonUtils.optString(dataObject, MESSAGE, ""))
                            .type(JsonUtils.optString(dataObject, TYPE, ""))
                            .commonParams(buildCommonParams(dataObject))
                            .build());
        } catch (Exception e) {
            if (Azeroth.get().isDebugMode()) Log.e(TAG, "", e);
            if (mThrowException) throw e;
        }
    }

    /**
     * @param dataObject JS传过来的参数
     */
    public void setEntryTag(Activity activity, JsonObject dataObject) {
        try {
            // The anonymous TypeToken keeps the generic List<Map<String, JsonElement>> type at
            // runtime, so Gson builds maps whose values stay raw JsonElements instead of its
            // default number and map types.
            List<Map<String, JsonElement>> tagMapList = CommonUtils.GSON.fromJson(
                    JsonUtils.optElement(dataObject, ENTRY_TAG),
                    new TypeToken<List<Map<String, JsonElement>>>() {
                    }.getType());

            // The holder pairs the tags with the page from urlPage; the PageTag is null when
            // urlPage is absent.
            Azeroth.get().getLogger().setEntryTag(EntryTagHolder.builder()
                    .pageTag(buildPageTag(activity, dataObject))
                    .tagMapList(tagMapList)
                    .build());
        } catch (Exception e) {
            if (Azeroth.get().isDebugMode()) Log.e(TAG, "", e);
            if (mThrowException) throw e;
        }
    }

    /**
     * 构造一个必须不为空的 CommonParams
     */
    protected CommonParams buildCommonParams(@Nullable JsonObject dataObject) {
        // container is set before the null check, so even a null data object yields CommonParams
        // carrying mContainer.
        CommonParams.Builder builder = CommonParams.builder()
                .container(mContainer);
        if (dataObject == null) {
            return builder.build();
        }

        // serviceName maps to sdkName, and container is read again with mContainer as its
        // fallback, so a message's own container wins. For example,
        // {"serviceName":"pay","container":"RN"} on an "H5" logger gives sdkName pay and container
        // RN.
        builder.sdkName(JsonUtils.optString(dataObject, SERVICE_NAME, ""))
                .subBiz(JsonUtils.optString(dataObject, SUB_BIZ, ""))
                .needEncrypt(JsonUtils.optBoolean(dataObject, NEED_ENCRYPT, false))
                .realtime(JsonUtils.optBoolean(dataObject, REALTIME, false))
                .h5ExtraAttr(JsonUtils.optString(dataObject, H5_EXTRA_ATTR, ""))
                .container(JsonUtils.optString(dataObject, CONTAINER, mContainer))
                .feedLogCtx(parseFeedLogCtx(dataObject));

        return builder.build();
    }

    /**
     * Returns feedLogCtx only when it is a JSON object. Anything else, such as a string that holds
     * JSON text, or any exception while reading, gives null.
     */
    protected JsonObject parseFeedLogCtx(@Nullable JsonObject dataObject) {
        if (dataObject == null) {
            return null;
        }
        try {
            JsonElement feedLogCtxElement = JsonUtils.optElement(dataObject, FEED_LOG_CTX);
            if (feedLogCtxElement != null && feedLogCtxElement.isJsonObject()) {
                return feedLogCtxElement.getAsJsonObject();
            }
        } catch (Exception e) {
            // no-op
        }
        return null;
    }

    /**
     * 构造 PageTag，缺少 urlPage 时返回空
     */
    @Nullable
    static PageTag buildPageTag(Activity activity, @Nullable JsonObject dataObject) {
        // Missing data or a missing urlPage means no PageTag, and callers pass that null on to the
        // logger.
        if (dataObject == null || !dataObject.has(URL_PAGE)) {
            return null;
        }
        // Gson casts the member to JsonObject here, so a urlPage sent as a string or array throws
        // ClassCastException into the calling handler's catch.
        JsonObject pageObject = dataObject.getAsJsonObject(URL_PAGE);
        if (pageObject == null) {
            return null;
        }
        // PageTag.Builder.build fills an empty identity from the page name, and it needs a
        // non-null Activity.
        return PageTag.builder()
                .pageName(JsonUtils.optString(pageObject, PAGE, ""))
                .pageIdentity(JsonUtils.optString(pageObject, IDENTITY, ""))
                .coPage(JsonUtils.optBoolean(pageObject, CO_PAGE, false))
                .build(activity);
    }
}
