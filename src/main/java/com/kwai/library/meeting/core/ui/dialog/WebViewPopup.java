/*
 * Shows a web page fragment inside a container view attached to the activity's content root. In
 * portrait the container is full width with a fixed height; in landscape it has a fixed width and
 * full height. Builder collects settings and the activity, and build() passes the activity's
 * support FragmentManager to the constructor. The constructor finds or inflates the container
 * right away, then resolves the pixel sizes. show() sizes the container for the requested
 * orientation, then swaps a new web fragment into the container's id.
 */
package com.kwai.library.meeting.core.ui.dialog;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.kwai.library.meeting.basic.KwaiLayoutInflater;
import com.kwai.library.meeting.core.R;
import com.kwai.yoda.YodaWebViewFragment;
import com.kwai.yoda.model.LaunchModel;
import com.velbeno.gifshow.util.CommonUtil;
import com.velbeno.utility.ViewUtil;

public class WebViewPopup {

    /**
     * The same tag marks the container view so that later popups reuse it, and it also names the
     * fragment in show().
     */
    private static final String TAG = "WebViewPopup";
    /**
     * Both defaults are in dp and are converted to pixels with CommonUtil.dip2px when the builder
     * gives no usable size.
     */
    private static final int DEFAULT_LANDSCAPE_WINDOW_WIDTH_DP = 325;
    private static final int DEFAULT_BOTTOM_WINDOW_HEIGHT_DP = 700;

    /**
     * Pixel sizes are fixed once in the constructor, so changing the Builder afterwards has no
     * effect on this popup.
     */
    private final int mWebViewHeightPx;
    private final int mWebViewLandscapeWidthPx;

    /**
     * fragment 容器
     */
    private View mWebViewContainer;
    private FragmentManager mFragmentManager;

    /**
     * 事件监听
     */
    private HalfWebViewListener mHalfWebViewListener;

    private Builder mBuilder;

    public WebViewPopup(FragmentManager fragmentManager, Builder builder) {
        // mBuilder must be assigned first, because initContainerView reads mBuilder.mActivity.
        mBuilder = builder;
        initContainerView();

        // A width of zero or less falls back to the default. For example, a builder width of 0
        // gives dip2px(325), while 400 is used unchanged.
        if (mBuilder.mWebViewLandscapeWidthPx <= 0) {
            mWebViewLandscapeWidthPx = CommonUtil.dip2px(DEFAULT_LANDSCAPE_WINDOW_WIDTH_DP);
        } else {
            mWebViewLandscapeWidthPx = mBuilder.mWebViewLandscapeWidthPx;
        }
        if (mBuilder.mWebViewHeightPx <= 0) {
            mWebViewHeightPx = CommonUtil.dip2px(DEFAULT_BOTTOM_WINDOW_HEIGHT_DP);
        } else {
            mWebViewHeightPx = mBuilder.mWebViewHeightPx;
        }

        mFragmentManager = fragmentManager;

        mHalfWebViewListener = mBuilder.mHalfWebViewListener;
    }

    private void initContainerView() {
        ViewGroup parent = mBuilder.mActivity.findViewById(android.R.id.content);
        // Searching by tag keeps a second popup on the same activity from adding another
        // container. The container added first stays and is reused.
        View webViewContainer = parent.findViewWithTag(WebViewPopup.TAG);
        if (webViewContainer == null) {
            webViewContainer = KwaiLayoutInflater.inflate(parent, R.layout.dialog_web_view);
            webViewContainer.setTag(WebViewPopup.TAG);
            parent.addView(webViewContainer);
        }
        mWebViewContainer = webViewContainer;
    }

    private void adjustContainerSize() {
        int width;
        int height;
        View target = mWebViewContainer.findViewById(R.id.container);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE request counts as landscape. Any other
        // requested value, including unspecified, takes the portrait branch.
        boolean isLandscape = ViewUtil.getActivity(mWebViewContainer).getRequestedOrientation() ==
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            width = mWebViewLandscapeWidthPx;
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            // default height
            height = mWebViewHeightPx;
        }
        // These lines change the LayoutParams object in place, so the view does not re-measure
        // until requestLayout is called.
        params.width = width;
        params.height = height;
        target.requestLayout();
    }

    public void show() {
        YodaWebViewFragment webViewFragment = YodaWebViewFragment.create(new LaunchModel(new LaunchModel.Builder("www.baidu.com")));
        // The container is sized before the transaction, so the fragment is attached to a
        // container that already has its final size.
        adjustContainerSize();
        // replace removes any fragment already in R.id.container, so repeated show() calls leave a
        // single web fragment. commitAllowingStateLoss lets this run after the activity's state is
        // saved, but then the change may not survive a state restore.
        mFragmentManager.beginTransaction()
                .replace(R.id.container, webViewFragment, TAG)
                .commitAllowingStateLoss();
    }

    public interface HalfWebViewListener {

        /**
         * WebView 显示事件
         */
        void onWebViewShow();

        /**
         * WebView 关闭事件
         */
        void onWebViewDismiss();
    }

    /**
     * Collects popup settings, and every setter returns this for chaining. Sizes are in pixels,
     * and zero or less means the dp default is used.
     */
    public static class Builder {
        /**
         * 事件监听
         */
        private HalfWebViewListener mHalfWebViewListener;
        /**
         * webview 配置
         */
        private String mPageUri;
        private String mUrl;
        public boolean mIsTransparent;
        /**
         * This defaults to true, unlike the other boolean flags, which start false unless their
         * setter is called. mShouldShowActionBar also defaults to true.
         */
        private boolean mCanDismissOnTouchOutside = true;
        private int mWebViewLandscapeWidthPx;
        private int mWebViewHeightPx;
        private boolean mShouldShowWebViewCloseButton;
        private boolean mShouldCreateContainerView;
        private boolean mShouldShowActionBar = true;
        private boolean mEnableRoundCorners;

        private FragmentActivity mActivity;

        public Builder(FragmentActivity activity) {
            mActivity = activity;
        }

        public Builder setHalfWebViewListener(HalfWebViewListener mHalfWebViewListener) {
            this.mHalfWebViewListener = mHalfWebViewListener;
            return this;
        }

        public Builder setPageUri(String pageUri) {
            this.mPageUri = pageUri;
            return this;
        }

        public Builder setUrl(String url) {
            this.mUrl = url;
            return this;
        }

        public Builder setTransparency(boolean transparency) {
            mIsTransparent = transparency;
            return this;
        }

        public Builder setWebViewLandscapeWidth(int webViewLandscapeWidthPx) {
            mWebViewLandscapeWidthPx = webViewLandscapeWidthPx;
            return this;
        }

        public Builder setWebViewHeight(int webViewHeightPx) {
            mWebViewHeightPx = webViewHeightPx;
            return this;
        }

        public Builder setShouldShowWebViewCloseButton(boolean shouldShowCloseButton) {
            mShouldShowWebViewCloseButton = shouldShowCloseButton;
            return this;
        }

        public Builder setCanDismissOnTouchOutside(boolean canDismissOnTouchOutside) {
            mCanDismissOnTouchOutside = canDismissOnTouchOutside;
            return this;
        }

        public Builder setShouldCreateContainerView(boolean shouldCreateContainerView) {
            mShouldCreateContainerView = shouldCreateContainerView;
            return this;
        }

        public Builder setShouldShowActionBar(boolean shouldShowActionBar) {
            mShouldShowActionBar = shouldShowActionBar;
            return this;
        }

        public Builder setEnableRoundCorners(boolean enableRoundCorners) {
            mEnableRoundCorners = enableRoundCorners;
            return this;
        }

        /**
         * Calling build() touches the view hierarchy at once, because the constructor looks up
         * android.R.id.content and may add the container there.
         */
        public WebViewPopup build() {
            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
            return new WebViewPopup(fragmentManager, this);
        }
    }
}
