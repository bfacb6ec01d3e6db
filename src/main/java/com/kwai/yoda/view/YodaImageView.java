/*
 * Image view that shows touch and enabled state through transparency: full opacity normally, 0.4
 * while pressed if clickable, and 0.4 whenever disabled.
 */
package com.kwai.yoda.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class YodaImageView extends AppCompatImageView {

    private float mNormalAlpha = 1F;
    private float mPressedAlpha = 0.4F;

    public YodaImageView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A disabled view stays dimmed even when not pressed, matching setEnabled.
        if (isEnabled()) {
            setAlpha((pressed && isClickable()) ? mPressedAlpha : mNormalAlpha);
        } else {
            setAlpha(mPressedAlpha);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? mNormalAlpha : mPressedAlpha);
    }
}
