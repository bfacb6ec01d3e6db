/*
 * Builds a bottom-sheet list dialog with an optional title, rows described by DialogListData and a
 * cancel view. Setters and the item methods collect state on the builder. create() inflates a
 * light or dark layout, styles the title and installs an adapter that picks a one-row or two-row
 * layout from each item's style. It then routes item and cancel clicks to the stored listeners and
 * dismisses. show() calls create() and shows the result, keeping the window unfocusable during
 * show() when it is immersive.
 */
package com.kwai.library.widget.dialog.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kwai.library.widget.dialog.KwaiDialog;
import com.kwai.library.widget.dialog.R;
import com.kwai.library.widget.listadapter.GenericListAdapter;
import com.kwai.library.widget.textview.SizeAdjustableTextView;
import com.velbeno.utility.AnimationUtils;
import com.velbeno.utility.GlobalConfig;
import com.velbeno.utility.ImmersiveUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class QListAlertDialogBuilder {

    /**
     * setItems, addItems and addItem only append, so calling setItems twice concatenates both
     * arrays; only replaceAllItems clears. getItems hands out this same list, so changes made
     * through it reach the next create().
     */
    List<DialogListData> mItems = new ArrayList<>();
    DialogInterface.OnClickListener mOnClickListener;
    Context mContext;
    /**
     * Zero means unset for both mMaxWidth and mMaxLine; title truncation is applied only when at
     * least one is non-zero.
     */
    private int mMaxWidth;
    private int mMaxLine;
    /**
     * Read as left, top, right, bottom, so a non-null array needs at least four entries.
     */
    private int[] mTitlePadding;
    /**
     * Zero means no override for both title color and title size.
     */
    private int mTitleColor;
    private float mTitleSize;
    private View.OnClickListener mOnTitleClickListener;
    private boolean mIsDarkStyle;
    private boolean mIsFocusableIm;
    private boolean mCancelViewVisible = true;
    private CharSequence mTitle;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private TextUtils.TruncateAt mTruncateAt = TextUtils.TruncateAt.END;


    public QListAlertDialogBuilder(Context context) {
        mContext = context;
    }

    public QListAlertDialogBuilder setTitle(CharSequence title) {
        this.mTitle = title;
        return this;
    }


    /**
     * The string is resolved immediately from mContext, not at create() time.
     */
    public QListAlertDialogBuilder setTitle(int titleId) {
        this.mTitle = mContext.getString(titleId);
        return this;
    }


    public QListAlertDialogBuilder setOnTitleClickListener(View.OnClickListener listener) {
        this.mOnTitleClickListener = listener;
        return this;
    }

    /**
     * size is passed to TextView.setTextSize(float), which uses scaled pixels; color is a color
     * int, not a resource id.
     */
    public QListAlertDialogBuilder setTitleParams(float size, int color, int[] padding) {
        this.mTitleSize = size;
        this.mTitleColor = color;
        this.mTitlePadding = padding;
        return this;
    }

    public QListAlertDialogBuilder setTitleMaxLine(int maxline, int maxWidth,
            TextUtils.TruncateAt truncateAt) {
        this.mMaxLine = maxline;
        this.mMaxWidth = maxWidth;
        this.mTruncateAt = truncateAt;
        return this;
    }

    public QListAlertDialogBuilder setOnClickListener(DialogInterface.OnClickListener listener) {
        this.mOnClickListener = listener;
        return this;
    }

    public QListAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.mOnCancelListener = listener;
        return this;
    }


    public QListAlertDialogBuilder setDarkStyle(boolean isDarkStyle) {
        this.mIsDarkStyle = isDarkStyle;
        return this;
    }

    public QListAlertDialogBuilder setFlagAltFocusableIm(boolean isFocusableIm) {
        this.mIsFocusableIm = isFocusableIm;
        return this;
    }

    /**
     * @param cancelViewVisible 取消按钮是否显示
     */
    public QListAlertDialogBuilder setCancelViewVisible(boolean cancelViewVisible) {
        this.mCancelViewVisible = cancelViewVisible;
        return this;
    }

    /**
     * Each int becomes a DialogListData(int), so the string resource id also becomes the item's
     * click id.
     */
    public QListAlertDialogBuilder setItems(int[] items) {
        for (int i = 0; i < items.length; i++) {
            mItems.add(new DialogListData(items[i]));
        }

        return this;
    }

    public QListAlertDialogBuilder setItems(DialogListData[] items) {
        for (int i = 0; i < items.length; i++) {
            mItems.add(items[i]);
        }
        return this;
    }

    public QListAlertDialogBuilder addItems(Collection<DialogListData> items) {
        mItems.addAll(items);
        return this;
    }

    public QListAlertDialogBuilder addItem(DialogListData item) {
        mItems.add(item);
        return this;
    }

    public QListAlertDialogBuilder replaceAllItems(DialogListData[] items) {
        this.mItems.clear();
        this.setItems(items);
        return this;
    }

    public List<DialogListData> getItems() {
        return mItems;
    }

    public DialogInterface.OnClickListener getOnClickListener() {
        return this.mOnClickListener;
    }

    public View.OnClickListener getOnTitleClickListener() {
        return this.mOnTitleClickListener;
    }

    public DialogInterface.OnCancelListener getOnCancelListener() {
        return this.mOnCancelListener;
    }

    public Dialog create() {

        // Dark style selects a different layout; item text colors and row backgrounds branch on it
        // again in the adapter.
        View view = LayoutInflater.from(mContext)
            .inflate(mIsDarkStyle ? R.layout.qlist_alert_dialog_dark : R.layout.qlist_alert_dialog,
                null);
        View cancle = view.findViewById(R.id.alert_dialog_cancle_tv);
        final Dialog dialog = new KwaiDialog(mContext, R.style.Theme_ListAlertDialog);
        dialog.setContentView(view);

        final TextView title = (TextView) view.findViewById(R.id.alert_dialog_title_tv);
        final ListView listView = (ListView) view.findViewById(R.id.alert_dialog_list);

        // A null or empty title hides the title and its divider. The visibility set here later
        // decides which background a single row gets.
        if (TextUtils.isEmpty(mTitle)) {
            title.setVisibility(View.GONE);
            view.findViewById(R.id.alert_dialog_title_divider).setVisibility(View.GONE);
        } else {
            title.setText(mTitle);
            // For example setTitleMaxLine(2, 0, END) caps the title at two lines with a trailing
            // ellipsis and keeps the layout's width.
            if (mMaxLine != 0 || mMaxWidth != 0) {
                if (mMaxLine != 0) {
                    title.setMaxLines(mMaxLine);
                }

                if (mMaxWidth != 0) {
                    // The width is written into the existing layout params; if the title has none,
                    // the width is left alone.
                    ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = mMaxWidth;
                    }
                }
                title.setEllipsize(mTruncateAt);
            }
            if (mTitleSize != 0.0f) {
                title.setTextSize(mTitleSize);
            }

            if (mTitleColor != 0) {
                title.setTextColor(mTitleColor);
            }

            if (mTitlePadding != null) {
                title.setPadding(mTitlePadding[0], mTitlePadding[1], mTitlePadding[2],
                    mTitlePadding[3]);
            }
        }


        // Runs even when the listener is null, which leaves the title with no click handler.
        title.setOnClickListener(mOnTitleClickListener);


        // Dismisses first, then reports the cancel once. A cancel listener takes precedence;
        // otherwise the click listener gets R.string.widget_dialog_cancel as its which value, so
        // it can tell cancel apart from item ids. dismiss() does not fire the OnCancelListener
        // registered below, so there is no second call.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel(dialog);
                } else if (mOnClickListener != null) {
                    mOnClickListener.onClick(dialog, R.string.widget_dialog_cancel);
                }

            }
        });

        // The view is hidden, but its listener stays attached.
        if (!mCancelViewVisible) {
            cancle.setVisibility(View.GONE);
        }

        // With no items there is no adapter and no item click handling, leaving only the title and
        // the cancel view.
        if (mItems != null && mItems.size() > 0) {
            listView.setAdapter(new GenericListAdapter<DialogListData>(mItems) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    DialogListData data = getItem(position);
                    // The view type comes from each item's style. 0 inflates the single-row
                    // layout; 1 inflates the two-row layout and fills the normal fields plus the
                    // extras. Any other value returns convertView untouched.
                    switch (getItemViewType(position)) {
                        case 0:
                            // ListView recycles views only within the same view type, so a
                            // non-null convertView already holds this type's layout.
                            if (convertView == null) {
                                convertView = LayoutInflater.from(QListAlertDialogBuilder.this.mContext)
                                    .inflate(R.layout.qlist_alert_dialog_item, parent, false);
                            }
                            initNormalStyleData(position, convertView, data);
                            break;
                        case 1:
                            if (convertView == null) {
                                convertView = LayoutInflater.from(QListAlertDialogBuilder.this.mContext)
                                    .inflate(R.layout.qlist_alert_dialog_two_row_item, parent,
                                        false);
                            }
                            initNormalStyleData(position, convertView, data);
                            initTwoRowStyleExtraData(position, convertView, data);
                            break;
                        default:
                            break;
                    }

                    return convertView;
                }

                // Fills the second row: sub text, optional edit icon, color, size, row height and
                // top margin. The icon visibility and the sub-text color are set in both branches,
                // so a recycled row cannot keep a previous item's state.
                private void initTwoRowStyleExtraData(int position, View convertView,
                        DialogListData data) {
                    if (data == null) {
                        return;
                    }
                    TextView subTextView = (TextView) convertView
                        .findViewById(R.id.qlist_alert_dialog_sub_item_text);
                    ImageView editImageView = (ImageView) convertView.findViewById(R.id
                        .qlist_edit_imageview);
                    View contentLayout = convertView.findViewById(R.id.content_layout);
                    subTextView.setText(data.mSubText);
                    if (data.mEditImageViewId != 0) {
                        editImageView.setVisibility(View.VISIBLE);
                        editImageView.setImageResource(data.mEditImageViewId);
                    } else {
                        editImageView.setVisibility(View.GONE);
                    }

                    // A positive resource id wins; otherwise mSubTextColor is used as a raw color
                    // int.
                    if (data.mSubTextColorResId > 0) {
                        subTextView.setTextColor(convertView.getResources().getColor(data
                            .mSubTextColorResId));
                    } else {
                        subTextView.setTextColor(data.mSubTextColor);
                    }

                    if (data.mSubTextSizeResId > 0) {
                        // getDimension already returns pixels, so the size is applied with
                        // COMPLEX_UNIT_PX to avoid scaling it twice.
                        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextView
                            .getResources()
                            .getDimension(data.mSubTextSizeResId));
                    }

                    if (subTextView instanceof SizeAdjustableTextView) {
                        ((SizeAdjustableTextView) subTextView)
                            .setTextSizeAdjustable(data.mSubTextSizeAdjustView);
                    }

                    // A height is forced only when it is positive and the content view has layout
                    // params; zero keeps the layout's height.
                    if (data.mTwoRowItemHeight > 0
                        && contentLayout.getLayoutParams() != null) {
                        contentLayout.getLayoutParams().height = data.mTwoRowItemHeight;
                    }

                    if (subTextView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams layoutParams =
                            (ViewGroup.MarginLayoutParams) subTextView
                                .getLayoutParams();
                        // Converts dp to px with rounding. For example, the default 5dp at density
                        // 3.0 gives (int)(15 + 0.5) = 15 px, and at density 1.5 gives (int)(7.5 +
                        // 0.5) = 8 px.
                        float scale =
                            subTextView.getContext().getResources().getDisplayMetrics().density;
                        layoutParams.topMargin =
                            (int) (data.mSubTextViewMarginTopDp * scale + 0.5f);
                    }
                }

                private void initNormalStyleData(int position, View convertView,
                        DialogListData data) {
                    if (data != null) {
                        TextView textView = (TextView) convertView
                            .findViewById(R.id.qlist_alert_dialog_item_text);
                        textView.setText(data.mText);

                        // Non-positive means no size resource, so the layout's text size stays.
                        if (data.mTextSizeResId > 0) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources()
                                .getDimension(data.mTextSizeResId));
                        }

                        // Order of precedence: in dark style, an item still on the default color
                        // resource switches to the dark text color. Otherwise a positive color
                        // resource is resolved, and failing that the raw mTextColor is used, as
                        // for items built from CharSequence with an explicit color.
                        if (mIsDarkStyle
                            && data.mTextColorResId == DialogListData.DEFAULT_COLOR_RES_ID) {
                            textView.setTextColor(
                                convertView.getResources().getColor(R.color.text_black_dark));
                        } else if (data.mTextColorResId > 0) {
                            textView.setTextColor(
                                convertView.getResources().getColor(data.mTextColorResId));
                        } else {
                            textView.setTextColor(data.mTextColor);
                        }

                        Button btn = (Button) convertView
                            .findViewById(R.id.qlist_alert_dialog_item_btn);
                        // Empty button text hides the button, so recycled rows do not show an old
                        // label.
                        if (!TextUtils.isEmpty(data.mBtnText)) {
                            btn.setText(data.mBtnText);
                            btn.setVisibility(View.VISIBLE);
                        } else {
                            btn.setVisibility(View.GONE);
                        }
                        View redDot = convertView
                            .findViewById(R.id.red_dot);
                        if (data.mIsNeedRedDot) {
                            redDot.setVisibility(View.VISIBLE);
                        } else {
                            redDot.setVisibility(View.GONE);
                        }

                    }

                    // The background is chosen by position even when the item is null.
                    if (mIsDarkStyle) {
                        setItemBackgroundDark(position, convertView);
                    } else {
                        setItemBackgroundLight(position, convertView);
                    }
                }

                @Override
                public int getItemViewType(int position) {
                    // style must be 0 or 1 to stay within the two view types declared below.
                    return QListAlertDialogBuilder.this.mItems.get(position).style;
                }

                @Override
                public int getViewTypeCount() {
                    return 2;
                }

                // First row gets the top shape, last row the bottom shape and the rest the center
                // shape. A single row uses the bottom shape when a title sits above it, and the
                // one-item shape otherwise. For example, three rows with no title get top, center,
                // bottom.
                private void setItemBackgroundDark(int position, View convertView) {
                    if (position == 0) {
                        if (position == getCount() - 1) {
                            if (title.getVisibility() == View.VISIBLE) {
                                convertView.setBackgroundResource(R.drawable.popup_bottom_bg_dark);
                            } else {
                                convertView
                                    .setBackgroundResource(R.drawable.popup_one_item_bg_dark);
                            }
                        } else {
                            convertView.setBackgroundResource(R.drawable.popup_top_bg_dark);
                        }
                    } else {
                        if (position == getCount() - 1) {
                            convertView.setBackgroundResource(R.drawable.popup_bottom_bg_dark);
                        } else {
                            convertView.setBackgroundResource(R.drawable.popup_center_bg_dark);
                        }
                    }
                }

                // Same position rules as the dark variant, using the light drawables.
                private void setItemBackgroundLight(int position, View convertView) {
                    if (position == 0) {
                        if (position == getCount() - 1) {
                            if (title.getVisibility() == View.VISIBLE) {
                                convertView.setBackgroundResource(R.drawable.popup_bottom_bg);
                            } else {
                                convertView.setBackgroundResource(R.drawable.popup_one_item_bg);
                            }
                        } else {
                            convertView.setBackgroundResource(R.drawable.popup_top_bg);
                        }
                    } else {
                        if (position == getCount() - 1) {
                            convertView.setBackgroundResource(R.drawable.popup_bottom_bg);
                        } else {
                            convertView.setBackgroundResource(R.drawable.popup_center_bg);
                        }
                    }
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // which is the item's mId when positive, else its position. For example, an
                    // item built from a string resource reports that resource id, while a
                    // CharSequence item (mId -1) at position 2 reports 2.
                    if (mOnClickListener != null) {
                        int itemId = mItems.get(position).mId;
                        mOnClickListener
                            .onClick(dialog, (itemId > 0 ? itemId
                                : position));
                    }
                    dialog.dismiss();
                }
            });
        }

        AnimationUtils.overrideDialogEnterAnimFromBottom(view);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Theme_SlideOut);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.horizontalMargin = 0f;
            wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // Immersive mode is applied to the dialog window only when the host is an Activity
            // whose own window is immersive.
            if (mContext instanceof Activity && ImmersiveUtils
                .isImmersive(((Activity) mContext).getWindow())) {
                new ImmersiveUtils(dialog.getWindow()).enterImmersive();
            }
        }

        // FLAG_ALT_FOCUSABLE_IM inverts how the dialog window interacts with the input method.
        if (mIsFocusableIm) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Back presses and outside touches cancel the dialog, and this registration passes those
        // cancels to mOnCancelListener.
        dialog.setOnCancelListener(mOnCancelListener);
        return dialog;
    }

    public Dialog show() {
        final Dialog dialog = create();
        // The check reads the dialog's own window, which is immersive only if create() entered
        // immersive mode. The window is added with FLAG_NOT_FOCUSABLE and the flag is cleared
        // right after show(). Exceptions from show() are printed and swallowed, so the returned
        // dialog may not be showing.
        if (ImmersiveUtils.isImmersive(dialog.getWindow())) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    public static class DialogListData {

        // 如果文案颜色使用的是 sdefaultColor 则进行如下处理
        static final int DEFAULT_COLOR_RES_ID = R.color.dialog_text_black_color;
        /**
         * Resolved once at class load through GlobalConfig.CONTEXT, so that context must be set
         * before DialogListData is first used.
         */
        private static int sDefaultColor = GlobalConfig.CONTEXT.getResources()
            .getColor(R.color.dialog_text_black_color);

        CharSequence mText = null;
        CharSequence mBtnText = null;
        int mTextColor;
        /**
         * -1 means no resource; the adapter only resolves positive ids.
         */
        int mTextColorResId = -1;
        int mTextSizeResId = -1;
        /**
         * Click id reported to the listener; -1 makes the click report the position instead.
         */
        int mId = -1;
        int mImage;
        boolean mIsNeedRedDot = false;

        /**
         * 0 gives a single-row item and 1 a two-row item; setStyle changes it.
         */
        int style = 0;

        // <editor-fold desc="二行内容的成员变量">
        CharSequence mSubText = null;
        int mSubTextResId = -1;

        int mEditImageViewId = 0;

        /**
         * Used as a raw color int whenever mSubTextColorResId is not positive.
         */
        int mSubTextColor = -1;
        int mSubTextColorResId = -1;
        int mSubTextSizeResId = -1;
        /**
         * Converted to pixels by the adapter using the display density.
         */
        int mSubTextViewMarginTopDp = 5;

        /**
         * Zero or negative keeps the two-row layout's own height.
         */
        int mTwoRowItemHeight;
        // </editor-fold>

        /**
         * boolean:subTextSize是否可以根据屏幕实际的高宽改变
         */
        boolean mSubTextSizeAdjustView = true;//默认为true

        @Deprecated
        public DialogListData() {
        }

        /**
         * Non-positive ids skip their field. The btnText argument is a string resource used as
         * the item's button text. Without a positive textColor, the default color and
         * DEFAULT_COLOR_RES_ID are used, which dark style remaps.
         */
        @Deprecated
        public DialogListData(int text, int btnText, int textColor) {
            Context context = GlobalConfig.CONTEXT;
            if (text > 0) {
                this.mText = context.getText(text);
                // The text resource id doubles as the click id.
                this.mId = text;
            }

            if (btnText > 0) {
                this.mBtnText = context.getText(btnText);
            }

            if (textColor > 0) {
                this.mTextColor = context.getResources().getColor(textColor);
                mTextColorResId = textColor;
            } else {
                mTextColor = sDefaultColor;
                mTextColorResId = DEFAULT_COLOR_RES_ID;
            }
        }

        @Deprecated
        /**
         * for mBadge
         */
        public DialogListData(int text, int btnText, int textColor, boolean isNeedRedDot) {

            // Same resolution as the three-int constructor, plus a flag that shows the row's red
            // dot view.
            this.mIsNeedRedDot = isNeedRedDot;

            Context context = GlobalConfig.CONTEXT;
            if (text > 0) {
                this.mText = context.getText(text);
                this.mId = text;
            }

            if (btnText > 0) {
                this.mBtnText = context.getText(btnText);
            }

            if (textColor > 0) {
                this.mTextColor = context.getResources().getColor(textColor);
                this.mTextColorResId = textColor;
            } else {
                this.mTextColor = sDefaultColor;
                this.mTextColorResId = DEFAULT_COLOR_RES_ID;
            }
        }

        @Deprecated
        public DialogListData(CharSequence text, CharSequence btnText, int textColor) {
            this.mText = text;
            this.mBtnText = btnText;

            // Only -1 selects the default color. Any other value is stored as a raw color int and
            // mTextColorResId stays -1, so the adapter uses that int directly.
            if (textColor == -1) {
                this.mTextColor = sDefaultColor;
                mTextColorResId = DEFAULT_COLOR_RES_ID;
            } else {
                this.mTextColor = textColor;
            }
        }

        public static DialogListData newNormalItem(int textId) {
            // Passes the default color resource, so in dark style this item is switched to the
            // dark text color.
            return new DialogListData(textId);
        }

        public static DialogListData newWarningItem(int textId) {
            // -1 for the button text leaves the button hidden; the warning color resource is
            // resolved right away.
            return new DialogListData(textId, -1, R.color.dialog_list_item_warning);
        }

        public static DialogListData newAlertItem(int textId) {
            return new DialogListData(textId, -1, R.color.dialog_list_item_red);
        }

        @Deprecated
        public DialogListData(int text) {
            // The default color resource goes through the positive branch, so mTextColorResId ends
            // up equal to DEFAULT_COLOR_RES_ID and the dark-style remap applies.
            this(text, -1, R.color.dialog_text_black_color);
        }

        @Deprecated
        public DialogListData(int text, int textColor) {
            this(text, -1, textColor);
        }

        @Deprecated
        public DialogListData(CharSequence text) {
            // -1 selects the default color and DEFAULT_COLOR_RES_ID, so the dark-style remap
            // applies to this item too.
            this(text, null, -1);
        }

        @Deprecated
        public DialogListData setId(int id) {
            // Replaces the click id; a non-positive value makes clicks report the position.
            this.mId = id;
            return this;
        }

        @Deprecated
        public DialogListData setTextSizeResId(int textSizeResId) {
            this.mTextSizeResId = textSizeResId;
            return this;
        }

        public int getId() {
            return mId;
        }

        //        设置此item是否为一行文字item(style=0)或者二行文字item(style=1)
        @Deprecated
        public void setStyle(int style) {
            // Must be called before the dialog is created, since the adapter reads style for each
            // row's view type.
            this.style = style;
        }

        @Deprecated
        public DialogListData setImageSpan(int id) {
            this.mImage = id;
            return this;
        }

    }

}
