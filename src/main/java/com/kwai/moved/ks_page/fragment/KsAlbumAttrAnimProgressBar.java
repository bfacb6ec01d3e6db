package com.kwai.moved.ks_page.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning progress of the album's progress dialog.
 */
public class KsAlbumAttrAnimProgressBar extends ProgressBar {

    public KsAlbumAttrAnimProgressBar(Context context) {
        super(context);
    }

    public KsAlbumAttrAnimProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KsAlbumAttrAnimProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True: spins without a known progress.
     */
    public void setIntermediateMode(boolean intermediate) {
        setIndeterminate(intermediate);
    }

    /**
     * Stops the animation.
     */
    public void stopLoading() {
        setIndeterminate(false);
    }
}
