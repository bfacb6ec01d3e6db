package com.kwai.library.widget.popup.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.kwai.library.widget.popup.R;

/**
 * Root of the dialog layouts: a vertical LinearLayout that can tell whether its scrolling body
 * (id body) holds more than it shows, which is when the bottom shadow is wanted.
 */
public class PopupLayout extends LinearLayout {

    public PopupLayout(Context context) {
        super(context);
    }

    public PopupLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isNeedShowShadow() {
        View body = findViewById(R.id.body);
        if (!(body instanceof ScrollView) || ((ViewGroup) body).getChildCount() == 0) {
            return false;
        }
        View content = ((ViewGroup) body).getChildAt(0);
        return content.getHeight() > body.getHeight() - body.getPaddingTop() - body.getPaddingBottom();
    }
}
