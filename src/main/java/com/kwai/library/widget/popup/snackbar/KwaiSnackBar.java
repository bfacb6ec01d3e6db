/*
 * Shows a snack bar popup whose layout may hold an icon, a main text with optional sub text, an
 * action button and a close icon, all driven by the nested Builder. When the bar is shown,
 * onShowPopup fills these views in that order from the builder's fields. It then runs each
 * registered StyleInterceptor, so interceptors act on views that are already bound. Clicking the
 * close icon or the button dismisses the bar; the button also notifies the builder's
 * SnackBarButtonInterface. SnackBarUtil prepares builders with the layout, style resource and
 * interceptors.
 */
package com.kwai.library.widget.popup.snackbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.library.widget.compatimageview.CompatImageView;
import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.Popup;
import com.kwai.library.widget.popup.common.PopupInterface;
import com.kwai.library.widget.popup.dialog.DialogUtils;
import com.kwai.library.widget.popup.snackbar.style.StyleInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * SnackBar 展示
 */
final public class KwaiSnackBar extends Popup implements View.OnClickListener {

    protected KwaiSnackBar(Builder builder) {
        super(builder);
    }

    @Override
    protected boolean isSupportFitSystemBarChange() {
        return false;
    }

    @Override
    protected void onShowPopup(Bundle savedInstanceState) {

        // Without a popup view there is nothing to bind, so neither the views nor the style
        // interceptors are touched.
        if (getPopupView() == null) {
            return;
        }

        initIcon(getPopupView());

        initMiddleText(getPopupView());

        initButtonView(getPopupView());

        initCloseView(getPopupView());

        for (StyleInterceptor styleInterceptor : getBuilder().mStyleInterceptorList) {
            styleInterceptor.apply(this);
        }
    }

    public Builder getBuilder() {
        return (Builder) mBuilder;
    }

    private void initIcon(View root) {

        ImageView iconView = (ImageView) root.findViewById(R.id.iv_icon);
        if (iconView == null) {
            return;
        }

        Builder builder = getBuilder();
        // A URI is used only when the view is a CompatImageView; otherwise the drawable is used,
        // and with neither the icon is hidden. For example, a URI set on a plain ImageView with no
        // drawable leaves the icon gone.
        if (builder.mIconUri != null && iconView instanceof CompatImageView) {
            iconView.setVisibility(View.VISIBLE);
            ((CompatImageView) iconView).setCompatImageUri(builder.mIconUri);
        } else if (builder.mIconDrawable != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(builder.mIconDrawable);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    private void initMiddleText(View root) {
        Builder builder = getBuilder();
        TextView textView = (TextView) root.findViewById(R.id.tv_text);
        TextView subTvView = (TextView) root.findViewById(R.id.tv_subtext);

        textView.setText(builder.mText);
        // With sub text, the main text is limited to one line; without it, the main text gets two
        // lines and the sub text view keeps the visibility it has in the layout.
        if (!TextUtils.isEmpty(builder.mSubText)) {
            subTvView.setText(builder.mSubText);
            textView.setMaxLines(1);
            subTvView.setVisibility(View.VISIBLE);
        } else {
            textView.setMaxLines(2);
        }
    }

    private void initButtonView(View root) {

        Button button = root.findViewById(R.id.tv_button);
        if (button == null) {
            return;
        }

        // The text check below overrides this visibility, so a missing or empty button text still
        // hides the button.
        button.setVisibility(View.VISIBLE);
        Builder builder = getBuilder();

        // A null drawable leaves the layout's own button background in place.
        if (builder.mButtonDrawable != null) {
            button.setBackground(builder.mButtonDrawable);
        }
        if (!TextUtils.isEmpty(builder.mButtonText)) {
            button.setVisibility(View.VISIBLE);
            button.setText(builder.mButtonText);
        } else {
            button.setVisibility(View.GONE);
        }

        // The listener is set even when the button is gone; a gone view receives no taps.
        button.setOnClickListener(this);
    }

    private void initCloseView(View root) {

        View closeIcon = root.findViewById(R.id.iv_close);
        if (closeIcon == null) {
            return;
        }

        Builder builder = getBuilder();
        // Visibility follows the builder flag, which defaults to false, while the listener is
        // attached either way.
        closeIcon.setVisibility(builder.isShowCloseIcon() ? View.VISIBLE : View.GONE);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_button) {
            // The bar is dismissed before the button callback runs, whether or not a callback is
            // set.
            dismiss();
            if (getBuilder().mSnackBarButtonInterface != null) {
                getBuilder().mSnackBarButtonInterface.onSnackBarButtonClick(v);
            }
        }
    }

    /**
     * Holds snack bar settings. Unlike KwaiSheet.Builder, its setters return this Builder
     * directly, and its fields are private and reached through getters.
     */
    public final static class Builder extends Popup.Builder {

        private CharSequence mText;
        private CharSequence mSubText;
        private Drawable mIconDrawable;
        private Uri mIconUri;
        private CharSequence mButtonText;
        private SnackBarButtonInterface mSnackBarButtonInterface;
        /**
         * 按钮背景
         */
        private Drawable mButtonDrawable;
        /**
         * 样式资源 id
         */
        private int mStyleResId = -1;
        /**
         * Both flags default to false; initCloseView reads the close icon flag, and
         * SnackBarUtil.applyWithShadow sets the shadow flag.
         */
        private boolean mIsShowCloseIcon;
        private boolean mIsShowShadow;
        /**
         * 扩展的样式拦截器
         */
        private List<StyleInterceptor> mStyleInterceptorList = new ArrayList<>();
        /**
         * Icon corner settings exposed through getters; nothing in this class reads them directly.
         */
        private float mIconRadius;
        private boolean mIconCircle;

        public Builder(Activity activity) {
            super(activity);
            mPopupType = "popup_type_snack_bar";
            // Uses the default in and out animators from DialogUtils rather than the bottom slide
            // used by sheets.
            mExcluded = PopupInterface.Excluded.NOT_AGAINST;
            mInAnimatorCallback = DialogUtils.getDefaultInAnimator();
            mOutAnimatorCallback = DialogUtils.getDefaultOutAnimator();
        }

        public Builder setIconUri(Uri iconUri) {
            mIconUri = iconUri;
            return this;
        }

        public Builder setIconDrawable(Drawable iconDrawable) {
            mIconDrawable = iconDrawable;
            return this;
        }

        public Builder setText(CharSequence text) {
            mText = text;
            return this;
        }

        public Builder setSubText(CharSequence subText) {
            mSubText = subText;
            return this;
        }

        public Builder setButtonText(CharSequence buttonText) {
            mButtonText = buttonText;
            return this;
        }

        public Builder setButtonText(int buttonTextId) {
            return setButtonText(mActivity.getText(buttonTextId));
        }

        public Builder setShowCloseIcon(boolean isShowCloseIcon) {
            this.mIsShowCloseIcon = isShowCloseIcon;
            return this;
        }

        public Builder setSnackBarButtonInterface(SnackBarButtonInterface snackBarButtonInterface) {
            this.mSnackBarButtonInterface = snackBarButtonInterface;
            return this;
        }

        public Builder setButtonDrawable(int drawable) {
            // Resolves the drawable from the activity's resources at the time of the call.
            return setButtonDrawable(mActivity.getResources().getDrawable(drawable));
        }

        public Builder setButtonDrawable(Drawable buttonDrawable) {
            mButtonDrawable = buttonDrawable;
            return this;
        }

        public Builder addStyleInterceptorList(StyleInterceptor styleInterceptorList) {
            // Appends to the list, so adding the same interceptor twice runs it twice;
            // interceptors run in the order they were added.
            this.mStyleInterceptorList.add(styleInterceptorList);
            return this;
        }

        public Builder setShowShadow(boolean isShowShadow) {
            this.mIsShowShadow = isShowShadow;
            return this;
        }

        public boolean isShowCloseIcon() {
            return mIsShowCloseIcon;
        }

        public boolean isShowShadow() {
            return mIsShowShadow;
        }

        public int getStyleResId() {
            return mStyleResId;
        }

        public Builder setStyleResId(int styleResId) {
            this.mStyleResId = styleResId;
            return this;
        }

        public float getIconRadius() {
            return mIconRadius;
        }

        public Builder setIconRadius(float mIconRadius) {
            this.mIconRadius = mIconRadius;
            return this;
        }

        public boolean isIconCircle() {
            return mIconCircle;
        }

        public Builder setIconCircle(boolean mIconCircle) {
            this.mIconCircle = mIconCircle;
            return this;
        }

        @Override
        public KwaiSnackBar build() {
            // Each call returns a new snack bar built from this same builder.
            return new KwaiSnackBar(this);
        }
    }
}
