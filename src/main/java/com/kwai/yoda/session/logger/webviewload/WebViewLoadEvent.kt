/*
 * Defines the string names of WebView load events. SessionWebViewLoadModule uses them as keys and
 * checks them against its lists: each value plus "_time" keys a timestamp, and "webview_" plus the
 * value keys an interval.
 */
package com.kwai.yoda.session.logger.webviewload

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * WebView加载事件类型
 */
@StringDef(
    WebViewLoadEvent.PAGE_START,
    WebViewLoadEvent.PAGE_SHOW,
    WebViewLoadEvent.PRE_CREATE,
    WebViewLoadEvent.CREATED,
    WebViewLoadEvent.BRIDGE_READY,
    WebViewLoadEvent.COOKIE_INJECTED,
    WebViewLoadEvent.BRIDGE_INJECTED,
    WebViewLoadEvent.LOCAL_JS_INJECTED,
    WebViewLoadEvent.START_LOAD,
    WebViewLoadEvent.START_COOKIE_INJECT,
    WebViewLoadEvent.START_INJECT_BRIDGE,
    WebViewLoadEvent.START_INJECT_LOCAL_JS,
    WebViewLoadEvent.DID_START_LOAD,
    WebViewLoadEvent.DID_END_LOAD,
    WebViewLoadEvent.FIRST_PAINT,
    WebViewLoadEvent.FIRST_CONTENT_PAINT,
    WebViewLoadEvent.FIRST_NON_EMPTY_PAINT,
    WebViewLoadEvent.LOAD_ERROR,
    WebViewLoadEvent.USER_CANCEL,
    WebViewLoadEvent.NETWORK_ERROR,
    WebViewLoadEvent.BLANK,
    WebViewLoadEvent.PROGRESS_SHOWN,
    WebViewLoadEvent.LOADING_SHOWN,
    WebViewLoadEvent.UNLOAD,
    WebViewLoadEvent.USER_CLICK,
    WebViewLoadEvent.LOAD_REQUEST,
    WebViewLoadEvent.H5_TRIGGER,
    WebViewLoadEvent.BUILD_INTENT,
    WebViewLoadEvent.BACK_OR_FORWARD,
    WebViewLoadEvent.ILLEGAL_URL,
    WebViewLoadEvent.DESTROY,
    )
/**
 * SOURCE retention means lint checks that annotated strings are one of the constants above;
 * nothing is kept at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
/**
 * Values are the literal names written into the timestamp and interval maps, so changing one
 * renames its logged keys.
 */
annotation class WebViewLoadEvent {
    companion object {

        // activity页面启动
        const val PAGE_START = "page_start"

        // Activity页面展示
        const val PAGE_SHOW = "page_show"

        // 页面预创建
        const val PRE_CREATE = "pre_create"

        // 容器创建完毕
        const val CREATED = "created"

        // bridge就绪
        const val BRIDGE_READY = "bridge_ready"

        // 注入开始：cookie注入/bridge注入/离线js注入
        const val START_COOKIE_INJECT = "start_cookie_inject"
        /**
         * The injection start and end events are in none of SessionWebViewLoadModule's lists, so
         * they only get a timestamp and skip the first-event, order and interval logic.
         */
        const val START_INJECT_BRIDGE = "start_inject_bridge"
        const val START_INJECT_LOCAL_JS = "start_inject_local_js"

        // 注入完成：cookie注入/bridge注入/离线js注入
        const val COOKIE_INJECTED = "cookie_injected"
        /**
         * These completion events likewise get only a stored timestamp, with no interval.
         */
        const val BRIDGE_INJECTED = "bridge_injected"
        const val LOCAL_JS_INJECTED = "local_js_injected"

        // 开始加载URL
        const val START_LOAD = "start_load"

        // 页面开始加载
        const val DID_START_LOAD = "did_start_load"

        // 页面加载结束
        const val DID_END_LOAD = "did_end_load"

        // 首次绘制
        const val FIRST_PAINT = "first_paint"

        // 首次非空绘制/首次内容绘制
        const val FIRST_NON_EMPTY_PAINT = "first_non_empty_paint"
        /**
         * Both paint events are timed from container creation, for example
         * "webview_first_content_paint".
         */
        const val FIRST_CONTENT_PAINT = "first_content_paint"

        // 加载错误
        const val LOAD_ERROR = "load_error"
        // 用户取消
        const val USER_CANCEL = "user_cancel"
        // 网络异常
        const val NETWORK_ERROR = "network_error"
        // 空白场景
        const val BLANK = "blank"

        // 进度条显示
        const val PROGRESS_SHOWN = "progress_shown"

        // Loading显示
        const val LOADING_SHOWN = "loading_shown"

        // 页面卸载
        const val UNLOAD = "unload"

        // 用户点击
        const val USER_CLICK = "user_click"

        // 加载请求
        const val LOAD_REQUEST = "load_request"

        // h5触发
        const val H5_TRIGGER = "h5_trigger"

        // 构建intent
        const val BUILD_INTENT = "build_intent"

        // back/forward事件
        const val BACK_OR_FORWARD = "back_or_forward"

        // 非法url
        const val ILLEGAL_URL = "illegal_url"

        // 销毁
        const val DESTROY = "destroy"
    }
}
