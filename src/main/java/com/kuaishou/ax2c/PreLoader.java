package com.kuaishou.ax2c;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Inflates layouts ahead of use, so the classes, styles and drawables they need are loaded before
 * the page that shows them.
 */
public final class PreLoader {
    private static final PreLoader INSTANCE = new PreLoader();

    private PreLoader() {
    }

    public static PreLoader getInstance() {
        return INSTANCE;
    }

    public void preload(PreloadParam param) {
        LayoutInflater inflater = LayoutInflater.from(param.mContext);
        FrameLayout parent = new FrameLayout(param.mContext);
        for (int layoutId : param.mLayoutIds) {
            for (int i = 0; i < param.mRepeatCount; i++) {
                inflater.inflate(layoutId, parent, false);
            }
        }
    }
}
