/*
 * Hosts one CheckBox, inflated from layout_kwai_style_checkbox and added at wrap-content size in
 * the constructor, and forwards its button drawable, text, text size and checked state to it.
 */
package com.kwai.library.widget.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

public class KwaiStyleCheckBox extends FrameLayout {

    private CheckBox mCheckBox;

    public KwaiStyleCheckBox(Context context) {
        this(context, null);
    }

    public KwaiStyleCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KwaiStyleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with no parent drops the root's layout params, which is why addView supplies
        // wrap-content params.
        CheckBox checkBox = (CheckBox)inflater.inflate(R.layout.layout_kwai_style_checkbox, null);
        addView(checkBox, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCheckBox = checkBox;
    }

    public void setButton(int resId) {
        mCheckBox.setButtonDrawable(resId);
    }

    public void setButton(Drawable drawable) {
        mCheckBox.setButtonDrawable(drawable);
    }

    public void setText(String text) {
        // Null or empty text is ignored, so the previous label stays.
        if (!TextUtils.isEmpty(text)) {
            mCheckBox.setText(text);
        }
    }

    public void setTextSize(int textSize) {
        // TextView.setTextSize treats the value as scaled pixels.
        mCheckBox.setTextSize(textSize);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }
}
