/*
 * Dialog popup whose Builder stores texts, callbacks, list data and adjust styles, and remembers
 * the last dialog it built. Once Popup has attached the view, onShowPopup binds each builder value
 * to the view with the matching id, then runs the adjust styles in the order they were added. Each
 * button routes its click to the builder callbacks and, with auto dismiss on, closes the dialog.
 * The positive button closes it with a plain dismiss; the negative one goes through cancelPopup so
 * the cancel listener hears it.
 */
package com.kwai.library.widget.popup.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.Popup;
import com.kwai.library.widget.popup.common.PopupInterface;
import com.kwai.library.widget.popup.dialog.adjust.AdjustStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog popup: title, content, icon, input, list and up to two buttons, each filled in from the
 * builder when the layout has its view (ids title, content, icon, input, recycler_view, positive,
 * negative); adjust styles run last.
 */
public class KSDialog extends Popup {

    /**
     * Built through Builder.build, which also stores the instance in the builder.
     */
    protected KSDialog(Builder builder) {
        super(builder);
    }

    @Override
    public Builder getBuilder() {
        return (Builder) mBuilder;
    }

    @Override
    protected void onShowPopup(@Nullable Bundle savedInstanceState) {
        // Runs after the view is attached and before the visibility listener is told. Each init
        // step quietly skips an id the layout lacks.
        Builder builder = getBuilder();
        initText(R.id.title, builder.mTitleText);
        TextView content = initText(R.id.content, builder.mContentText);
        // -1 means no gravity was set, so the layout's own gravity stays.
        if (content != null && builder.mContentGravity != -1) {
            content.setGravity(builder.mContentGravity);
        }
        initIcon();
        initInput();
        initList();
        initButton(R.id.positive, builder.mPositiveText, true);
        initButton(R.id.negative, builder.mNegativeText, false);
        // Adjust styles run last so they see the final text and visibility of every view.
        for (AdjustStyle<KSDialog> adjustStyle : builder.mAdjustStyles) {
            adjustStyle.apply(this);
        }
    }

    /**
     * Builder text wins; otherwise text baked into the layout stays and an empty view is hidden.
     */
    @Nullable
    private TextView initText(int id, @Nullable CharSequence text) {
        TextView textView = findViewById(id);
        if (textView == null) {
            return null;
        }
        // Example: builder title null with layout text "Hi" stays visible with "Hi"; if both are
        // empty the view becomes GONE.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        textView.setVisibility(TextUtils.isEmpty(textView.getText()) ? View.GONE : View.VISIBLE);
        return textView;
    }

    private void initIcon() {
        ImageView icon = findViewById(R.id.icon);
        // Without a builder icon the view's visibility is left as the layout set it.
        if (icon != null && getBuilder().mIcon != null) {
            icon.setImageDrawable(getBuilder().mIcon);
            icon.setVisibility(View.VISIBLE);
        }
    }

    private void initInput() {
        EditText input = findViewById(R.id.input);
        if (input == null) {
            return;
        }
        Builder builder = getBuilder();
        if (builder.mInputHint != null) {
            input.setHint(builder.mInputHint);
        }
        if (builder.mInputPrefill != null) {
            input.setText(builder.mInputPrefill);
            // Puts the cursor after the prefilled text.
            input.setSelection(input.getText().length());
        }
    }

    private void initList() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        Builder builder = getBuilder();
        // The list appears only when the layout has a recycler_view and an adapter was set;
        // mListItems and the list callbacks are not read here.
        if (recyclerView == null || builder.mAdapter == null) {
            return;
        }
        // A layout manager declared in XML is kept; otherwise a vertical LinearLayoutManager is
        // used.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(builder.mAdapter);
    }

    private void initButton(int id, @Nullable CharSequence text, final boolean positive) {
        // Going through initText hides a button that has text neither from the builder nor from
        // the layout.
        TextView button = initText(id, text);
        if (button == null) {
            return;
        }
        button.setOnClickListener(v -> {
            Builder builder = getBuilder();
            if (positive) {
                // Positive order: the input callback gets the current input text (only when the
                // layout has an input), then the positive callback runs, then the dialog dismisses
                // with type POSITIVE.
                if (builder.mInputCallback != null) {
                    EditText input = findViewById(R.id.input);
                    if (input != null) {
                        builder.mInputCallback.onInput(this, input, input.getText());
                    }
                }
                if (builder.mPositiveCallback != null) {
                    builder.mPositiveCallback.onClick(this, v);
                }
                // With auto dismiss off, the buttons only call their callbacks and the dialog
                // stays until dismissed in code.
                if (builder.mAutoDismiss) {
                    dismiss(PopupInterface.DISMISS_TYPE_POSITIVE);
                }
            } else {
                if (builder.mNegativeCallback != null) {
                    builder.mNegativeCallback.onClick(this, v);
                }
                if (builder.mAutoDismiss) {
                    // The negative path uses cancelPopup, so the cancel listener hears type
                    // NEGATIVE; the positive path never reaches it.
                    cancelPopup(PopupInterface.DISMISS_TYPE_NEGATIVE);
                }
            }
        });
    }

    public static class Builder extends Popup.Builder {
        protected CharSequence mTitleText;
        protected CharSequence mContentText;
        /**
         * -1 is the sentinel that onShowPopup reads as no gravity.
         */
        protected int mContentGravity = -1;
        protected CharSequence mPositiveText;
        protected CharSequence mNegativeText;
        protected Drawable mIcon;
        protected CharSequence mInputHint;
        protected CharSequence mInputPrefill;
        protected KSDialogInterface.ButtonCallback mPositiveCallback;
        protected KSDialogInterface.ButtonCallback mNegativeCallback;
        protected KSDialogInterface.InputCallback mInputCallback;
        protected boolean mAutoDismiss = true;
        /**
         * Applied in insertion order each time the dialog shows.
         */
        protected final List<AdjustStyle<KSDialog>> mAdjustStyles = new ArrayList<>();

        /**
         * The list fields are stored only for adapters and adjust styles to read through the
         * getters; KSDialog itself uses only mAdapter.
         */
        protected List<CharSequence> mListItems = new ArrayList<>();
        protected int mListItemLayout;
        protected RecyclerView.Adapter<?> mAdapter;
        protected KSDialogInterface.ListCallback mListCallback;
        protected KSDialogInterface.ListCallback mListLongCallback;
        protected KSDialogInterface.ListCallbackMultiChoice mListCallbackMultiChoice;
        protected boolean mAlwaysCallMultiChoiceCallback;
        /**
         * -1 stands for no selection.
         */
        protected int mSelectedIndex = -1;
        /**
         * The getter returns this list itself, so callers can change the selection in place.
         */
        protected List<Integer> mSelectedIndices = new ArrayList<>();

        /**
         * Null before the first build; each build replaces it.
         */
        protected KSDialog mDialog;

        public Builder(@NonNull Activity activity) {
            super(activity);
            // Dialogs wait while another dialog is showing (SAME_TYPE). They also get a
            // background, so touches outside the dialog are consumed rather than passed to the
            // page.
            mPopupType = "popup_type_dialog";
            mExcluded = PopupInterface.Excluded.SAME_TYPE;
            // Black with alpha 0x80, about half opaque.
            mBackground = new ColorDrawable(0x80000000);
            mInAnimatorCallback = DialogUtils.getDefaultInAnimator();
            mOutAnimatorCallback = DialogUtils.getDefaultOutAnimator();
        }

        @Override
        public KSDialog build() {
            // A new dialog on every build; getDialog returns the latest.
            mDialog = new KSDialog(this);
            return mDialog;
        }

        public KSDialog getDialog() {
            return mDialog;
        }

        public Builder setTitleText(@StringRes int textRes) {
            // The resource is resolved to text at once, using the activity.
            return setTitleText(mActivity.getText(textRes));
        }

        public Builder setTitleText(CharSequence text) {
            mTitleText = text;
            return this;
        }

        public CharSequence getTitleText() {
            return mTitleText;
        }

        public Builder setContentText(@StringRes int textRes) {
            return setContentText(mActivity.getText(textRes));
        }

        public Builder setContentText(CharSequence text) {
            mContentText = text;
            return this;
        }

        public CharSequence getContentText() {
            return mContentText;
        }

        /**
         * Gravity of the content text, e.g. Gravity.LEFT; by default the layout decides.
         */
        public Builder setContentGravity(int gravity) {
            mContentGravity = gravity;
            return this;
        }

        public Builder setPositiveText(@StringRes int textRes) {
            return setPositiveText(mActivity.getText(textRes));
        }

        public Builder setPositiveText(CharSequence text) {
            mPositiveText = text;
            return this;
        }

        public Builder setNegativeText(@StringRes int textRes) {
            return setNegativeText(mActivity.getText(textRes));
        }

        public Builder setNegativeText(CharSequence text) {
            mNegativeText = text;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            mIcon = icon;
            return this;
        }

        public Builder setInputHint(CharSequence hint) {
            mInputHint = hint;
            return this;
        }

        public Builder setInputPrefill(CharSequence prefill) {
            mInputPrefill = prefill;
            return this;
        }

        public Builder onInput(KSDialogInterface.InputCallback callback) {
            mInputCallback = callback;
            return this;
        }

        public Builder onPositive(KSDialogInterface.ButtonCallback callback) {
            mPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(KSDialogInterface.ButtonCallback callback) {
            mNegativeCallback = callback;
            return this;
        }

        /**
         * Whether the buttons dismiss the dialog after their callback (the default).
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public Builder addAdjustStyles(AdjustStyle<KSDialog> adjustStyle) {
            mAdjustStyles.add(adjustStyle);
            return this;
        }

        public Builder setListItems(CharSequence... items) {
            // Varargs are copied into a mutable ArrayList, while the List overload keeps the
            // caller's own list.
            mListItems = new ArrayList<>(Arrays.asList(items));
            return this;
        }

        public Builder setListItems(List<CharSequence> items) {
            mListItems = items;
            return this;
        }

        public List<CharSequence> getListItems() {
            return mListItems;
        }

        public Builder setListItemLayout(int listItemLayout) {
            mListItemLayout = listItemLayout;
            return this;
        }

        public int getListItemLayout() {
            return mListItemLayout;
        }

        public Builder setAdapter(RecyclerView.Adapter<?> adapter) {
            mAdapter = adapter;
            return this;
        }

        public RecyclerView.Adapter<?> getAdapter() {
            return mAdapter;
        }

        public Builder setListCallback(KSDialogInterface.ListCallback callback) {
            mListCallback = callback;
            return this;
        }

        public KSDialogInterface.ListCallback getListCallback() {
            return mListCallback;
        }

        public Builder setListLongCallback(KSDialogInterface.ListCallback callback) {
            mListLongCallback = callback;
            return this;
        }

        public KSDialogInterface.ListCallback getListLongCallback() {
            return mListLongCallback;
        }

        public Builder setListCallbackMultiChoice(KSDialogInterface.ListCallbackMultiChoice callback,
                boolean alwaysCall) {
            mListCallbackMultiChoice = callback;
            mAlwaysCallMultiChoiceCallback = alwaysCall;
            return this;
        }

        public KSDialogInterface.ListCallbackMultiChoice getListCallbackMultiChoice() {
            return mListCallbackMultiChoice;
        }

        public boolean isAlwaysCallMultiChoiceCallback() {
            return mAlwaysCallMultiChoiceCallback;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            mSelectedIndex = selectedIndex;
            return this;
        }

        public int getSelectedIndex() {
            return mSelectedIndex;
        }

        public List<Integer> getSelectedIndices() {
            return mSelectedIndices;
        }

        /**
         * These overrides only narrow the return type so chains keep the dialog builder, as in
         * setCancelable(false).setTitleText(...).
         */
        @Override
        public Builder setOnViewStateCallback(PopupInterface.OnViewStateCallback callback) {
            super.setOnViewStateCallback(callback);
            return this;
        }

        @Override
        public Builder setOnVisibilityListener(PopupInterface.OnVisibilityListener listener) {
            super.setOnVisibilityListener(listener);
            return this;
        }

        @Override
        public Builder setOnCancelListener(PopupInterface.OnCancelListener listener) {
            super.setOnCancelListener(listener);
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            super.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        @Override
        public Builder setExcluded(PopupInterface.Excluded excluded) {
            super.setExcluded(excluded);
            return this;
        }

        @Override
        public Builder setAddToWindow(boolean addToWindow) {
            super.setAddToWindow(addToWindow);
            return this;
        }

        @Override
        public Builder setPopupType(String popupType) {
            super.setPopupType(popupType);
            return this;
        }

        @Override
        public Builder setBackground(@Nullable Drawable background) {
            super.setBackground(background);
            return this;
        }
    }
}
