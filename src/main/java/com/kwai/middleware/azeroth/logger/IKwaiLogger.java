/*
 * Defines the logging contract that event producers call: abstract methods record page switches,
 * element shows, tasks, custom, stat, exception and proto events, and manage entry-tag state and
 * URL or element packages. Default overloads reduce shorthand arguments to the single abstract
 * method of each event family. Stat calls chain from fewest to most arguments, filling missing
 * subBiz and biz with "" before one CustomStatEvent is built. Exception calls turn a Throwable
 * into its stack-trace text before an ExceptionEvent is built. Hooks such as the network listener
 * factory and the JS parameter handler default to null or false.
 */
package com.kwai.middleware.azeroth.logger;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwai.middleware.azeroth.utils.CommonUtils;

import java.util.List;
import java.util.Map;

import okhttp3.EventListener;

/**
 * Kwai 日志事件相关记录器
 * <p>
 * 如果只调用 addCustomStatEvent 接口，用默认实现即可
 * 如果还调用 setCurrentPage/addElementShowEvent 接口，需要提供自己的具体实现
 *
 */
public interface IKwaiLogger extends ITransJSParamHandler {

    /**
     * 设置当前活动页面
     */
    void setCurrentPage(@NonNull Page page);

    /**
     * 添加元素展示事件
     */
    void addElementShowEvent(@NonNull ElementShowEvent elementShowEvent,
                             @Nullable PageTag pageTag);

    /**
     * 添加元素展示事件
     *
     * @deprecated 建议使用 {@link #addElementShowEvent(ElementShowEvent, PageTag)} 方法
     */
    @Deprecated
    default void addElementShowEvent(@NonNull ElementShowEvent elementShowEvent) {
        // Passes a null PageTag, which leaves the page context to the two-argument implementation.
        addElementShowEvent(elementShowEvent, null);
    }

    /**
     * 添加任务事件
     */
    void addTaskEvent(@NonNull TaskEvent taskEvent,
                      @Nullable PageTag pageTag);

    /**
     * 添加任务事件
     *
     * @deprecated 建议使用 {@link #addTaskEvent(TaskEvent, PageTag)} 方法
     */
    @Deprecated
    default void addTaskEvent(@NonNull TaskEvent taskEvent) {
        // Uses the same forwarding as the deprecated element overload: the PageTag argument
        // becomes null.
        addTaskEvent(taskEvent, null);
    }

    /**
     * 添加自定义事件
     * <p>
     * 用于记录比较无法定义具体哪一种事件，可灵活记录
     */
    void addCustomEvent(@NonNull CustomEvent customEvent);

    /**
     * 添加自定义统计事件
     * <p>
     * 用于记录数值聚合统计信息
     */
    void addCustomStatEvent(@NonNull CustomStatEvent customStatEvent);

    /**
     * 添加自定义统计事件
     */
    default void addCustomStatEvent(@NonNull String sdkName,
                                    @NonNull String key,
                                    @Nullable String value) {
        // First step of the stat chain: subBiz becomes "", so addCustomStatEvent("sdk", "k", "v")
        // continues as ("sdk", "", "k", "v").
        addCustomStatEvent(sdkName, "", key, value);
    }

    /**
     * 添加自定义统计事件
     */
    default void addCustomStatEvent(@NonNull String sdkName,
                                    @Nullable String subBiz,
                                    @NonNull String key,
                                    @Nullable String value) {
        // Second step: biz becomes "" and the call reaches the five-argument overload. A literal
        // null value needs a cast here, since the String, JsonObject and Map four-argument
        // overloads all accept it.
        addCustomStatEvent(sdkName, subBiz, key, value, "");
    }

    /**
     * 添加自定义统计事件
     */
    default void addCustomStatEvent(@NonNull String sdkName,
                                    @Nullable String subBiz,
                                    @NonNull String key,
                                    @Nullable JsonObject value) {
        // A JsonObject value is turned into text with toString, so {"n":1} travels as the string
        // {"n":1}. A null object becomes "" before joining the String chain.
        addCustomStatEvent(sdkName, subBiz, key, (value == null ? "" : value.toString()));
    }

    /**
     * 添加自定义统计事件
     */
    default void addCustomStatEvent(@NonNull String sdkName,
                                    @Nullable String subBiz,
                                    @NonNull String key,
                                    @Nullable Map<String, String> value) {
        // A Map value is serialized with the shared CommonUtils.GSON instance. A null map is sent
        // as "".
        addCustomStatEvent(sdkName, subBiz, key, (value == null ? "" : CommonUtils.GSON.toJson(value)));
    }

    /**
     * 添加自定义统计事件
     */
    default void addCustomStatEvent(@NonNull String sdkName,
                                    @Nullable String subBiz,
                                    @NonNull String key,
                                    @Nullable String value,
                                    @Nullable String biz) {
        // Every stat shorthand ends here. sdkName and subBiz go into a fresh CommonParams, and
        // key, value and biz go onto the event, which is then handed to the abstract
        // single-argument addCustomStatEvent. CommonParams fields other than these two keep
        // whatever CommonParams.builder() supplies.
        addCustomStatEvent(CustomStatEvent.builder()
                .commonParams(CommonParams.builder()
                        .sdkName(sdkName)
                        .subBiz(subBiz)
                        .build())
                .key(key)
                .value(value)
                .biz(biz)
                .build());
    }

    /**
     * 添加异常事件
     */
    void addExceptionEvent(@NonNull ExceptionEvent exceptionEvent);

    /**
     * 添加异常事件
     */
    default void addExceptionEvent(@NonNull String sdkName, Throwable throwable) {
        // Fills subBiz with "" and continues to the Throwable overload that takes subBiz.
        addExceptionEvent(sdkName, "", throwable);
    }

    /**
     * 添加异常事件
     */
    default void addExceptionEvent(@NonNull String sdkName, @Nullable String subBiz, Throwable throwable) {
        // The Throwable is reduced to its stack-trace text with Log.getStackTraceString and sent
        // with the fixed type 2. The Throwable object itself is not passed on.
        addExceptionEvent(sdkName, subBiz, Log.getStackTraceString(throwable), 2);
    }

    /**
     * 添加异常事件
     */
    default void addExceptionEvent(@NonNull String sdkName,
                                   @Nullable String subBiz,
                                   @Nullable String message,
                                   int type) {
        // End of the exception chain: sdkName and subBiz go into CommonParams, and message and the
        // int type go onto an ExceptionEvent for the abstract addExceptionEvent.
        addExceptionEvent(ExceptionEvent.builder()
                .commonParams(CommonParams.builder()
                        .sdkName(sdkName)
                        .subBiz(subBiz)
                        .build())
                .message(message)
                .type(type)
                .build());
    }

    /**
     * 添加自定义二进制事件
     */
    void addCustomProtoEvent(CustomProtoEvent customProtoEvent);

    /**
     * 设置返回时消费的 entryTag
     */
    void setEntryTag(EntryTagHolder entryTagHolder);

    /**
     * 设置等待打开的 entryTag
     */
    void setPendingEntryTag(EntryTagHolder entryTagHolder);

    /**
     * 获取 EntryTag 列表
     */
    List<Map<String, JsonElement>> getEntryTags();

    /**
     * 获取 EntryTag 列表
     */
    List<Map<String, JsonElement>> getEntryTags(@NonNull PageTag toPageTag, @NonNull String eventId);

    /**
     * 给当前 PageTag 使用指定的 EntryTag 重新填充
     */
    void consumeEntryTag(@NonNull PageTag currentPageTag, @Nullable String eventId);

    /**
     * 清除栈内 EntryTag
     */
    void clearEntryTag(@NonNull PageTag entryPageTag, @Nullable String remove, boolean clearRemove);

    /**
     * 栈内是否存在
     */
    boolean isRecordInStack(@NonNull PageTag entryPageTag, @Nullable String remove);

    /**
     * 构建 UrlPackage
     */
    UrlPackage buildUrlPackage(@Nullable PageTag pageTag);

    /**
     * 构建 UrlPackage
     */
    UrlPackage buildReferUrlPackage(@Nullable PageTag pageTag);

    /**
     * 构建 ElementPackage
     */
    ElementPackage buildElementPackage(@Nullable String identity, @Nullable String name);

    /**
     * 构建 ElementPackage
     */
    ElementPackage buildReferElementPackage(@Nullable PageTag pageTag);

    /**
     * 获取 Android 网络 EventListener 工厂类
     */
    @Nullable
    default EventListener.Factory getNetworkEventListenerFactory() {
        // Implementations that want OkHttp event callbacks override this; the default offers no
        // factory.
        return null;
    }

    /**
     * 处理 JS 参数
     */
    default boolean handleTransJSInterfaceParams(ITransJSParamHandler paramHandler, Activity activity, String params, boolean isKwai) {
        // Returning false lets JsBridgeLogger go on to parse the parameters itself. An override
        // that returns true takes over the whole call.
        return false;
    }

    /**
     * 上报心跳
     */
    default void reportHeartBeat(String data) {
        // no-op
    }

    /**
     * 给接口增加监控切面
     */
    default void addApiCostStatEventListener(ApiCostDetailStatEvent apiCostDetailStatEvent) {
        // no-op
    }
}
