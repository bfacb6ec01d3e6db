/*
 * URL-backed image view that dims itself like YodaImageView when pressed or disabled, and swaps
 * its image between two stored URLs when its selected state changes.
 */
package com.kwai.yoda.view;

import android.content.Context;

public class YodaURLImageView extends URLImageView {

    private float mNormalAlpha = 1F;
    private float mPressedAlpha = 0.4F;

    /**
     * Both URLs should be set through the setters before setSelected is called, because the swap
     * loads whatever is stored at that moment.
     */
    private String mNormalUrl;
    private String mSelectedUrl;

    public YodaURLImageView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (isEnabled()) {
            setAlpha((pressed && isClickable()) ? mPressedAlpha : mNormalAlpha);
        } else {
            setAlpha(mPressedAlpha);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setImageURI(selected ? mSelectedUrl : mNormalUrl);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? mNormalAlpha : mPressedAlpha);
    }

    public void setNormalUrl(String normalUrl) {
        mNormalUrl = normalUrl;
    }

    public void setSelectedUrl(String selectedUrl) {
        mSelectedUrl = selectedUrl;
    }
}
