/*
 * Applies title-bar changes requested by a web page to a title layout. setTitle and addTitleButton
 * create or update views in the YodaTitleBar through YodaWebTitleBar.Builder. setTopBarStyle and
 * setTitleBar set the layout's visibility, background and bottom border from PageStyleParams. The
 * constructor caches the title bar, border line and refresh layout by resource id, and later calls
 * act on those views. Each click on a button that has a role toggles the button's selected state,
 * runs the page action through PageActionCallerKt and sends a "top-bar-button-click" event to the
 * web view, with the button's id, view type, role and behavior as JSON.
 */
package com.kwai.yoda.manager;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kwai.middleware.azeroth.utils.TextUtils;
import com.kwai.yoda.PageActionCallerKt;
import com.kwai.yoda.R;
import com.kwai.yoda.TitleBarCallerKt;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.event.WebViewEventCommunication;
import com.kwai.yoda.interfaces.TitleBarManager;
import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.PageStyleParams;
import com.kwai.yoda.model.TitleButtonClickParams;
import com.kwai.yoda.util.ColorUtil;
import com.kwai.yoda.util.DebugUtil;
import com.kwai.yoda.util.GsonUtil;
import com.kwai.yoda.util.YodaLogUtil;
import com.kwai.yoda.view.YodaTitleBar;
import com.kwai.yoda.view.YodaWebTitleBar;

import java.util.Locale;

public class DefaultTitleBarManager implements TitleBarManager {

    private static final String HTTPS = "https";
    private static final String HTTP = "http";

    private View mTitleLayout;
    private YodaTitleBar mTitleBar;
    private View mBorderBottomLine;
    /**
     * Found under the web view's root view rather than under the title layout.
     */
    private final SwipeRefreshLayout mRefreshLayout;
    private YodaBaseWebView mWebView;

    public DefaultTitleBarManager(View titleLayout, YodaBaseWebView webView) {
        mTitleLayout = titleLayout;
        // Looked up once here; later methods use these cached views and do not search again.
        mTitleBar = titleLayout.findViewById(R.id.title_bar);
        mBorderBottomLine = titleLayout.findViewById(R.id.border_bottom_line);
        mRefreshLayout = webView.getRootView().findViewById(R.id.yoda_refresh_layout);
        mWebView = webView;
    }

    @Override
    public View getTitleLayout() {
        return mTitleLayout;
    }

    @Override
    public void setTitle(final ButtonParams params) {
        if (mTitleBar == null) {
            YodaLogUtil.e(this.getClass().getSimpleName(), "titlebar is NULL.");
        }
        // The CENTER position id is also the id of the title TextView, so the view is created only
        // on the first call and later calls update it in place.
        TextView titleText = mTitleBar.findViewById(ButtonParams.PositionId.CENTER.mPositionId);
        if (titleText == null) {
            YodaWebTitleBar.Builder titleBarBuilder = createBuilder(mTitleBar.getContext());
            titleText = titleBarBuilder.buildTitleTextView();
            updateTitle(titleText, params);
            titleText.setId(ButtonParams.PositionId.CENTER.mPositionId);
            mTitleBar.setPageTitle(titleText);
        } else {
            updateTitle(titleText, params);
        }
    }

    /**
     * Each field is applied only when it is non-empty, so a call with only a color keeps the
     * current text. A text color of "default" means the launch model's title color. Either color
     * is applied only if ColorUtil.matchColorString accepts it, so Color.parseColor never gets an
     * unrecognized string here.
     */
    protected void updateTitle(TextView textView, ButtonParams params) {
        if (!TextUtils.isEmpty(params.mTitle)) {
            textView.setText(params.mTitle);
        }
        if (!TextUtils.isEmpty(params.mTextColor)) {
            if (TextUtils.equals(params.mTextColor, "default")) {
                if (ColorUtil.matchColorString(mWebView.getLaunchModel().getTitleColor())) {
                    textView.setTextColor(Color.parseColor(mWebView.getLaunchModel().getTitleColor()));
                }
            } else {
                if (ColorUtil.matchColorString(params.mTextColor)) {
                    textView.setTextColor(Color.parseColor(params.mTextColor));
                }
            }
        }
    }

    @Override
    public void addTitleButton(ButtonParams params) {
        // buildIconView returns null for an unknown view type, and that null still goes to the
        // title bar, while iconClickEvent skips it. Runtime exceptions go to DebugUtil.fail;
        // checked ones are only logged.
        try {
            final View container = buildIconView(params);
            mTitleBar.addTitleButton(params.mButtonId, container);
            iconClickEvent(container, params);
        } catch (RuntimeException e) {
            DebugUtil.fail(e);
        } catch (Exception e) {
            YodaLogUtil.e(DefaultTitleBarManager.class.getSimpleName(), e.getMessage());
        }
    }

    @Override
    public void removeTitleButton(ButtonParams buttonParams) {
        // Looks the view up by the position id inside mButtonId; what happens when no view has
        // that id depends on YodaTitleBar.removeTitleButton.
        mTitleBar.removeTitleButton(mTitleBar.findViewById(buttonParams.mButtonId.mPositionId));
    }

    /**
     * A button with no role gets its click listener cleared, so a tap does nothing. With a role,
     * each tap first flips the selected state, then runs the page action, then notifies the page.
     * The behavior falls back to "none" when mPageAction is empty.
     */
    private void iconClickEvent(View container, final ButtonParams buttonParams) {
        if (container != null) {
            if (android.text.TextUtils.isEmpty(buttonParams.mRole)) {
                container.setOnClickListener(null);
            } else {
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setSelected(!view.isSelected());

                        PageActionCallerKt.titleBarClicked(mWebView, buttonParams);

                        TitleButtonClickParams result = new TitleButtonClickParams();
                        result.mId = buttonParams.mButtonId.mValue;
                        result.mViewType = buttonParams.mViewType;
                        result.mRole = buttonParams.mRole;
                        result.mBehavior = TextUtils.defaultIfEmpty(buttonParams.mPageAction, "none");
                        WebViewEventCommunication.getInstance()
                                .dispatchEventListener(mWebView, "top-bar-button-click",
                                        GsonUtil.toJson(result));
                    }
                });
            }
        }
    }

    /**
     * The view depends on mViewType. "textView" gives a text button, and "imageView" gives either
     * a remote image for an http or https URL or a built-in icon. Any other type gives null. For
     * an icon, mImage "close" becomes "CLOSE" and is looked up in ButtonParams.Icon. A name with
     * no matching constant fails valueOf and is reported, and the image view is still built with
     * no resource set.
     */
    protected View buildIconView(final ButtonParams params) throws Exception {
        final View container;

        switch (params.mViewType) {
            case "textView":
                YodaWebTitleBar.Builder builder = createBuilder(mTitleBar.getContext()).setText(params.mText);

                // An unparsable text color is reported, and the text view is built with the
                // builder's own color.
                try {
                    builder.setTitleTextColor(Color.parseColor(params.mTextColor));
                } catch (IllegalArgumentException e) {
                    DebugUtil.fail(e);
                    YodaLogUtil.e(DefaultTitleBarManager.class.getSimpleName(), e.getMessage());
                }

                container = builder.buildTextView();
                break;
            case "imageView":
                Uri uri = Uri.parse(params.mImage);
                // The same URL is used for the normal and the selected state, so toggling
                // selection on click does not change the picture.
                if (networkScheme(uri.getScheme())) {
                    container = createBuilder(mTitleBar.getContext())
                            .setImageNormalUrl(params.mImage)
                            .setImageSelectedUrl(params.mImage)
                            .buildCustomImageView();
                } else {
                    builder = createBuilder(mTitleBar.getContext());
                    try {
                        ButtonParams.Icon icon = ButtonParams.Icon.valueOf(params.mImage.toUpperCase(Locale.US));
                        builder.setImageResourceId(icon.mIconId);
                    } catch (IllegalArgumentException e) {
                        DebugUtil.fail(e);
                        YodaLogUtil.e(DefaultTitleBarManager.class.getSimpleName(), e.getMessage());
                    }

                    container = builder.buildImageView();
                }
                break;
            default:
                container = null;
        }

        return container;
    }

    /**
     * Protected so a subclass can supply a different builder; every title and button view in this
     * class is built through it.
     */
    protected YodaWebTitleBar.Builder createBuilder(Context context) {
        return new YodaWebTitleBar.Builder(context);
    }

    @Override
    public void setTitleBar(PageStyleParams params) {
        setTitleBarPosition(params.mPosition);
        setTitleBarBackground(params.mBackgroundColor);
        setTitleBorderBottomLineColor(params.mBorderBottomColor);
    }

    @Override
    public void setTopBarStyle(PageStyleParams pageStyleParams) {
        // Order: the position goes to setTopBarPosition first, then setTitleBar applies position,
        // background and border, and the status bar is styled last from the same params.
        setTopBarPosition(pageStyleParams.mPosition);
        setTitleBar(pageStyleParams);
        TitleBarCallerKt.setStatusBar(mWebView, pageStyleParams);
    }

    /**
     * Only "default" shows the title layout, and "none" and "fixed" hide it. An empty value or any
     * other value leaves visibility unchanged.
     */
    protected void setTitleBarPosition(String position) {
        if (TextUtils.isEmpty(position)) {
            return;
        }

        switch (position) {
            case "default":
                mTitleLayout.setVisibility(View.VISIBLE);
                break;
            case "none":
            case "fixed":
                mTitleLayout.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * Has no effect in this class; setTopBarStyle calls it before setTitleBar.
     */
    public void setTopBarPosition(String position) {

    }

    private void setTitleBarBackground(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        // Any value other than "default" goes to Color.parseColor; one it cannot parse leaves the
        // background as it was.
        if (TextUtils.equals(color, "default")) {
            // "default" maps to LaunchModel.DEFAULT_BG_COLOR.
            mTitleBar.setBackgroundColor(Color.parseColor(LaunchModel.DEFAULT_BG_COLOR));
        } else {
            try {
                mTitleBar.setBackgroundColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                YodaLogUtil.e(DefaultTitleBarManager.class.getSimpleName(), e.getMessage());
            }
        }
    }

    private void setTitleBorderBottomLineColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        // Both "transparent" and "default" hide the line, and any other value shows it. The color
        // is set only when ColorUtil.matchColorString accepts the string, so an unrecognized value
        // shows the line in its current color.
        if (TextUtils.equals(color, "transparent") || TextUtils.equals(color, "default")) {
            mBorderBottomLine.setVisibility(View.GONE);
        } else {
            mBorderBottomLine.setVisibility(View.VISIBLE);
            if (ColorUtil.matchColorString(color)) {
                mBorderBottomLine.setBackgroundColor(Color.parseColor(color));
            }
        }

    }

    private static boolean networkScheme(String scheme) {
        // Exact, case-sensitive match. Uri.getScheme returns null for a bare name such as "close",
        // which fails both checks and is then treated as an icon name.
        return HTTPS.equals(scheme) || HTTP.equals(scheme);
    }
}
