/*
 * Lists every call one web view can pass to a core, grouped by loading, history, find, zoom,
 * clients and scrolling. Two nested interfaces, reached through getViewDelegate and
 * getScrollDelegate, carry the View overrides and the scroll computations. Listener and client
 * objects from this package, such as FindListener, WebViewClient and VisualStateCallback, are the
 * way results come back.
 */
package com.kuaishou.webkit;

/**
 * What the fork's core implements for one web view: WebView forwards each call here when the core
 * is in use (not the system WebView). The core is a native Chromium build that is not present in
 * this build, so nothing here implements it.
 */
public interface WebViewProvider {
    /**
     * Takes the JavaScript interface objects keyed by the name each is exposed under, plus the
     * private-browsing flag, before the view is used.
     */
    void init(java.util.Map<String, Object> javaScriptInterfaces, boolean privateBrowsing);
    int getVisibleTitleHeight();
    android.net.http.SslCertificate getCertificate();
    void setCertificate(android.net.http.SslCertificate certificate);
    void savePassword(String host, String username, String password);
    void setHttpAuthUsernamePassword(String host, String realm, String username, String password);
    String[] getHttpAuthUsernamePassword(String host, String realm);
    void destroy();
    void setNetworkAvailable(boolean networkUp);
    /**
     * Writes the view's state into outState and returns the history it saved. restoreState reads
     * such a Bundle back.
     */
    WebBackForwardList saveState(android.os.Bundle outState);
    boolean savePicture(android.os.Bundle bundle, java.io.File dest);
    boolean restorePicture(android.os.Bundle bundle, java.io.File src);
    WebBackForwardList restoreState(android.os.Bundle inState);
    /**
     * The map holds extra HTTP request headers as name to value, sent along with the request for
     * url.
     */
    void loadUrl(String url, java.util.Map<String, String> additionalHttpHeaders);
    void loadUrl(String url);
    /**
     * postData is the raw request body sent to url.
     */
    void postUrl(String url, byte[] postData);
    void loadData(String data, String mimeType, String encoding);
    /**
     * baseUrl resolves relative links in data, and historyUrl is the entry recorded in history for
     * it.
     */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
    /**
     * The script's result arrives later, as a String, through resultCallback rather than as a
     * return value.
     */
    void evaluateJavaScript(String script, ValueCallback<String> resultCallback);
    void saveWebArchive(String filename);
    /**
     * The callback receives a String once the archive has been written.
     */
    void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback);
    void stopLoading();
    void reload();
    boolean canGoBack();
    void goBack();
    boolean canGoForward();
    void goForward();
    /**
     * steps counts history entries, negative going back and positive going forward, as in the
     * platform's WebView.
     */
    boolean canGoBackOrForward(int steps);
    void goBackOrForward(int steps);
    boolean isPrivateBrowsingEnabled();
    boolean pageUp(boolean top);
    boolean pageDown(boolean bottom);
    /**
     * The same requestId is later passed to the callback's onComplete, so a caller can match
     * notices to requests.
     */
    void insertVisualStateCallback(long requestId, VisualStateCallback callback);
    void clearView();
    android.graphics.Picture capturePicture();
    android.print.PrintDocumentAdapter createPrintDocumentAdapter(String documentName);
    float getScale();
    /**
     * The scale is given in percent, not as a factor like getScale.
     */
    void setInitialScale(int scaleInPercent);
    void invokeZoomPicker();
    /**
     * Returns the type and extra data, such as a URL, of what lies under the last touch.
     */
    HitTestResult getHitTestResult();
    void requestFocusNodeHref(android.os.Message hrefMsg);
    void requestImageRef(android.os.Message msg);
    String getUrl();
    String getOriginalUrl();
    String getTitle();
    android.graphics.Bitmap getFavicon();
    String getTouchIconUrl();
    int getProgress();
    int getContentHeight();
    int getContentWidth();
    void pauseTimers();
    void resumeTimers();
    void onPause();
    void onResume();
    boolean isPaused();
    void freeMemory();
    void clearCache(boolean includeDiskFiles);
    void clearFormData();
    void clearHistory();
    void clearSslPreferences();
    WebBackForwardList copyBackForwardList();
    /**
     * The listener receives the active match's ordinal, the match count and whether counting is
     * done.
     */
    void setFindListener(FindListener listener);
    void findNext(boolean forward);
    /**
     * findAll returns a match count at once, while findAllAsync reports its results only through
     * the FindListener.
     */
    int findAll(String find);
    void findAllAsync(String find);
    boolean showFindDialog(String text, boolean showIme);
    void clearMatches();
    void documentHasImages(android.os.Message response);
    void setWebViewClient(WebViewClient client);
    WebViewClient getWebViewClient();
    WebViewRenderProcess getWebViewRenderProcess();
    /**
     * The executor decides on which thread the render-process client's calls run.
     */
    void setWebViewRenderProcessClient(java.util.concurrent.Executor executor, WebViewRenderProcessClient webViewRenderProcessClient);
    WebViewRenderProcessClient getWebViewRenderProcessClient();
    void setDownloadListener(DownloadListener listener);
    void setWebChromeClient(WebChromeClient client);
    WebChromeClient getWebChromeClient();
    void setPictureListener(PictureListener listener);
    void addJavascriptInterface(Object object, String name);
    void removeJavascriptInterface(String name);
    /**
     * The returned ports can be handed to a page inside a WebMessage and used to post further
     * messages.
     */
    WebMessagePort[] createWebMessageChannel();
    /**
     * targetOrigin limits which origin of the main frame may receive the message.
     */
    void postMessageToMainFrame(WebMessage message, android.net.Uri targetOrigin);
    WebSettings getSettings();
    void setMapTrackballToArrowKeys(boolean setMap);
    void flingScroll(int vx, int vy);
    android.view.View getZoomControls();
    boolean canZoomIn();
    boolean canZoomOut();
    boolean zoomBy(float zoomFactor);
    boolean zoomIn();
    boolean zoomOut();
    /**
     * The requested priority and whether it is waived while the view is not visible are kept as
     * two separate values, read back through the next two getters.
     */
    void setRendererPriorityPolicy(int rendererRequestedPriority, boolean waivedWhenNotVisible);
    int getRendererRequestedPriority();
    boolean getRendererPriorityWaivedWhenNotVisible();
    void setTextClassifier(android.view.textclassifier.TextClassifier textClassifier);
    android.view.textclassifier.TextClassifier getTextClassifier();
    ViewDelegate getViewDelegate();
    ScrollDelegate getScrollDelegate();
    void notifyFindDialogDismissed();
    /**
     * Takes the same arguments as View.overScrollBy: the scroll delta, current position, scroll
     * ranges, allowed overscroll and whether a touch caused it.
     */
    boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
    void scrollTo(int x, int y);
    void scrollBy(int x, int y);
    int getScrollX();
    int getScrollY();
    /**
     * The callback receives the picture later; the boolean return is the call's only immediate
     * answer.
     */
    boolean capturePictureAsync(WebView.CapturePictureAsyncCallback callback);

    /** The View methods that the core overrides. */
    interface ViewDelegate {
        /**
         * Each method below mirrors the View method of the same name.
         */
        boolean shouldDelayChildPressedState();
        void onProvideVirtualStructure(android.view.ViewStructure structure);
        void onProvideAutofillVirtualStructure(android.view.ViewStructure structure, int flags);
        void autofill(android.util.SparseArray<android.view.autofill.AutofillValue> values);
        android.view.accessibility.AccessibilityNodeProvider getAccessibilityNodeProvider();
        void setOverScrollMode(int mode);
        void setScrollBarStyle(int style);
        void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
        void onWindowVisibilityChanged(int visibility);
        void onDraw(android.graphics.Canvas canvas);
        void setLayoutParams(android.view.ViewGroup.LayoutParams params);
        boolean performLongClick();
        void onConfigurationChanged(android.content.res.Configuration newConfig);
        android.view.inputmethod.InputConnection onCreateInputConnection(android.view.inputmethod.EditorInfo outAttrs);
        boolean onDragEvent(android.view.DragEvent event);
        boolean onKeyMultiple(int keyCode, int repeatCount, android.view.KeyEvent event);
        boolean onKeyDown(int keyCode, android.view.KeyEvent event);
        boolean onKeyUp(int keyCode, android.view.KeyEvent event);
        void onAttachedToWindow();
        void onDetachedFromWindow();
        void onVisibilityChanged(android.view.View changedView, int visibility);
        void onWindowFocusChanged(boolean hasWindowFocus);
        void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect);
        void onSizeChanged(int w, int h, int ow, int oh);
        void onScrollChanged(int l, int t, int oldl, int oldt);
        boolean dispatchKeyEvent(android.view.KeyEvent event);
        boolean onTouchEvent(android.view.MotionEvent event);
        boolean onHoverEvent(android.view.MotionEvent event);
        boolean onGenericMotionEvent(android.view.MotionEvent event);
        boolean onTrackballEvent(android.view.MotionEvent event);
        boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect);
        void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
        boolean requestChildRectangleOnScreen(android.view.View child, android.graphics.Rect rectangle, boolean immediate);
        void setBackgroundColor(int color);
        void setLayerType(int layerType, android.graphics.Paint paint);
        void preDispatchDraw(android.graphics.Canvas canvas);
        void onStartTemporaryDetach();
        void onFinishTemporaryDetach();
        void onActivityResult(int requestCode, int resultCode, android.content.Intent data);
        /**
         * Given the view's own handler, returns the handler the view should report instead.
         */
        android.os.Handler getHandler(android.os.Handler originalHandler);
        /**
         * Given the view's own focused child, returns the view that should be reported as focused.
         */
        android.view.View findFocus(android.view.View originalFocusedView);
        boolean onCheckIsTextEditor();
    }

    /** The scroll computations that the core overrides. */
    interface ScrollDelegate {
        /**
         * Each of these returns the value the matching View scroll computation would return, so
         * scroll bars follow the page's own size and offset.
         */
        int computeHorizontalScrollRange();
        int computeHorizontalScrollOffset();
        int computeVerticalScrollRange();
        int computeVerticalScrollOffset();
        int computeVerticalScrollExtent();
        /**
         * Called when the view asks for a scroll update, for example during a fling.
         */
        void computeScroll();
    }
}
