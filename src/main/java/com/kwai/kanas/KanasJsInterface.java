/*
 * Bridges JavaScript in a WebView to the Kanas singleton: page script calls setCurrentPage,
 * showElement or addTask with a JSON string, and dispatchJsCall parses it and hands it to the
 * matching apply method. The JSON is parsed twice, first as JsParams to read the callback name,
 * then as the concrete type. When a callback is named, the outcome goes back by loading a
 * javascript: URL in the WebView. Success returns result 1; failure returns 412 with a truncated
 * stack trace.
 */
package com.kwai.kanas;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.js.JsElement;
import com.kwai.kanas.js.JsPage;
import com.kwai.kanas.js.JsParams;
import com.kwai.kanas.js.JsResult;
import com.kwai.kanas.js.JsTask;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.skywalker.utils.TextUtils;

import java.lang.reflect.Type;
import java.util.Locale;

@Deprecated
public class KanasJsInterface {

    private static final int ERROR_RESULT_CODE = 412;
    private static final String TAG = "KanasJsInterface";
    /**
     * For example, callback "onDone" with result 1 becomes javascript:onDone({"result":1}).
     */
    private static final String CALLBACK_FORMAT = "javascript:%s(%s)";
    /**
     * Error replies keep at most this many characters of the stack trace.
     */
    private static final int MAX_ERROR_MESSAGE_LENGTH = 1000;

    public static final String NAME = "Kanas";

    private static final Gson gson = new Gson();

    private WebView webView;

    public KanasJsInterface(WebView webView) {
        this.webView = webView;
    }

    private static void applyPage(JsPage jsPage) {
        // Pages reported through this bridge are always tagged with page type 2, and null params
        // or content become empty strings.
        Page page = Page.builder()
                .name(jsPage.page)
                .status(jsPage.status)
                .params(TextUtils.toStringOrEmpty(jsPage.pageParams))
                .details(TextUtils.toStringOrEmpty(jsPage.content))
                .pageType(2)
                .build();
        Kanas.get().setCurrentPage(page);
    }

    private static void applyElement(JsElement jsElement) {
        Element element = Element.builder()
                .action(jsElement.action)
                .params(TextUtils.toStringOrEmpty(jsElement.elementParams))
                .details(TextUtils.toStringOrEmpty(jsElement.content))
                .build();
        Kanas.get().addElementShowEvent(element);
    }

    private static void applyTask(JsTask jsTask) {
        Task task = Task.builder()
                .action(jsTask.action)
                .type(jsTask.taskType)
                .status(jsTask.status)
                .operationType(jsTask.operationType)
                .sessionId(jsTask.sessionId)
                .params(TextUtils.toStringOrEmpty(jsTask.elementParams))
                .details(TextUtils.toStringOrEmpty(jsTask.content))
                .build();
        Kanas.get().addTaskEvent(task);
    }

    @JavascriptInterface
    public void setCurrentPage(String json) {
        dispatchJsCall(json, JsPage.class, KanasJsInterface::applyPage);
    }

    @JavascriptInterface
    public void showElement(String json) {
        dispatchJsCall(json, JsElement.class, KanasJsInterface::applyElement);
    }

    @JavascriptInterface
    public void addTask(String json) {
        dispatchJsCall(json, JsTask.class, KanasJsInterface::applyTask);
    }

    private void sendSuccess(String callback) {
        if (callback == null) {
            return;
        }
        JsResult jsResult = new JsResult();
        jsResult.result = 1;
        invokeCallback(callback, jsResult);
    }

    private void sendError(String callback, Throwable error) {
        if (callback == null) {
            return;
        }
        JsResult jsResult = new JsResult();
        jsResult.result = ERROR_RESULT_CODE;
        String stackTrace = Log.getStackTraceString(error);
        jsResult.error_msg = TextUtils.take(stackTrace, MAX_ERROR_MESSAGE_LENGTH);
        invokeCallback(callback, jsResult);
    }

    @SuppressWarnings("unchecked")
    private <T extends JsParams> void dispatchJsCall(String json, Type type, ParamHandler<T> handler) {
        String callback = null;
        try {
            // Gson returns null for null or empty input, so both null checks turn that case into a
            // JsonSyntaxException and the error path.
            JsParams paramsWithCallback = gson.fromJson(json, JsParams.class);
            if (paramsWithCallback == null) {
                throw new JsonSyntaxException(json);
            }
            // The callback is read before the typed parse so that a failure there can still be
            // reported; if this first parse fails, callback is still null and no reply is sent.
            callback = paramsWithCallback.callback;
            // A missing callback is only logged: the event is still applied, but no result reaches
            // the page.
            if (callback == null) {
                Azeroth2.INSTANCE.getDebugger().e(TAG, "Missing callback function: " + json);
            }
            T t = gson.fromJson(json, type);
            if (t == null) {
                throw new JsonSyntaxException(json);
            }
            handler.handle(t);

            sendSuccess(callback);
        } catch (JsonSyntaxException e) {
            Azeroth2.INSTANCE.getDebugger().e(TAG, "Invalid parameter format: " + json);
            sendError(callback, e);
        } catch (Throwable e) {
            Azeroth2.INSTANCE.getDebugger().e(TAG, "Unhandled exception : ", e);
            sendError(callback, e);
        }
    }

    private void invokeCallback(String callback, Object jsObject) {
        String jsonObject = (jsObject == null) ? "" : gson.toJson(jsObject);
        String url = String.format(Locale.US, CALLBACK_FORMAT, callback, jsonObject);
        // JavaScript interface methods are invoked off the UI thread, so loadUrl is posted to the
        // WebView's thread.
        webView.post(() -> webView.loadUrl(url));
    }

    private interface ParamHandler<T> {
        void handle(T t);
    }
}
