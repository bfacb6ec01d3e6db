/*
 * Chrome client bound to one YodaBaseWebView. It forwards page titles to the title bar unless the
 * launch model sets its own, and forwards load progress to the view. File-chooser requests from
 * both legacy openFileChooser overloads and from onShowFileChooser converge on a single
 * PageActionCallerKt call. Full-screen video is shown by adding the custom view over the
 * activity's decor view; the prior system UI flags and requested orientation are saved in fields
 * that onHideCustomView restores. destroy runs the hide path, so a full-screen view is removed
 * when the client is torn down.
 */
package com.kwai.yoda.bridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.kwai.middleware.azeroth.utils.TextUtils;
import com.kwai.yoda.PageActionCallerKt;
import com.kwai.yoda.TitleBarCallerKt;
import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.util.ViewUtil;

public class YodaWebChromeClient extends WebChromeClient {
    private static final String WILDCARD_MIME_TYPE = "*/*";
    private static final String IMAGE_MIME_TYPE_PATTERN = "image/.*";
    private static final String VIDEO_MIME_TYPE_PATTERN = "video/.*";
    private static final String CAMERA_CAPTURE = "camera";
    private static final String TAG = "YodaWebChromeClient";


    /**
     * This field and mOriginalOrientation are saved in onShowCustomView and written back in
     * onHideCustomView.
     */
    private int mOriginalSystemUiVisibility;
    private int mOriginalOrientation;
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;
    private YodaBaseWebView mWebView;

    public YodaWebChromeClient(YodaBaseWebView webView) {
        this.mWebView = webView;
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Skips views that are detached or are not YodaBaseWebView, so the cast below always
        // holds.
        if (ViewUtil.detachedFromView(view) || ViewUtil.notYoda(view)) {
            return;
        }
        final YodaBaseWebView yodaBaseWebView = (YodaBaseWebView) view;
        // 如果内置了Title, 就不要用H5的title
        if (TextUtils.isEmpty(yodaBaseWebView.mLaunchModel.getTitle()) && !title.equals("about:blank")) {
            ButtonParams buttonParams = new ButtonParams();
            buttonParams.mTitle = title;
            TitleBarCallerKt.setTitle(yodaBaseWebView, buttonParams);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback,
                                String acceptType, String capture) {
        // Capture is requested only when the capture string equals "camera"; the accept type is
        // passed on unchanged.
        doShowFileChooser(mWebView, acceptType, TextUtils.equals(CAMERA_CAPTURE, capture),
                null, valueCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning true tells WebView that this client handles filePathCallback.
        doShowFileChooser(webView, getAcceptType(fileChooserParams.getAcceptTypes()),
                fileChooserParams.isCaptureEnabled(), filePathCallback, null);
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        doShowFileChooser(mWebView, getAcceptType(null), false, null, valueCallback);
    }

    /**
     * Each caller passes one callback and null for the other, depending on whether it came from
     * the legacy or the current API. Any Throwable is printed and swallowed.
     */
    private void doShowFileChooser(WebView webView, String acceptType, boolean isCapture,
                                   ValueCallback<Uri[]> filePathCallback,
                                   ValueCallback<Uri> valueCallback) {
        try {
            if (webView instanceof YodaBaseWebView) {
                PageActionCallerKt.openFileChooser((YodaBaseWebView) webView, acceptType,
                        isCapture, filePathCallback, valueCallback);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }


    private String getAcceptType(String[] acceptTypes) {
        if (acceptTypes == null || acceptTypes.length == 0) {
            return WILDCARD_MIME_TYPE;
        }
        for (String type : acceptTypes) {
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            return type;
        }
        return WILDCARD_MIME_TYPE;
    }

    public void destroy() {
        //处理视频退出全屏幕播放的逻辑
        onHideCustomView();
    }

    @Override
    public void onProgressChanged(WebView webView, int processValue) {
        super.onProgressChanged(webView, processValue);
        if (ViewUtil.notYoda(webView) || ViewUtil.detachedFromView(webView)) {
            return;
        }
        ((YodaBaseWebView) webView).setProgress(processValue);
    }

    /**
     * A single transparent pixel (ARGB value 0) replaces the default poster WebView shows before a
     * video plays.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        int[] colors = new int[1];
        colors[0] = 0;
        return Bitmap.createBitmap(colors, 1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onHideCustomView() {
        // Does nothing when there is no Activity or it is finishing, and then leaves the saved
        // fields as they are. The callback is notified only after the view is removed and the
        // flags and orientation are restored.
        Activity activity = WebViewHelper.getActivityContext(mWebView);
        if (activity != null && !activity.isFinishing()) {
            if (mCustomView != null) {
                ((FrameLayout) activity.getWindow().getDecorView()).removeView(mCustomView);
                mCustomView = null;
                activity.getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
                activity.setRequestedOrientation(mOriginalOrientation);
            }

            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {

        // A second show request while a view is up hides the current view and returns without
        // showing the new one.
        if (mCustomView != null) {
            onHideCustomView();
            return;
        }

        Activity activity = WebViewHelper.getActivityContext(mWebView);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mCustomView = view;
        // The current flags are saved before the immersive flags below replace them.
        mOriginalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();

        mCustomViewCallback = customViewCallback;
        ((FrameLayout) activity.getWindow().getDecorView()).addView(
                mCustomView,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        mOriginalOrientation = activity.getRequestedOrientation();
        // Integer.MIN_VALUE means no pending orientation, and the activity keeps its own. The
        // original is read just before this, so hide can restore it.
        if (mWebView.getPendingVideoFullScreenOrientation() != Integer.MIN_VALUE) {
            activity.setRequestedOrientation(mWebView.getPendingVideoFullScreenOrientation());
        }
        // Hides the status and navigation bars while keeping the layout stable.
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }
}
