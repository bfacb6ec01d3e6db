/*
 * Exposes the platform WebView API from a view that runs on one of two engines, picked per call by
 * KsWebViewUtils.useSysWebView(). In system mode a private SysWebView subclass of
 * android.webkit.WebView is added as a full-size child, and calls go to it, with this package's
 * callback and result types wrapped by the adapter classes. In provider mode a WebViewProvider
 * from WebViewFactory does the work: API calls go to it directly and view callbacks go to its
 * ViewDelegate or ScrollDelegate. Provider-mode API calls first run checkThread against the Looper
 * that built the view. The mCalledBySysWebView flag lets events raised inside the system child
 * pass through this class's overridable handlers and then back into the platform implementation.
 */
package com.kuaishou.webkit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.print.PrintDocumentAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.textclassifier.TextClassifier;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.kuaishou.webkit.adapter.SystemApiVersionChecker;
import com.kuaishou.webkit.adapter.ValueCallbackSystemAdapter;
import com.kuaishou.webkit.adapter.VisualStateCallbackAdapter;
import com.kuaishou.webkit.adapter.WebBackForwardListAdapter;
import com.kuaishou.webkit.adapter.WebChromeClientAdapter;
import com.kuaishou.webkit.adapter.WebMessageAdapter;
import com.kuaishou.webkit.adapter.WebMessagePortImpl;
import com.kuaishou.webkit.adapter.WebSettingsAdapter;
import com.kuaishou.webkit.adapter.WebViewClientAdapter;
import com.kuaishou.webkit.adapter.WebViewRenderProcessAdapter;
import com.kuaishou.webkit.adapter.WebViewRenderProcessClientAdapter;
import com.kuaishou.webkit.extension.KsWebSettings;
import com.kuaishou.webkit.extension.KsWebView;
import com.kuaishou.webkit.internal.KsWebViewUtils;
import com.kuaishou.webkit.internal.Logger;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Every public API method follows the same shape: test useSysWebView(), then either forward to
 * mSysWebView (wrapping or unwrapping adapter types) or call checkThread and forward to mProvider.
 * The engine check runs on every call and is not cached in a field, so both branches must stay
 * valid for whichever mode the utility reports. The two listener interfaces are implemented with
 * empty bodies further down.
 */
public class WebView extends AbsoluteLayout implements ViewTreeObserver.OnGlobalFocusChangeListener, ViewGroup.OnHierarchyChangeListener {
    // True while a callback from the embedded system WebView is being forwarded to this view.
    private boolean mCalledBySysWebView;
    /**
     * Handles to View's private mScrollX and mScrollY fields, looked up only by the provider-mode
     * constructor branch. PrivateAccess.setScrollXRaw and setScrollYRaw write through them,
     * changing the scroll position without going through scrollTo. They stay null if the lookup
     * throws.
     */
    private Field mFieldScrollX;
    private Field mFieldScrollY;
    /**
     * Built on first use by setupFindListenerIfNeeded and handed to the provider once; later
     * listener changes only swap its two slots, so the provider never needs to be told again.
     */
    private FindListenerDistributor mFindListener;
    /**
     * Created lazily by getKsWebView; its getWebView() returns this instance.
     */
    private KsWebView mKsWebView;
    /**
     * Provider-mode engine. It stays null in system mode, and also stays null if the factory's
     * createWebView throws, because ensureProviderCreated only prints that failure.
     */
    private WebViewProvider mProvider;
    /**
     * System-mode engine, assigned in ensureProviderCreated only after it has been added as a
     * child; until then, and always in provider mode, it is null.
     */
    private SysWebView mSysWebView;
    private static final String LOGTAG = "WebView";
    /**
     * Values for the rendererRequestedPriority argument of setRendererPriorityPolicy; both engines
     * receive the integer unchanged.
     */
    public static final int RENDERER_PRIORITY_BOUND = 1;
    public static final int RENDERER_PRIORITY_IMPORTANT = 2;
    public static final int RENDERER_PRIORITY_WAIVED = 0;
    /**
     * URI prefixes; the geo one already ends with the query key, so a caller appends only the
     * search text, as in SCHEME_GEO + "main street".
     */
    public static final String SCHEME_GEO = "geo:0,0?q=";
    public static final String SCHEME_MAILTO = "mailto:";
    public static final String SCHEME_TEL = "tel:";
    /**
     * Static and volatile, so it is shared by every instance and the latest write is seen from any
     * thread. Each constructor overwrites it, so the most recently built WebView decides whether
     * checkThread throws for all of them.
     */
    private static volatile boolean sEnforceThreadChecking;
    /**
     * A field initializer, so it runs only after the superclass constructor returns; anything the
     * superclass constructor calls back into sees null here, and checkThread skips its test while
     * this is null. It is also null when the constructing thread has no Looper.
     */
    private final Looper mWebViewThread = Looper.myLooper();

    /**
     * Source-only marker for int parameters that take the RENDERER_PRIORITY_* values; it is
     * discarded at compile time and enforces nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RendererPriority {
    }

    /**
     * Each public constructor chains to the protected six-argument one, filling defaults: null
     * attributes, the platform webViewStyle attribute, style resource 0, no JavaScript interface
     * map and privateBrowsing false.
     */
    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr, defStyleRes, null, false);
    }

    /**
     * Keeps the privateBrowsing flag but passes style resource 0 and no interface map; in system
     * mode the flag is not used by the constructor.
     */
    @Deprecated
    public WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        this(context, attrs, defStyleAttr, 0, null, privateBrowsing);
    }

    /**
     * Lets a subclass supply JavaScript interfaces at construction time; only the provider-mode
     * path passes them on, through mProvider.init.
     */
    protected WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        this(context, attrs, defStyleAttr, 0, javaScriptInterfaces, privateBrowsing);
    }

    /**
     * Builds the engine for the current mode, then optionally adds the developer label. The
     * superclass constructor runs first, so overridden methods it calls, such as
     * setOverScrollMode, reach this class before any field below is set.
     */
    protected WebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr);
        // On API 26 and above an AUTO autofill importance is upgraded to YES so autofill services
        // query this view; any explicit value from the attributes is left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getImportantForAutofill() == View.IMPORTANT_FOR_AUTOFILL_AUTO) {
            setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        }
        // Checked after super() has already used the context, so a null context fails in the
        // superclass constructor before reaching this throw.
        if (context == null) {
            throw new IllegalArgumentException("Invalid context argument");
        }
        // System mode: thread enforcement is switched off for every instance, and only the child
        // view is created; no reflection and no provider init happen on this path.
        if (KsWebViewUtils.useSysWebView()) {
            sEnforceThreadChecking = false;
            ensureProviderCreated();
        } else {
            try {
                // Looked up on View.class itself, since these fields are private to View and
                // getDeclaredField does not search superclasses; any failure is printed and leaves
                // the fields null.
                this.mFieldScrollX = View.class.getDeclaredField("mScrollX");
                this.mFieldScrollY = View.class.getDeclaredField("mScrollY");
                this.mFieldScrollX.setAccessible(true);
                this.mFieldScrollY.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Apps targeting API 18 or later get an exception from checkThread on a wrong-thread
            // call; for example targetSdkVersion 17 only logs the warning, while 18 throws.
            sEnforceThreadChecking = context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2;
            // Runs the thread check before the provider exists, so a wrong-thread constructor is
            // reported before any engine state is created.
            checkThread();
            ensureProviderCreated();
            // init must follow ensureProviderCreated because it is called on the provider that
            // method assigns.
            this.mProvider.init(javaScriptInterfaces, privateBrowsing);
            // Runs only after the provider has been created and initialised, and only in provider
            // mode.
            CookieSyncManager.setGetInstanceIsAllowed();
        }
        // Developer mode turns on remote content debugging globally and overlays a small label;
        // any failure while doing so is printed and construction carries on.
        if (KsWebViewUtils.devModeEnabled()) {
            try {
                setWebContentsDebuggingEnabled(true);
                TextView textView = new TextView(getContext());
                // The label background differs by engine so the active one can be told apart on
                // screen.
                if (isKsWebView()) {
                    textView.setBackgroundColor(-1605349296);
                } else {
                    textView.setBackgroundColor(-1598029824);
                }
                textView.setTextColor(Color.WHITE);
                // The two-argument addView is not overridden here, so the label goes onto this
                // layout at position (10, 10) with wrap-content size, added after the system child
                // and therefore drawn above it.
                addView(textView, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 10, 10));
                KsWebViewUtils.onAddDevModeTextView(textView);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * In system mode the platform method is found by name through reflection on each call; any
     * failure, including a missing method, is logged and yields 0.
     */
    @Deprecated
    public int getVisibleTitleHeight() {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                return ((Integer) Class.forName("android.webkit.WebView").getMethod("getVisibleTitleHeight", new Class[0]).invoke(this.mSysWebView, new Object[0])).intValue();
            } catch (Exception e) {
                Logger.d(LOGTAG, "Method getVisibleTitleHeight() catches exception: " + e);
                return 0;
            }
        }
        checkThread();
        return this.mProvider.getVisibleTitleHeight();
    }

    /**
     * Returns the platform SslCertificate from either engine unchanged, with no adapter.
     */
    public SslCertificate getCertificate() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.getCertificate();
        }
        checkThread();
        return this.mProvider.getCertificate();
    }

    @Deprecated
    public void setCertificate(SslCertificate certificate) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.setCertificate(certificate);
        } else {
            checkThread();
            this.mProvider.setCertificate(certificate);
        }
    }

    @Deprecated
    public void savePassword(String host, String username, String password) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.savePassword(host, username, password);
        } else {
            checkThread();
            this.mProvider.savePassword(host, username, password);
        }
    }

    @Deprecated
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.setHttpAuthUsernamePassword(host, realm, username, password);
        } else {
            checkThread();
            this.mProvider.setHttpAuthUsernamePassword(host, realm, username, password);
        }
    }

    @Deprecated
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.getHttpAuthUsernamePassword(host, realm);
        }
        checkThread();
        return this.mProvider.getHttpAuthUsernamePassword(host, realm);
    }

    /**
     * In system mode only the child is destroyed; this layout and its listeners are untouched.
     */
    public void destroy() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.destroy();
        } else {
            checkThread();
            this.mProvider.destroy();
        }
    }

    /**
     * Static, so the reflective call passes a null receiver; a failed lookup or invoke is logged
     * and the provider path is not tried instead.
     */
    public static void freeMemoryForTests() {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                Class.forName("android.webkit.WebView").getMethod("freeMemoryForTests", new Class[0]).invoke(null, new Object[0]);
                return;
            } catch (Exception e) {
                Logger.w(LOGTAG, "Method freeMemoryForTests() catch Exception: " + e);
                return;
            }
        }
        getFactory().getStatics().freeMemoryForTests();
    }

    public void setNetworkAvailable(boolean networkUp) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.setNetworkAvailable(networkUp);
        } else {
            checkThread();
            this.mProvider.setNetworkAvailable(networkUp);
        }
    }

    /**
     * The system list is wrapped in a new WebBackForwardListAdapter so callers get this package's
     * type; a null result stays null.
     */
    public WebBackForwardList saveState(Bundle outState) {
        if (KsWebViewUtils.useSysWebView()) {
            android.webkit.WebBackForwardList list = this.mSysWebView.saveState(outState);
            if (list != null) {
                return new WebBackForwardListAdapter(list);
            }
            return null;
        }
        checkThread();
        return this.mProvider.saveState(outState);
    }

    @Deprecated
    public boolean savePicture(Bundle bundle, File dest) {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                return ((Boolean) Class.forName("android.webkit.WebView").getMethod("savePicture", Bundle.class, File.class).invoke(this.mSysWebView, bundle, dest)).booleanValue();
            } catch (Exception e) {
                Logger.w(LOGTAG, "Method savePicture(b, dest) catch Exception: " + e);
                return false;
            }
        }
        return this.mProvider.savePicture(bundle, dest);
    }

    @Deprecated
    public boolean restorePicture(Bundle bundle, File src) {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                return ((Boolean) Class.forName("android.webkit.WebView").getMethod("restorePicture", Bundle.class, File.class).invoke(this.mSysWebView, bundle, src)).booleanValue();
            } catch (Exception e) {
                Logger.w(LOGTAG, "Method restorePicture(b, src) catch Exception: " + e);
                return false;
            }
        }
        checkThread();
        return this.mProvider.restorePicture(bundle, src);
    }

    /**
     * Like saveState, a non-null system list is wrapped and null passes through.
     */
    public WebBackForwardList restoreState(Bundle inState) {
        if (KsWebViewUtils.useSysWebView()) {
            android.webkit.WebBackForwardList list = this.mSysWebView.restoreState(inState);
            if (list != null) {
                return new WebBackForwardListAdapter(list);
            }
            return null;
        }
        checkThread();
        return this.mProvider.restoreState(inState);
    }

    /**
     * The load hook runs after dispatch in both modes, once per call, with the same url string
     * that was loaded.
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.loadUrl(url, additionalHttpHeaders);
        } else {
            checkThread();
            this.mProvider.loadUrl(url, additionalHttpHeaders);
        }
        KsWebViewUtils.onWebViewLoadUrl(url);
    }

    public void loadUrl(String url) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.loadUrl(url);
        } else {
            checkThread();
            this.mProvider.loadUrl(url);
        }
        KsWebViewUtils.onWebViewLoadUrl(url);
    }

    /**
     * In provider mode a url that URLUtil.isNetworkUrl rejects is loaded with loadUrl and postData
     * is dropped; the system path hands both to the platform unchanged.
     */
    public void postUrl(String url, byte[] postData) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.postUrl(url, postData);
        } else {
            checkThread();
            if (URLUtil.isNetworkUrl(url)) {
                this.mProvider.postUrl(url, postData);
            } else {
                this.mProvider.loadUrl(url);
            }
        }
    }

    public void loadData(String data, String mimeType, String encoding) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.loadData(data, mimeType, encoding);
        } else {
            checkThread();
            this.mProvider.loadData(data, mimeType, encoding);
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } else {
            checkThread();
            this.mProvider.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * A null callback is passed as null rather than wrapped, so the engine sees no callback at
     * all.
     */
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (KsWebViewUtils.useSysWebView()) {
            // The system path needs API 19 or above, as gated by SystemApiVersionChecker with this
            // method's name.
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.KITKAT, LOGTAG, "evaluateJavascript(resultCallback)")) {
                this.mSysWebView.evaluateJavascript(script, resultCallback != null ? new ValueCallbackSystemAdapter(resultCallback) : null);
                return;
            } else {
                // Below that level only API 18 gets a fallback: a non-empty script is run as a
                // javascript: URL, and the result callback is never invoked. Other levels, or a
                // null or empty script, do nothing.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && script != null && !script.isEmpty()) {
                    this.mSysWebView.loadUrl("javascript:" + script);
                    return;
                }
                return;
            }
        }
        checkThread();
        this.mProvider.evaluateJavaScript(script, resultCallback);
    }

    public void saveWebArchive(String filename) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.saveWebArchive(filename);
        } else {
            checkThread();
            this.mProvider.saveWebArchive(filename);
        }
    }

    /**
     * The callback is wrapped so the platform's ValueCallback reaches the caller's; the filename
     * it reports is passed through.
     */
    public void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.saveWebArchive(basename, autoname, callback != null ? new ValueCallbackSystemAdapter(callback) : null);
        } else {
            checkThread();
            this.mProvider.saveWebArchive(basename, autoname, callback);
        }
    }

    public void stopLoading() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.stopLoading();
        } else {
            checkThread();
            this.mProvider.stopLoading();
        }
    }

    public void reload() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.reload();
        } else {
            checkThread();
            this.mProvider.reload();
        }
    }

    public boolean canGoBack() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.canGoBack();
        }
        checkThread();
        return this.mProvider.canGoBack();
    }

    public void goBack() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.goBack();
        } else {
            checkThread();
            this.mProvider.goBack();
        }
    }

    public boolean canGoForward() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.canGoForward();
        }
        checkThread();
        return this.mProvider.canGoForward();
    }

    public void goForward() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.goForward();
        } else {
            checkThread();
            this.mProvider.goForward();
        }
    }

    /**
     * Steps are relative to the current history entry: negative values go back, positive go
     * forward, as the engine interprets them.
     */
    public boolean canGoBackOrForward(int steps) {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.canGoBackOrForward(steps);
        }
        checkThread();
        return this.mProvider.canGoBackOrForward(steps);
    }

    public void goBackOrForward(int steps) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.goBackOrForward(steps);
        } else {
            checkThread();
            this.mProvider.goBackOrForward(steps);
        }
    }

    public boolean isPrivateBrowsingEnabled() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.isPrivateBrowsingEnabled();
        }
        checkThread();
        return this.mProvider.isPrivateBrowsingEnabled();
    }

    public boolean pageUp(boolean top) {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.pageUp(top);
        }
        checkThread();
        return this.mProvider.pageUp(top);
    }

    public boolean pageDown(boolean bottom) {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.pageDown(bottom);
        }
        checkThread();
        return this.mProvider.pageDown(bottom);
    }

    /**
     * System mode needs API 23 or above; below that the request is dropped and the callback never
     * fires.
     */
    public void postVisualStateCallback(long requestId, VisualStateCallback callback) {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.M, LOGTAG, "postVisualStateCallback(requestId, callback)")) {
                this.mSysWebView.postVisualStateCallback(requestId, callback != null ? new VisualStateCallbackAdapter(callback) : null);
                return;
            }
            return;
        }
        checkThread();
        this.mProvider.insertVisualStateCallback(requestId, callback);
    }

    @Deprecated
    public void clearView() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.clearView();
        } else {
            checkThread();
            this.mProvider.clearView();
        }
    }

    @Deprecated
    public Picture capturePicture() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.capturePicture();
        }
        checkThread();
        return this.mProvider.capturePicture();
    }

    /**
     * The no-argument form uses the API 19 platform method in system mode, while the provider is
     * given the fixed name "default".
     */
    @Deprecated
    public PrintDocumentAdapter createPrintDocumentAdapter() {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.KITKAT, LOGTAG, "createPrintDocumentAdapter()")) {
                return this.mSysWebView.createPrintDocumentAdapter();
            }
            return null;
        }
        checkThread();
        return this.mProvider.createPrintDocumentAdapter("default");
    }

    /**
     * System mode needs API 21 for the named form and returns null below it.
     */
    public PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.LOLLIPOP, LOGTAG, "createPrintDocumentAdapter(documentName)")) {
                return this.mSysWebView.createPrintDocumentAdapter(documentName);
            }
            return null;
        }
        checkThread();
        // An empty or null name falls back to "default"; for example "" becomes "default" while
        // "invoice" is passed as is.
        return this.mProvider.createPrintDocumentAdapter(TextUtils.isEmpty(documentName) ? "default" : documentName);
    }

    @ViewDebug.ExportedProperty(category = "webview")
    @Deprecated
    public float getScale() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.getScale();
        }
        checkThread();
        return this.mProvider.getScale();
    }

    public void setInitialScale(int scaleInPercent) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.setInitialScale(scaleInPercent);
        } else {
            checkThread();
            this.mProvider.setInitialScale(scaleInPercent);
        }
    }

    public void invokeZoomPicker() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.invokeZoomPicker();
        } else {
            checkThread();
            this.mProvider.invokeZoomPicker();
        }
    }

    /**
     * System mode copies the type and extra from the platform result into a new object of this
     * package's HitTestResult, so later changes on either object do not affect the other; a null
     * platform result gives null.
     */
    public HitTestResult getHitTestResult() {
        if (KsWebViewUtils.useSysWebView()) {
            android.webkit.WebView.HitTestResult hitTestResult = this.mSysWebView.getHitTestResult();
            if (hitTestResult != null) {
                HitTestResult result = new HitTestResult();
                result.setType(hitTestResult.getType());
                result.setExtra(hitTestResult.getExtra());
                return result;
            }
            return null;
        }
        checkThread();
        return this.mProvider.getHitTestResult();
    }

    /**
     * The wrapper passes this outer WebView, not the system child, as the view argument, so
     * listeners see the same object they registered on; null clears the platform listener.
     */
    @Deprecated
    public void setPictureListener(PictureListener listener) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.setPictureListener(listener == null ? null : new android.webkit.WebView.PictureListener() {
                @Override
                public void onNewPicture(android.webkit.WebView view, Picture picture) {
                    listener.onNewPicture(WebView.this, picture);
                }
            });
        } else {
            checkThread();
            this.mProvider.setPictureListener(listener);
        }
    }

    /**
     * Holds a WebView handed between a caller and a receiver; both accessors are synchronized on
     * the transport, so a view set on one thread is seen by a get on another.
     */
    public class WebViewTransport {
        private WebView mWebview;

        public WebViewTransport() {
        }

        public synchronized void setWebView(WebView webview) {
            this.mWebview = webview;
        }

        public synchronized WebView getWebView() {
            return this.mWebview;
        }
    }

    /**
     * The message is sent back by the engine with the link data; this method only forwards it.
     */
    public void requestFocusNodeHref(Message hrefMsg) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.requestFocusNodeHref(hrefMsg);
        } else {
            checkThread();
            this.mProvider.requestFocusNodeHref(hrefMsg);
        }
    }

    public void requestImageRef(Message msg) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.requestImageRef(msg);
        } else {
            checkThread();
            this.mProvider.requestImageRef(msg);
        }
    }

    @ViewDebug.ExportedProperty(category = "webview")
    public String getUrl() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.getUrl();
        }
        checkThread();
        return this.mProvider.getUrl();
    }

    @ViewDebug.ExportedProperty(category = "webview")
    public String getOriginalUrl() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.getOriginalUrl();
        }
        checkThread();
        return this.mProvider.getOriginalUrl();
    }

    @ViewDebug.ExportedProperty(category = "webview")
    public String getTitle() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.getTitle();
        }
        checkThread();
        return this.mProvider.getTitle();
    }

    public Bitmap getFavicon() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.getFavicon();
        }
        checkThread();
        return this.mProvider.getFavicon();
    }

    /**
     * Reflective in system mode; a failure yields null. The provider branch does not run
     * checkThread.
     */
    public String getTouchIconUrl() {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                return (String) Class.forName("android.webkit.WebView").getMethod("getTouchIconUrl", new Class[0]).invoke(this.mSysWebView, new Object[0]);
            } catch (Exception e) {
                Logger.w(LOGTAG, "Method getTouchIconUrl() catch Exception: " + e);
                return null;
            }
        }
        return this.mProvider.getTouchIconUrl();
    }

    public int getProgress() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.getProgress();
        }
        checkThread();
        return this.mProvider.getProgress();
    }

    @ViewDebug.ExportedProperty(category = "webview")
    public int getContentHeight() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.getContentHeight();
        }
        checkThread();
        return this.mProvider.getContentHeight();
    }

    /**
     * Reflective in system mode with 0 on failure; the provider branch calls straight through
     * without checkThread.
     */
    @ViewDebug.ExportedProperty(category = "webview")
    public int getContentWidth() {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                return ((Integer) Class.forName("android.webkit.WebView").getMethod("getContentWidth", new Class[0]).invoke(this.mSysWebView, new Object[0])).intValue();
            } catch (Exception e) {
                Logger.w(LOGTAG, "Method getContentWidth() catch Exception: " + e);
                return 0;
            }
        }
        return this.mProvider.getContentWidth();
    }

    /**
     * Timers are shared process-wide by the engine, so pausing through one view affects others
     * created by the same engine.
     */
    public void pauseTimers() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.pauseTimers();
        } else {
            checkThread();
            this.mProvider.pauseTimers();
        }
    }

    public void resumeTimers() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.resumeTimers();
        } else {
            checkThread();
            this.mProvider.resumeTimers();
        }
    }

    public void onPause() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.onPause();
        } else {
            checkThread();
            this.mProvider.onPause();
        }
    }

    public void onResume() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.onResume();
        } else {
            checkThread();
            this.mProvider.onResume();
        }
    }

    /**
     * Reflective in system mode, returning false on any failure; the provider branch does not run
     * checkThread.
     */
    public boolean isPaused() {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                return ((Boolean) Class.forName("android.webkit.WebView").getMethod("isPaused", new Class[0]).invoke(this.mSysWebView, new Object[0])).booleanValue();
            } catch (Exception e) {
                Logger.w(LOGTAG, "Method isPaused() catch Exception: " + e);
                return false;
            }
        }
        return this.mProvider.isPaused();
    }

    @Deprecated
    public void freeMemory() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.freeMemory();
        } else {
            checkThread();
            this.mProvider.freeMemory();
        }
    }

    public void clearCache(boolean includeDiskFiles) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.clearCache(includeDiskFiles);
        } else {
            checkThread();
            this.mProvider.clearCache(includeDiskFiles);
        }
    }

    public void clearFormData() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.clearFormData();
        } else {
            checkThread();
            this.mProvider.clearFormData();
        }
    }

    public void clearHistory() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.clearHistory();
        } else {
            checkThread();
            this.mProvider.clearHistory();
        }
    }

    public void clearSslPreferences() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.clearSslPreferences();
        } else {
            checkThread();
            this.mProvider.clearSslPreferences();
        }
    }

    /**
     * Static and mode-dependent: system mode needs API 21 and otherwise does nothing, so onCleared
     * is then never run.
     */
    public static void clearClientCertPreferences(Runnable onCleared) {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.LOLLIPOP, LOGTAG, "clearClientCertPreferences(onCleared)")) {
                android.webkit.WebView.clearClientCertPreferences(onCleared);
            }
        } else {
            getFactory().getStatics().clearClientCertPreferences(onCleared);
        }
    }

    /**
     * System mode needs API 27; below it the callback is never invoked. Provider mode calls the
     * factory's initSafeBrowsing.
     */
    public static void startSafeBrowsing(Context context, ValueCallback<Boolean> callback) {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.O_MR1, LOGTAG, "startSafeBrowsing(context, callback)")) {
                android.webkit.WebView.startSafeBrowsing(context, callback != null ? new ValueCallbackSystemAdapter(callback) : null);
            }
        } else {
            getFactory().getStatics().initSafeBrowsing(context, callback);
        }
    }

    /**
     * Same API 27 gate; the hosts list goes to either engine as given.
     */
    public static void setSafeBrowsingWhitelist(List<String> hosts, ValueCallback<Boolean> callback) {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.O_MR1, LOGTAG, "setSafeBrowsingWhitelist(hosts, callback)")) {
                android.webkit.WebView.setSafeBrowsingWhitelist(hosts, callback != null ? new ValueCallbackSystemAdapter(callback) : null);
            }
        } else {
            getFactory().getStatics().setSafeBrowsingWhitelist(hosts, callback);
        }
    }

    /**
     * Returns null in system mode below API 27; otherwise the chosen engine's policy URI.
     */
    public static Uri getSafeBrowsingPrivacyPolicyUrl() {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.O_MR1, LOGTAG, "getSafeBrowsingPrivacyPolicyUrl()")) {
                return android.webkit.WebView.getSafeBrowsingPrivacyPolicyUrl();
            }
            return null;
        }
        return getFactory().getStatics().getSafeBrowsingPrivacyPolicyUrl();
    }

    /**
     * Wraps a non-null system copy in WebBackForwardListAdapter; null passes through.
     */
    public WebBackForwardList copyBackForwardList() {
        if (KsWebViewUtils.useSysWebView()) {
            android.webkit.WebBackForwardList list = this.mSysWebView.copyBackForwardList();
            if (list != null) {
                return new WebBackForwardListAdapter(list);
            }
            return null;
        }
        checkThread();
        return this.mProvider.copyBackForwardList();
    }

    /**
     * System mode builds a fresh platform listener that forwards the three values unchanged; null
     * clears it. Provider mode only fills the user slot of the shared distributor, leaving the
     * find-dialog slot as it was.
     */
    public void setFindListener(FindListener listener) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.setFindListener(listener == null ? null : new android.webkit.WebView.FindListener() {
                @Override
                public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                    listener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
                }
            });
        } else {
            checkThread();
            setupFindListenerIfNeeded();
            this.mFindListener.mUserFindListener = listener;
        }
    }

    public void findNext(boolean forward) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.findNext(forward);
        } else {
            checkThread();
            this.mProvider.findNext(forward);
        }
    }

    /**
     * In provider mode StrictMode is told this is a slow call, so a StrictMode policy watching
     * slow calls flags it when run on the UI thread.
     */
    @Deprecated
    public int findAll(String find) {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.findAll(find);
        }
        checkThread();
        StrictMode.noteSlowCall("findAll blocks UI: prefer findAllAsync");
        return this.mProvider.findAll(find);
    }

    public void findAllAsync(String find) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.findAllAsync(find);
        } else {
            checkThread();
            this.mProvider.findAllAsync(find);
        }
    }

    @Deprecated
    public boolean showFindDialog(String text, boolean showIme) {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.showFindDialog(text, showIme);
        }
        checkThread();
        return this.mProvider.showFindDialog(text, showIme);
    }

    /**
     * Uses the platform implementation in both modes; any exception is printed and turned into
     * null.
     */
    @Deprecated
    public static String findAddress(String addr) {
        try {
            return android.webkit.WebView.findAddress(addr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Static; system mode needs API 21 and otherwise does nothing.
     */
    public static void enableSlowWholeDocumentDraw() {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.LOLLIPOP, LOGTAG, "enableSlowWholeDocumentDraw()")) {
                android.webkit.WebView.enableSlowWholeDocumentDraw();
            }
        } else {
            getFactory().getStatics().enableSlowWholeDocumentDraw();
        }
    }

    public void clearMatches() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.clearMatches();
        } else {
            checkThread();
            this.mProvider.clearMatches();
        }
    }

    public void documentHasImages(Message response) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.documentHasImages(response);
        } else {
            checkThread();
            this.mProvider.documentHasImages(response);
        }
    }

    /**
     * The adapter receives this outer WebView, so client callbacks see the view the caller
     * registered on rather than the internal child.
     */
    public void setWebViewClient(WebViewClient client) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.setWebViewClient(client != null ? new WebViewClientAdapter(this, client) : null);
        } else {
            checkThread();
            this.mProvider.setWebViewClient(client);
        }
    }

    /**
     * Only a client installed through the adapter can be returned; if the platform reports another
     * kind of client, or the API level is below 26, the result is null.
     */
    public WebViewClient getWebViewClient() {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.O, LOGTAG, "getWebViewClient()")) {
                android.webkit.WebViewClient webViewClient = this.mSysWebView.getWebViewClient();
                if (webViewClient != null && (webViewClient instanceof WebViewClientAdapter)) {
                    return ((WebViewClientAdapter) webViewClient).getStub();
                }
                return null;
            }
            return null;
        }
        checkThread();
        return this.mProvider.getWebViewClient();
    }

    /**
     * Needs API 29 in system mode; the platform object is wrapped in a new adapter on each call.
     */
    public WebViewRenderProcess getWebViewRenderProcess() {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.Q, LOGTAG, "getWebViewRenderProcess()")) {
                android.webkit.WebViewRenderProcess webViewRenderProcess = this.mSysWebView.getWebViewRenderProcess();
                return webViewRenderProcess != null ? new WebViewRenderProcessAdapter(webViewRenderProcess) : null;
            }
            return null;
        }
        checkThread();
        return this.mProvider.getWebViewRenderProcess();
    }

    /**
     * The executor decides which thread runs the client's callbacks; it goes to either engine
     * unchanged.
     */
    public void setWebViewRenderProcessClient(Executor executor, WebViewRenderProcessClient webViewRenderProcessClient) {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.Q, LOGTAG, "setWebViewRenderProcessClient(executor, webViewRenderProcessClient)")) {
                this.mSysWebView.setWebViewRenderProcessClient(executor, webViewRenderProcessClient != null ? new WebViewRenderProcessClientAdapter(this, webViewRenderProcessClient) : null);
            }
        } else {
            checkThread();
            this.mProvider.setWebViewRenderProcessClient(executor, webViewRenderProcessClient);
        }
    }

    /**
     * The provider receives a null executor here; the system path calls the platform's
     * executor-less overload.
     */
    public void setWebViewRenderProcessClient(WebViewRenderProcessClient webViewRenderProcessClient) {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.Q, LOGTAG, "setWebViewRenderProcessClient(webViewRenderProcessClient)")) {
                this.mSysWebView.setWebViewRenderProcessClient(webViewRenderProcessClient != null ? new WebViewRenderProcessClientAdapter(this, webViewRenderProcessClient) : null);
            }
        } else {
            checkThread();
            this.mProvider.setWebViewRenderProcessClient(null, webViewRenderProcessClient);
        }
    }

    /**
     * Unwraps the adapter installed by setWebViewRenderProcessClient; any other platform client,
     * or API below 29, gives null.
     */
    public WebViewRenderProcessClient getWebViewRenderProcessClient() {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.Q, LOGTAG, "getWebViewRenderProcessClient()")) {
                android.webkit.WebViewRenderProcessClient webViewRenderProcessClient = this.mSysWebView.getWebViewRenderProcessClient();
                if (webViewRenderProcessClient != null && (webViewRenderProcessClient instanceof WebViewRenderProcessClientAdapter)) {
                    return ((WebViewRenderProcessClientAdapter) webViewRenderProcessClient).getStub();
                }
                return null;
            }
            return null;
        }
        checkThread();
        return this.mProvider.getWebViewRenderProcessClient();
    }

    /**
     * A fresh platform listener wraps the caller's one, forwarding all five values unchanged; null
     * clears it.
     */
    public void setDownloadListener(DownloadListener listener) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            });
        } else {
            checkThread();
            this.mProvider.setDownloadListener(listener);
        }
    }

    /**
     * Like setWebViewClient, the adapter is bound to this outer view.
     */
    public void setWebChromeClient(WebChromeClient client) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.setWebChromeClient(client != null ? new WebChromeClientAdapter(this, client) : null);
        } else {
            checkThread();
            this.mProvider.setWebChromeClient(client);
        }
    }

    /**
     * Returns the caller's original client only when the platform holds this package's adapter;
     * otherwise null.
     */
    public WebChromeClient getWebChromeClient() {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.O, LOGTAG, "getWebChromeClient()")) {
                android.webkit.WebChromeClient webChromeClient = this.mSysWebView.getWebChromeClient();
                if (webChromeClient != null && (webChromeClient instanceof WebChromeClientAdapter)) {
                    return ((WebChromeClientAdapter) webChromeClient).getStub();
                }
                return null;
            }
            return null;
        }
        checkThread();
        return this.mProvider.getWebChromeClient();
    }

    /**
     * The object and name go to the chosen engine unchanged; this class keeps no record of them.
     */
    public void addJavascriptInterface(Object object, String name) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.addJavascriptInterface(object, name);
        } else {
            checkThread();
            this.mProvider.addJavascriptInterface(object, name);
        }
    }

    public void removeJavascriptInterface(String name) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.removeJavascriptInterface(name);
        } else {
            checkThread();
            this.mProvider.removeJavascriptInterface(name);
        }
    }

    /**
     * System mode, API 23 or above, wraps each platform port in WebMessagePortImpl at the same
     * index; a null entry stays null, and a null array gives null.
     */
    public WebMessagePort[] createWebMessageChannel() {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.M, LOGTAG, "createWebMessageChannel()")) {
                android.webkit.WebMessagePort[] sysPorts = this.mSysWebView.createWebMessageChannel();
                if (sysPorts == null) {
                    return null;
                }
                WebMessagePortImpl[] ports = new WebMessagePortImpl[sysPorts.length];
                for (int i = 0; i < sysPorts.length; i++) {
                    ports[i] = sysPorts[i] != null ? new WebMessagePortImpl(sysPorts[i]) : null;
                }
                return ports;
            }
            return null;
        }
        checkThread();
        return this.mProvider.createWebMessageChannel();
    }

    /**
     * The message is wrapped for the platform, while the provider call names the main frame
     * explicitly.
     */
    public void postWebMessage(WebMessage message, Uri targetOrigin) {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.M, LOGTAG, "postWebMessage(message, targetOrigin)")) {
                this.mSysWebView.postWebMessage(message != null ? new WebMessageAdapter(message) : null, targetOrigin);
                return;
            }
            return;
        }
        checkThread();
        this.mProvider.postMessageToMainFrame(message, targetOrigin);
    }

    /**
     * System mode builds a new WebSettingsAdapter on every call, so two calls never return the
     * same object even though they wrap the same platform settings.
     */
    public WebSettings getSettings() {
        if (KsWebViewUtils.useSysWebView()) {
            return new WebSettingsAdapter(this.mSysWebView.getSettings());
        }
        checkThread();
        return this.mProvider.getSettings();
    }

    /**
     * Static and global: system mode calls the platform on API 19 and above and does nothing below
     * it; provider mode goes through the factory statics.
     */
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        if (KsWebViewUtils.useSysWebView()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
                return;
            }
            return;
        }
        getFactory().getStatics().setWebContentsDebuggingEnabled(enabled);
    }

    /**
     * Returns a new list on each call.
     */
    @Deprecated
    public static synchronized PluginList getPluginList() {
        return new PluginList();
    }

    /**
     * Both notification toggles have empty bodies.
     */
    @Deprecated
    public static void disablePlatformNotifications() {
    }

    @Deprecated
    public static void enablePlatformNotifications() {
    }

    /**
     * Only performs the thread check; no plugin work is done in either mode.
     */
    @Deprecated
    public void refreshPlugins(boolean reloadOpenPages) {
        checkThread();
    }

    @Deprecated
    public void emulateShiftHeld() {
        checkThread();
    }

    /**
     * These listener callbacks have empty bodies, so events delivered to them change nothing.
     */
    @Override
    @Deprecated
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    @Deprecated
    public void onChildViewRemoved(View parent, View child) {
    }

    @Override
    @Deprecated
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
    }

    @Deprecated
    public void setMapTrackballToArrowKeys(boolean setMap) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.setMapTrackballToArrowKeys(setMap);
        } else {
            checkThread();
            this.mProvider.setMapTrackballToArrowKeys(setMap);
        }
    }

    /**
     * The overlay setters ignore their argument, and the getters below return fixed values: true
     * for horizontal, false for vertical.
     */
    @Deprecated
    public void setHorizontalScrollbarOverlay(boolean overlay) {
    }

    @Deprecated
    public void setVerticalScrollbarOverlay(boolean overlay) {
    }

    @Deprecated
    public boolean overlayHorizontalScrollbar() {
        return true;
    }

    @Deprecated
    public boolean overlayVerticalScrollbar() {
        return false;
    }

    public void flingScroll(int vx, int vy) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.flingScroll(vx, vy);
        } else {
            checkThread();
            this.mProvider.flingScroll(vx, vy);
        }
    }

    /**
     * Reflective in system mode; the platform result is cast to View, and any failure yields null.
     */
    @Deprecated
    public View getZoomControls() {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                return (View) Class.forName("android.webkit.WebView").getMethod("getZoomControls", new Class[0]).invoke(this.mSysWebView, new Object[0]);
            } catch (Exception e) {
                Logger.d(LOGTAG, "Method getZoomControls() catches exception: " + e);
                return null;
            }
        }
        checkThread();
        return this.mProvider.getZoomControls();
    }

    @Deprecated
    public boolean canZoomIn() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.canZoomIn();
        }
        checkThread();
        return this.mProvider.canZoomIn();
    }

    @Deprecated
    public boolean canZoomOut() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.canZoomOut();
        }
        checkThread();
        return this.mProvider.canZoomOut();
    }

    /**
     * System mode needs API 21 and passes the factor unchecked; provider mode enforces the range
     * below.
     */
    public void zoomBy(float zoomFactor) {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.LOLLIPOP, LOGTAG, "zoomBy(zoomFactor)")) {
                this.mSysWebView.zoomBy(zoomFactor);
                return;
            }
            return;
        }
        checkThread();
        // The factor must lie in [0.01, 100]: 0.5 halves the zoom and 2.0 doubles it, while 0.005
        // and 100.5 are rejected with IllegalArgumentException before the provider is called.
        if (zoomFactor < 0.01d) {
            throw new IllegalArgumentException("zoomFactor must be greater than 0.01.");
        }
        if (zoomFactor > 100.0d) {
            throw new IllegalArgumentException("zoomFactor must be less than 100.");
        }
        this.mProvider.zoomBy(zoomFactor);
    }

    public boolean zoomIn() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.zoomIn();
        }
        checkThread();
        return this.mProvider.zoomIn();
    }

    public boolean zoomOut() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.zoomOut();
        }
        checkThread();
        return this.mProvider.zoomOut();
    }

    /**
     * Has no effect in either mode apart from the provider-mode thread check.
     */
    @Deprecated
    public void debugDump() {
        if (KsWebViewUtils.useSysWebView()) {
            return;
        }
        checkThread();
    }

    /**
     * System mode needs API 26; below it the policy request is dropped.
     */
    public void setRendererPriorityPolicy(@RendererPriority int rendererRequestedPriority, boolean waivedWhenNotVisible) {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.O, LOGTAG, "setRendererPriorityPolicy(rendererRequestedPriority, waivedWhenNotVisible)")) {
                this.mSysWebView.setRendererPriorityPolicy(rendererRequestedPriority, waivedWhenNotVisible);
                return;
            }
            return;
        }
        this.mProvider.setRendererPriorityPolicy(rendererRequestedPriority, waivedWhenNotVisible);
    }

    /**
     * Below API 26 in system mode the result is 0, the same value as RENDERER_PRIORITY_WAIVED.
     */
    public int getRendererRequestedPriority() {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.O, LOGTAG, "getRendererRequestedPriority()")) {
                return this.mSysWebView.getRendererRequestedPriority();
            }
            return 0;
        }
        return this.mProvider.getRendererRequestedPriority();
    }

    public boolean getRendererPriorityWaivedWhenNotVisible() {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.O, LOGTAG, "getRendererPriorityWaivedWhenNotVisible()")) {
                return this.mSysWebView.getRendererPriorityWaivedWhenNotVisible();
            }
            return false;
        }
        return this.mProvider.getRendererPriorityWaivedWhenNotVisible();
    }

    public void setTextClassifier(TextClassifier textClassifier) {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.O_MR1, LOGTAG, "setTextClassifier(textClassifier)")) {
                this.mSysWebView.setTextClassifier(textClassifier);
                return;
            }
            return;
        }
        this.mProvider.setTextClassifier(textClassifier);
    }

    /**
     * Typed as Object, so callers must cast; system mode returns the platform classifier on API 27
     * and above, else null.
     */
    public Object getTextClassifier() {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.O_MR1, LOGTAG, "getTextClassifier()")) {
                return this.mSysWebView.getTextClassifier();
            }
            return null;
        }
        return this.mProvider.getTextClassifier();
    }

    /**
     * Static; system mode needs API 28, and provider mode asks the factory for the class loader of
     * the engine it loaded.
     */
    public static ClassLoader getWebViewClassLoader() {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.P, LOGTAG, "getWebViewClassLoader()")) {
                return android.webkit.WebView.getWebViewClassLoader();
            }
            return null;
        }
        return getFactory().getWebViewClassLoader();
    }

    /**
     * Provider mode reports the Looper captured at construction, the same one checkThread compares
     * against; it can be null if the view was built on a thread without a Looper.
     */
    public Looper getWebViewLooper() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.getWebViewLooper();
        }
        return this.mWebViewThread;
    }

    /**
     * Null in system mode, so callers must check before using the provider.
     */
    public WebViewProvider getWebViewProvider() {
        if (KsWebViewUtils.useSysWebView()) {
            return null;
        }
        return this.mProvider;
    }

    /**
     * The platform method is looked up with getDeclaredMethod and made accessible; any failure is
     * logged and the listener is not set. Provider mode fills only the dialog slot of the
     * distributor.
     */
    public void setFindDialogFindListener(FindListener listener) {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                Method declaredMethod = Class.forName("android.webkit.WebView").getDeclaredMethod("setFindDialogFindListener", android.webkit.WebView.FindListener.class);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(this.mSysWebView, listener == null ? null : new android.webkit.WebView.FindListener() {
                    @Override
                    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                        listener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
                    }
                });
                return;
            } catch (Exception e) {
                Logger.d(LOGTAG, "Method setFindDialogFindListener(listener) catches exception: " + e);
                return;
            }
        }
        checkThread();
        setupFindListenerIfNeeded();
        this.mFindListener.mFindDialogFindListener = listener;
    }

    /**
     * Same reflective approach in system mode; in provider mode the provider is notified directly.
     */
    public void notifyFindDialogDismissed() {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                Method declaredMethod = Class.forName("android.webkit.WebView").getDeclaredMethod("notifyFindDialogDismissed", new Class[0]);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(this.mSysWebView, new Object[0]);
                return;
            } catch (Exception e) {
                Logger.d(LOGTAG, "Method notifyFindDialogDismissed() catches exception: " + e);
                return;
            }
        }
        checkThread();
        this.mProvider.notifyFindDialogDismissed();
    }

    /**
     * Fans each find result out to both slots, dialog listener first, then the user listener, so
     * one provider registration serves setFindListener and setFindDialogFindListener.
     */
    private class FindListenerDistributor implements FindListener {
        private FindListener mFindDialogFindListener;
        private FindListener mUserFindListener;

        private FindListenerDistributor() {
        }

        @Override
        public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
            // Each slot is read into a local once, so the null check and the call use the same
            // listener even if the field is reassigned in between.
            FindListener dialogListener = this.mFindDialogFindListener;
            if (dialogListener != null) {
                dialogListener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
            }
            FindListener userListener = this.mUserFindListener;
            if (userListener != null) {
                userListener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
            }
        }
    }

    /**
     * Registers the distributor only on the first call; later calls reuse it, so the provider
     * always holds this one instance.
     */
    private void setupFindListenerIfNeeded() {
        if (this.mFindListener == null) {
            this.mFindListener = new FindListenerDistributor();
            this.mProvider.setFindListener(this.mFindListener);
        }
    }

    /**
     * Creates the engine for the current mode if it does not exist yet. It runs from the
     * constructor, from setOverScrollMode and from onVisibilityChanged, so it must be cheap and do
     * nothing when the engine already exists.
     */
    private void ensureProviderCreated() {
        // The hook runs on every call, not just the one that creates the engine.
        KsWebViewUtils.onWebViewBeforeCreate();
        if (KsWebViewUtils.useSysWebView()) {
            if (this.mSysWebView == null) {
                // Creation happens at most once, guarded by the null check; the child receives
                // this view so its forwarding overrides can reach it.
                SysWebView sysWebView = new SysWebView(this, getContext());
                try {
                    sysWebView.setFocusableInTouchMode(true);
                    // The child fills this layout. The two-argument addView is used because the
                    // one-argument form is overridden to add views into the child itself.
                    addView(sysWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Assigned only after addView succeeds; if anything above throws, the field
                    // stays null and a later call tries again.
                    this.mSysWebView = sysWebView;
                    // On API 26 and above, when the platform reports a client, it is replaced by
                    // an adapter around a plain WebViewClient so that getWebViewClient can later
                    // unwrap it through the instanceof check.
                    if (SystemApiVersionChecker.check(Build.VERSION_CODES.O, LOGTAG, "getWebViewClient()") && this.mSysWebView.getWebViewClient() != null) {
                        this.mSysWebView.setWebViewClient(new WebViewClientAdapter(this, new WebViewClient()));
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } else {
            // The provider path checks the thread before building, except while mWebViewThread is
            // still null during the superclass constructor.
            checkThread();
            if (this.mProvider == null) {
                try {
                    // The factory builds the provider around this view and a PrivateAccess,
                    // through which the provider reaches View's own implementations; a thrown
                    // error is only printed.
                    this.mProvider = getFactory().createWebView(this, new PrivateAccess());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * Every static and instance use of the factory goes through WebViewFactory.getProvider().
     */
    private static WebViewFactoryProvider getFactory() {
        return WebViewFactory.getProvider();
    }

    /**
     * Logs a warning with a stack trace whenever the calling thread's Looper differs from the
     * constructing one, and throws only when sEnforceThreadChecking is set. For example, a call
     * from a background thread whose Looper is null, on a view built on the main thread, logs and
     * then throws for apps targeting API 18 or later.
     */
    private void checkThread() {
        if (this.mWebViewThread != null && Looper.myLooper() != this.mWebViewThread) {
            Throwable throwable = new Throwable("A WebView method was called on thread '" + Thread.currentThread().getName() + "'. All WebView methods must be called on the same thread. (Expected Looper " + this.mWebViewThread + " called on " + Looper.myLooper() + ", FYI main Looper is " + Looper.getMainLooper() + ")");
            Logger.w(LOGTAG, Log.getStackTraceString(throwable));
            if (sEnforceThreadChecking) {
                throw new RuntimeException(throwable);
            }
        }
    }

    /**
     * The platform WebView used in system mode. Its event overrides send the event to the outer
     * view with mCalledBySysWebView set, and the outer handlers then call the private super_
     * methods here, so subclasses of the outer view see system-mode events while the platform
     * still does the real work.
     */
    private class SysWebView extends android.webkit.WebView {
        /**
         * Always the same object as the enclosing instance, since ensureProviderCreated passes
         * this.
         */
        private WebView mWebView;

        public SysWebView(WebView webView, Context context) {
            this(webView, context, null);
        }

        public SysWebView(WebView webView, Context context, AttributeSet attrs) {
            super(context, attrs);
            this.mWebView = webView;
        }

        /**
         * Sets the flag, lets the outer onScrollChanged run, and clears the flag in finally so an
         * exception cannot leave later, unrelated calls thinking they came from the child.
         */
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            WebView.this.mCalledBySysWebView = true;
            try {
                WebView.this.onScrollChanged(l, t, oldl, oldt);
            } finally {
                WebView.this.mCalledBySysWebView = false;
            }
        }

        /**
         * Gives the outer class a way to reach android.webkit.WebView's implementation, skipping
         * this class's override, which would send the call back to the outer view and loop.
         */
        private void super_onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
        }

        @Override
        protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            WebView.this.mCalledBySysWebView = true;
            try {
                WebView.this.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            } finally {
                WebView.this.mCalledBySysWebView = false;
            }
        }

        private void super_onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        /**
         * The outer onTouchEvent sees the flag and calls super_TouchEvent, so a touch that reaches
         * the child goes outer handler, then platform handler, and the result travels back here.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            WebView.this.mCalledBySysWebView = true;
            try {
                return WebView.this.onTouchEvent(event);
            } finally {
                WebView.this.mCalledBySysWebView = false;
            }
        }

        private boolean super_TouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            WebView.this.mCalledBySysWebView = true;
            try {
                return WebView.this.onKeyDown(keyCode, event);
            } finally {
                WebView.this.mCalledBySysWebView = false;
            }
        }

        private boolean super_onKeyDown(int keyCode, KeyEvent event) {
            return super.onKeyDown(keyCode, event);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            WebView.this.mCalledBySysWebView = true;
            try {
                return WebView.this.onKeyUp(keyCode, event);
            } finally {
                WebView.this.mCalledBySysWebView = false;
            }
        }

        private boolean super_onKeyUp(int keyCode, KeyEvent event) {
            return super.onKeyUp(keyCode, event);
        }

        @Override
        public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
            WebView.this.mCalledBySysWebView = true;
            try {
                return WebView.this.onKeyMultiple(keyCode, repeatCount, event);
            } finally {
                WebView.this.mCalledBySysWebView = false;
            }
        }

        private boolean super_onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
            return super.onKeyMultiple(keyCode, repeatCount, event);
        }

        /**
         * Follows the same pattern; the outer overScrollBy checks the flag first, before any mode
         * test, and returns the platform result.
         */
        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            WebView.this.mCalledBySysWebView = true;
            try {
                return WebView.this.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            } finally {
                WebView.this.mCalledBySysWebView = false;
            }
        }

        private boolean super_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        /**
         * Public wrappers around the platform's protected scroll metrics.
         */
        public int computeHorizontalScrollRangeImpl() {
            return computeHorizontalScrollRange();
        }

        public int computeHorizontalScrollOffsetImpl() {
            return computeHorizontalScrollOffset();
        }

        public int computeVerticalScrollRangeImpl() {
            return computeVerticalScrollRange();
        }

        public int computeVerticalScrollOffsetImpl() {
            return computeVerticalScrollOffset();
        }

        public int computeVerticalScrollExtentImpl() {
            return computeVerticalScrollExtent();
        }
    }

    /**
     * Handed to the provider at creation. Each super_ method calls View's own implementation,
     * skipping this class's overrides that send work to the provider, so the provider can run base
     * behaviour without calling back into itself.
     */
    public class PrivateAccess {
        public PrivateAccess() {
        }

        public int super_getScrollBarStyle() {
            return WebView.super.getScrollBarStyle();
        }

        public void super_onScrollChanged(int l, int t, int oldl, int oldt) {
            WebView.super.onScrollChanged(l, t, oldl, oldt);
        }

        public boolean super_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return WebView.super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        /**
         * Goes straight to View.scrollTo, so the provider can move the view even when the outer
         * scrollTo would hand the request back to it.
         */
        public void super_scrollTo(int scrollX, int scrollY) {
            WebView.super.scrollTo(scrollX, scrollY);
        }

        public void super_scrollBy(int scrollX, int scrollY) {
            WebView.super.scrollBy(scrollX, scrollY);
        }

        /**
         * Reads View's scroll fields directly, unaffected by getWebScrollX's routing.
         */
        public int super_getScrollX() {
            return WebView.super.getScrollX();
        }

        public int super_getScrollY() {
            return WebView.super.getScrollY();
        }

        public void super_computeScroll() {
            WebView.super.computeScroll();
        }

        public boolean super_onHoverEvent(MotionEvent event) {
            return WebView.super.onHoverEvent(event);
        }

        public boolean super_performAccessibilityAction(int action, Bundle arguments) {
            return WebView.super.performAccessibilityAction(action, arguments);
        }

        public boolean super_performLongClick() {
            return WebView.super.performLongClick();
        }

        /**
         * Calls View's hidden setFrame through reflection; any failure is logged and returns
         * false, meaning the frame is reported as unchanged.
         */
        public boolean super_setFrame(int left, int top, int right, int bottom) {
            try {
                Method declaredMethod = View.class.getDeclaredMethod("setFrame", Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE);
                declaredMethod.setAccessible(true);
                return ((Boolean) declaredMethod.invoke(WebView.this, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom))).booleanValue();
            } catch (Exception e) {
                Logger.w(WebView.LOGTAG, "Method super_setFrame() catch Exception: " + e);
                return false;
            }
        }

        public boolean super_dispatchKeyEvent(KeyEvent event) {
            return WebView.super.dispatchKeyEvent(event);
        }

        public boolean super_onGenericMotionEvent(MotionEvent event) {
            return WebView.super.onGenericMotionEvent(event);
        }

        public boolean super_requestFocus(int focusDirection, Rect previouslyFocusedRect) {
            return WebView.super.requestFocus(focusDirection, previouslyFocusedRect);
        }

        public void super_setLayoutParams(ViewGroup.LayoutParams params) {
            WebView.super.setLayoutParams(params);
        }

        /**
         * Looks up a public startActivityForResult on View by name and invokes it on this view; if
         * the lookup or call fails the failure is logged and nothing starts.
         */
        public void super_startActivityForResult(Intent intent, int requestCode) {
            try {
                View.class.getMethod("startActivityForResult", Intent.class, Integer.TYPE).invoke(WebView.this, intent, Integer.valueOf(requestCode));
            } catch (Exception e) {
                Logger.w(WebView.LOGTAG, "Method super_startActivityForResult() catch Exception: " + e);
            }
        }

        /**
         * Unlike super_overScrollBy this calls the outer override, so the flag and mode checks
         * there still apply; its boolean result is discarded.
         */
        public void overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            WebView.this.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        public void awakenScrollBars(int startDelay) {
            WebView.this.awakenScrollBars(startDelay);
        }

        public void awakenScrollBars(int startDelay, boolean invalidate) {
            WebView.this.awakenScrollBars(startDelay, invalidate);
        }

        /**
         * Reads View's hidden scroll factor reflectively; on failure 1.0f is returned, so wheel
         * scrolling is then left unscaled.
         */
        public float getVerticalScrollFactor() {
            try {
                Method declaredMethod = Class.forName("android.view.View").getDeclaredMethod("getVerticalScrollFactor", new Class[0]);
                declaredMethod.setAccessible(true);
                return ((Float) declaredMethod.invoke(WebView.this, new Object[0])).floatValue();
            } catch (Exception e) {
                Logger.w(WebView.LOGTAG, "Method getVerticalScrollFactor() catch Exception: " + e);
                return 1.0f;
            }
        }

        public float getHorizontalScrollFactor() {
            try {
                Method declaredMethod = Class.forName("android.view.View").getDeclaredMethod("getHorizontalScrollFactor", new Class[0]);
                declaredMethod.setAccessible(true);
                return ((Float) declaredMethod.invoke(WebView.this, new Object[0])).floatValue();
            } catch (Exception e) {
                Logger.w(WebView.LOGTAG, "Method getHorizontalScrollFactor() catch Exception: " + e);
                return 1.0f;
            }
        }

        /**
         * Lets the provider call View's protected setMeasuredDimension from outside the view's
         * class.
         */
        public void setMeasuredDimension(int measuredWidth, int measuredHeight) {
            WebView.this.setMeasuredDimension(measuredWidth, measuredHeight);
        }

        public void super_onDrawVerticalScrollBar(Canvas canvas, Drawable scrollBar, int l, int t, int r, int b) {
        }

        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            WebView.this.onScrollChanged(l, t, oldl, oldt);
        }

        public int getHorizontalScrollbarHeight() {
            return WebView.this.getHorizontalScrollbarHeight();
        }

        /**
         * Sets View's mScrollX directly, skipping scrollTo and its scroll callbacks; any failure,
         * including a field left null by the constructor, is printed and ignored.
         */
        public void setScrollXRaw(int scrollX) {
            try {
                WebView.this.mFieldScrollX.set(WebView.this, Integer.valueOf(scrollX));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        public void setScrollYRaw(int scrollY) {
            try {
                WebView.this.mFieldScrollY.set(WebView.this, Integer.valueOf(scrollY));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passed to WebViewFactory in both modes; the system engine is not told in this class.
     */
    public static void setDataDirectorySuffix(String suffix) {
        WebViewFactory.setDataDirectorySuffix(suffix);
    }

    /**
     * Disables the factory in every mode, and on API 28 and above the platform WebView as well.
     */
    public static void disableWebView() {
        WebViewFactory.disableWebView();
        if (SystemApiVersionChecker.check(Build.VERSION_CODES.P, LOGTAG, "disableWebView()")) {
            android.webkit.WebView.disableWebView();
        }
    }

    /**
     * Provider mode reports the package the factory loaded, which can be null.
     */
    public static PackageInfo getCurrentWebViewPackage() {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.O, LOGTAG, "getCurrentWebViewPackage()")) {
                return android.webkit.WebView.getCurrentWebViewPackage();
            }
            return null;
        }
        PackageInfo loadedPackageInfo = WebViewFactory.getLoadedPackageInfo();
        return loadedPackageInfo != null ? loadedPackageInfo : null;
    }

    /**
     * The superclass attach runs first, then the delegate is told.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!KsWebViewUtils.useSysWebView()) {
            this.mProvider.getViewDelegate().onAttachedToWindow();
        }
    }

    /**
     * In provider mode the delegate is told before View's own detach runs.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (!KsWebViewUtils.useSysWebView()) {
            this.mProvider.getViewDelegate().onDetachedFromWindow();
            super.onDetachedFromWindow();
        }
    }

    /**
     * The platform method is protected, so it is found with getDeclaredMethod on
     * android.webkit.WebView and made accessible; any failure yields 0. The other scroll metrics
     * below follow the same pattern.
     */
    @Override
    protected int computeHorizontalScrollRange() {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                Method declaredMethod = Class.forName("android.webkit.WebView").getDeclaredMethod("computeHorizontalScrollRange", new Class[0]);
                declaredMethod.setAccessible(true);
                return ((Integer) declaredMethod.invoke(this.mSysWebView, new Object[0])).intValue();
            } catch (Exception e) {
                Logger.d(LOGTAG, "Method computeHorizontalScrollRange() catches exception: " + e);
                return 0;
            }
        }
        return this.mProvider.getScrollDelegate().computeHorizontalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                Method declaredMethod = Class.forName("android.webkit.WebView").getDeclaredMethod("computeHorizontalScrollOffset", new Class[0]);
                declaredMethod.setAccessible(true);
                return ((Integer) declaredMethod.invoke(this.mSysWebView, new Object[0])).intValue();
            } catch (Exception e) {
                Logger.d(LOGTAG, "Method computeHorizontalScrollOffset() catches exception: " + e);
                return 0;
            }
        }
        return this.mProvider.getScrollDelegate().computeHorizontalScrollOffset();
    }

    @Override
    protected int computeVerticalScrollRange() {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                Method declaredMethod = Class.forName("android.webkit.WebView").getDeclaredMethod("computeVerticalScrollRange", new Class[0]);
                declaredMethod.setAccessible(true);
                return ((Integer) declaredMethod.invoke(this.mSysWebView, new Object[0])).intValue();
            } catch (Exception e) {
                Logger.d(LOGTAG, "Method computeVerticalScrollRange() catches exception: " + e);
                return 0;
            }
        }
        return this.mProvider.getScrollDelegate().computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                Method declaredMethod = Class.forName("android.webkit.WebView").getDeclaredMethod("computeVerticalScrollOffset", new Class[0]);
                declaredMethod.setAccessible(true);
                return ((Integer) declaredMethod.invoke(this.mSysWebView, new Object[0])).intValue();
            } catch (Exception e) {
                Logger.d(LOGTAG, "Method computeVerticalScrollOffset() catches exception: " + e);
                return 0;
            }
        }
        return this.mProvider.getScrollDelegate().computeVerticalScrollOffset();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                Method declaredMethod = Class.forName("android.webkit.WebView").getDeclaredMethod("computeVerticalScrollExtent", new Class[0]);
                declaredMethod.setAccessible(true);
                return ((Integer) declaredMethod.invoke(this.mSysWebView, new Object[0])).intValue();
            } catch (Exception e) {
                Logger.d(LOGTAG, "Method computeVerticalScrollExtent() catches exception: " + e);
                return 0;
            }
        }
        return this.mProvider.getScrollDelegate().computeVerticalScrollExtent();
    }

    /**
     * System mode does nothing here because the child runs its own scroll animation.
     */
    @Override
    public void computeScroll() {
        if (KsWebViewUtils.useSysWebView()) {
            return;
        }
        this.mProvider.getScrollDelegate().computeScroll();
    }

    /**
     * System mode reports these events as unhandled on this layout; the child receives them
     * through normal dispatch.
     */
    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (KsWebViewUtils.useSysWebView()) {
            return false;
        }
        return this.mProvider.getViewDelegate().onHoverEvent(event);
    }

    /**
     * In system mode, with the flag set, the event came from the child and goes to the platform
     * handler; otherwise View's default for this layout runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (KsWebViewUtils.useSysWebView()) {
            if (this.mCalledBySysWebView) {
                return this.mSysWebView.super_TouchEvent(event);
            }
            return super.onTouchEvent(event);
        }
        return this.mProvider.getViewDelegate().onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (KsWebViewUtils.useSysWebView()) {
            return false;
        }
        return this.mProvider.getViewDelegate().onGenericMotionEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (KsWebViewUtils.useSysWebView()) {
            return false;
        }
        return this.mProvider.getViewDelegate().onTrackballEvent(event);
    }

    /**
     * Uses the same flag routing as onTouchEvent; the other key handlers below follow it too.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KsWebViewUtils.useSysWebView()) {
            if (this.mCalledBySysWebView) {
                return this.mSysWebView.super_onKeyDown(keyCode, event);
            }
            return super.onKeyDown(keyCode, event);
        }
        return this.mProvider.getViewDelegate().onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KsWebViewUtils.useSysWebView()) {
            if (this.mCalledBySysWebView) {
                return this.mSysWebView.super_onKeyUp(keyCode, event);
            }
            return super.onKeyUp(keyCode, event);
        }
        return this.mProvider.getViewDelegate().onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (KsWebViewUtils.useSysWebView()) {
            if (this.mCalledBySysWebView) {
                return this.mSysWebView.super_onKeyMultiple(keyCode, repeatCount, event);
            }
            return super.onKeyMultiple(keyCode, repeatCount, event);
        }
        return this.mProvider.getViewDelegate().onKeyMultiple(keyCode, repeatCount, event);
    }

    /**
     * Provider mode falls back to View's default provider when the delegate returns null.
     */
    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.getAccessibilityNodeProvider();
        }
        AccessibilityNodeProvider accessibilityNodeProvider = this.mProvider.getViewDelegate().getAccessibilityNodeProvider();
        return accessibilityNodeProvider == null ? super.getAccessibilityNodeProvider() : accessibilityNodeProvider;
    }

    @Override
    @Deprecated
    public boolean shouldDelayChildPressedState() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.shouldDelayChildPressedState();
        }
        return this.mProvider.getViewDelegate().shouldDelayChildPressedState();
    }

    /**
     * Reports the platform WebView class name in system mode, so accessibility services see a web
     * view, and this class's name in provider mode.
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return KsWebViewUtils.useSysWebView() ? android.webkit.WebView.class.getName() : WebView.class.getName();
    }

    /**
     * System mode adds nothing to the structure on this layout.
     */
    @Override
    public void onProvideVirtualStructure(ViewStructure structure) {
        if (KsWebViewUtils.useSysWebView()) {
            return;
        }
        this.mProvider.getViewDelegate().onProvideVirtualStructure(structure);
    }

    @Override
    public void onProvideAutofillVirtualStructure(ViewStructure structure, int flags) {
        if (KsWebViewUtils.useSysWebView()) {
            return;
        }
        this.mProvider.getViewDelegate().onProvideAutofillVirtualStructure(structure, flags);
    }

    /**
     * System mode needs API 26 and otherwise drops the values.
     */
    @Override
    public void autofill(SparseArray<AutofillValue> values) {
        if (KsWebViewUtils.useSysWebView()) {
            if (SystemApiVersionChecker.check(Build.VERSION_CODES.O, LOGTAG, "autofill(value)")) {
                this.mSysWebView.autofill(values);
                return;
            }
            return;
        }
        this.mProvider.getViewDelegate().autofill(values);
    }

    /**
     * Provider mode always reports true; system mode asks the child on API 28 and above, else
     * false.
     */
    @Override
    public boolean isVisibleToUserForAutofill(int virtualId) {
        if (!KsWebViewUtils.useSysWebView()) {
            return true;
        }
        if (SystemApiVersionChecker.check(Build.VERSION_CODES.P, LOGTAG, "isVisibleToUserForAutofill(virtualId)")) {
            return this.mSysWebView.isVisibleToUserForAutofill(virtualId);
        }
        return false;
    }

    /**
     * In system mode this runs the platform code only when the call came from the child; a call
     * from anywhere else is ignored.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (KsWebViewUtils.useSysWebView()) {
            if (this.mCalledBySysWebView) {
                this.mSysWebView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            }
        } else {
            this.mProvider.getViewDelegate().onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    /**
     * System mode skips even View's own handling here, leaving visibility changes to the child.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (KsWebViewUtils.useSysWebView()) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        this.mProvider.getViewDelegate().onWindowVisibilityChanged(visibility);
    }

    /**
     * Nothing is drawn by this layout in system mode; the child draws the page.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (KsWebViewUtils.useSysWebView()) {
            return;
        }
        this.mProvider.getViewDelegate().onDraw(canvas);
    }

    /**
     * Provider mode hands the params to the delegate instead of View.setLayoutParams; the delegate
     * can reach View's version through PrivateAccess.super_setLayoutParams.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (KsWebViewUtils.useSysWebView()) {
            super.setLayoutParams(params);
        } else {
            this.mProvider.getViewDelegate().setLayoutParams(params);
        }
    }

    /**
     * The superclass constructor can call this before this class's fields are set, which is why
     * both branches guard: system mode checks the child for null, and provider mode creates the
     * provider on demand.
     */
    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        if (KsWebViewUtils.useSysWebView()) {
            if (this.mSysWebView != null) {
                this.mSysWebView.setOverScrollMode(mode);
                return;
            }
            return;
        }
        // On that early call mWebViewThread is still null, so the thread check inside
        // ensureProviderCreated is skipped.
        ensureProviderCreated();
        this.mProvider.getViewDelegate().setOverScrollMode(mode);
    }

    /**
     * Provider mode informs the delegate before View stores the style; system mode changes only
     * the child.
     */
    @Override
    public void setScrollBarStyle(int style) {
        if (KsWebViewUtils.useSysWebView()) {
            if (this.mSysWebView != null) {
                this.mSysWebView.setScrollBarStyle(style);
                return;
            }
            return;
        }
        this.mProvider.getViewDelegate().setScrollBarStyle(style);
        super.setScrollBarStyle(style);
    }

    @Override
    public boolean performLongClick() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.performLongClick();
        }
        return this.mProvider.getViewDelegate().performLongClick();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (KsWebViewUtils.useSysWebView()) {
            return;
        }
        this.mProvider.getViewDelegate().onConfigurationChanged(newConfig);
    }

    /**
     * Any error from the platform is printed and turns into null, meaning no input connection.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (KsWebViewUtils.useSysWebView()) {
            try {
                return this.mSysWebView.onCreateInputConnection(outAttrs);
            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            }
        }
        return this.mProvider.getViewDelegate().onCreateInputConnection(outAttrs);
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        if (KsWebViewUtils.useSysWebView()) {
            return false;
        }
        return this.mProvider.getViewDelegate().onDragEvent(event);
    }

    /**
     * Runs ensureProviderCreated on every visibility change in both modes, after View has recorded
     * the change.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        ensureProviderCreated();
        if (KsWebViewUtils.useSysWebView()) {
            return;
        }
        this.mProvider.getViewDelegate().onVisibilityChanged(changedView, visibility);
    }

    /**
     * The delegate is told before the superclass handler in provider mode; system mode only runs
     * the superclass.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!KsWebViewUtils.useSysWebView()) {
            this.mProvider.getViewDelegate().onWindowFocusChanged(hasWindowFocus);
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (!KsWebViewUtils.useSysWebView()) {
            this.mProvider.getViewDelegate().onFocusChanged(focused, direction, previouslyFocusedRect);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        if (KsWebViewUtils.useSysWebView()) {
            return;
        }
        this.mProvider.getViewDelegate().onSizeChanged(w, h, ow, oh);
    }

    /**
     * In system mode the flag picks between the platform handler and View's own. In provider mode
     * View's handler is skipped while hasEnableAsyncCompositing() is true, but the delegate is
     * always told.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (KsWebViewUtils.useSysWebView()) {
            if (this.mCalledBySysWebView) {
                this.mSysWebView.super_onScrollChanged(l, t, oldl, oldt);
            } else {
                super.onScrollChanged(l, t, oldl, oldt);
            }
        } else {
            if (!getKsWebView().hasEnableAsyncCompositing()) {
                super.onScrollChanged(l, t, oldl, oldt);
            }
            this.mProvider.getViewDelegate().onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * In system mode the key goes to the child; when the child's own dispatch reaches its
     * onKeyDown override, the flag sends it through this class's onKeyDown and back into the
     * platform.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.dispatchKeyEvent(event);
        }
        return this.mProvider.getViewDelegate().dispatchKeyEvent(event);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.requestFocus(direction, previouslyFocusedRect);
        }
        return this.mProvider.getViewDelegate().requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * The superclass measures first, then the delegate may override the result, for example
     * through PrivateAccess.setMeasuredDimension.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (KsWebViewUtils.useSysWebView()) {
            return;
        }
        this.mProvider.getViewDelegate().onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.requestChildRectangleOnScreen(child, rectangle, immediate);
        }
        return this.mProvider.getViewDelegate().requestChildRectangleOnScreen(child, rectangle, immediate);
    }

    /**
     * Neither branch calls View.setBackgroundColor, so this layout's own background is left as it
     * was.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.setBackgroundColor(color);
        } else {
            this.mProvider.getViewDelegate().setBackgroundColor(color);
        }
    }

    /**
     * The superclass always receives the layer type first, then the active engine.
     */
    @Override
    public void setLayerType(int layerType, Paint paint) {
        super.setLayerType(layerType, paint);
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.setLayerType(layerType, paint);
        } else {
            this.mProvider.getViewDelegate().setLayerType(layerType, paint);
        }
    }

    /**
     * The delegate gets the canvas before children are drawn.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!KsWebViewUtils.useSysWebView()) {
            this.mProvider.getViewDelegate().preDispatchDraw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (KsWebViewUtils.useSysWebView()) {
            return;
        }
        this.mProvider.getViewDelegate().onStartTemporaryDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (KsWebViewUtils.useSysWebView()) {
            return;
        }
        this.mProvider.getViewDelegate().onFinishTemporaryDetach();
    }

    /**
     * Provider mode lets the delegate choose, given View's own handler as a default.
     */
    @Override
    public Handler getHandler() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.getHandler();
        }
        return this.mProvider.getViewDelegate().getHandler(super.getHandler());
    }

    /**
     * As with getHandler, the delegate receives View's result and may return it or another view.
     */
    @Override
    public View findFocus() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.findFocus();
        }
        return this.mProvider.getViewDelegate().findFocus(super.findFocus());
    }

    /**
     * Tested without a mode check: the flag alone routes a call from the child to the platform.
     * Otherwise hasEnableAsyncCompositing() picks the provider or View's default.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (this.mCalledBySysWebView) {
            return this.mSysWebView.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        if (getKsWebView().hasEnableAsyncCompositing()) {
            return this.mProvider.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * System mode installs the listener on the child, since the child receives the clicks.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.setOnLongClickListener(onLongClickListener);
        } else {
            super.setOnLongClickListener(onLongClickListener);
        }
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.setOnTouchListener(onTouchListener);
        } else {
            super.setOnTouchListener(onTouchListener);
        }
    }

    /**
     * The one-argument add and remove go to the child in system mode, while the two-argument
     * addView used by this class still adds to this layout.
     */
    @Override
    public void addView(View child) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.addView(child);
        } else {
            super.addView(child);
        }
    }

    @Override
    public void removeView(View child) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.removeView(child);
        } else {
            super.removeView(child);
        }
    }

    /**
     * System mode ignores activity results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (KsWebViewUtils.useSysWebView()) {
            return;
        }
        this.mProvider.getViewDelegate().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.onCheckIsTextEditor();
        }
        return this.mProvider.getViewDelegate().onCheckIsTextEditor();
    }

    /**
     * In system mode this clears the child's children, not the child itself, which stays attached
     * here.
     */
    @Override
    public void removeAllViews() {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.removeAllViews();
        } else {
            super.removeAllViews();
        }
    }

    /**
     * With hasEnableAsyncCompositing() true the provider handles the scroll instead of
     * View.scrollTo; scrollBy below follows the same three-way choice.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.scrollTo(x, y);
        } else if (getKsWebView().hasEnableAsyncCompositing()) {
            this.mProvider.scrollTo(x, y);
        } else {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        if (KsWebViewUtils.useSysWebView()) {
            this.mSysWebView.scrollBy(x, y);
        } else if (getKsWebView().hasEnableAsyncCompositing()) {
            this.mProvider.scrollBy(x, y);
        } else {
            super.scrollBy(x, y);
        }
    }

    /**
     * Null in system mode.
     */
    public WebViewProvider.ViewDelegate getWebViewDelegate() {
        if (KsWebViewUtils.useSysWebView()) {
            return null;
        }
        return this.mProvider.getViewDelegate();
    }

    /**
     * Lazily creates one instance per view; the anonymous subclass ties it back to this WebView.
     * The null check is not synchronized, so it relies on single-thread use.
     */
    public KsWebView getKsWebView() {
        if (this.mKsWebView == null) {
            this.mKsWebView = new KsWebView() {
                @Override
                protected WebView getWebView() {
                    return WebView.this;
                }
            };
        }
        return this.mKsWebView;
    }

    /**
     * True exactly when the provider engine is in use.
     */
    public boolean isKsWebView() {
        return !KsWebViewUtils.useSysWebView();
    }

    /**
     * Each call goes through getKsWebView, creating that object on first use.
     */
    public KsWebSettings getKsWebSettings() {
        return getKsWebView().getWebSettings();
    }

    /**
     * Receives the result of capturePictureAsync.
     */
    public static abstract class CapturePictureAsyncCallback {
        public abstract void onFinished(Picture picture);
    }

    /**
     * Returns the view that actually shows the page: the child in system mode, otherwise this.
     */
    public View getView() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView;
        }
        return this;
    }

    /**
     * Reads the scroll position from wherever scrollTo stored it: the child in system mode, the
     * provider when hasEnableAsyncCompositing() is true, otherwise View. getWebScrollY below makes
     * the same choice.
     */
    public int getWebScrollX() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.getScrollX();
        }
        if (getKsWebView().hasEnableAsyncCompositing()) {
            return this.mProvider.getScrollX();
        }
        return getScrollX();
    }

    public int getWebScrollY() {
        if (KsWebViewUtils.useSysWebView()) {
            return this.mSysWebView.getScrollY();
        }
        if (getKsWebView().hasEnableAsyncCompositing()) {
            return this.mProvider.getScrollY();
        }
        return getScrollY();
    }

    /**
     * Returns false in system mode without invoking the callback. With hasEnableAsyncCompositing()
     * true the provider decides the result and when the callback runs.
     */
    public boolean capturePictureAsync(final CapturePictureAsyncCallback callback) {
        if (KsWebViewUtils.useSysWebView()) {
            return false;
        }
        checkThread();
        if (getKsWebView().hasEnableAsyncCompositing()) {
            return this.mProvider.capturePictureAsync(callback);
        }
        // Otherwise the callback runs synchronously on this thread with capturePicture's result,
        // which can be null, before true is returned.
        callback.onFinished(capturePicture());
        return true;
    }
}
