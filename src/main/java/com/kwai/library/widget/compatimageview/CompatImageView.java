package com.kwai.library.widget.compatimageview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * An image view that loads a uri through Fresco and can round its corners.
 */
public class CompatImageView extends SimpleDraweeView {

    public CompatImageView(Context context) {
        super(context);
    }

    public CompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCompatImageUri(Uri uri) {
        setImageURI(uri);
    }

    /**
     * Radii in pixels, clockwise from the top left corner.
     */
    public void setCompatRoundRadius(float topLeft, float topRight, float bottomRight,
            float bottomLeft) {
        RoundingParams params = getHierarchy().getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
        }
        params.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        getHierarchy().setRoundingParams(params);
    }
}
