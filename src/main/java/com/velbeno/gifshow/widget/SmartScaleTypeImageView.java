/*
 * Image view that, before each draw, rewrites the image matrix so a drawable larger than the
 * padded content area is scaled down to cover it and centred, cropping the overflow. A drawable
 * that fits on both axes keeps its matrix. forceScaleType sets a scale type on the drawee
 * hierarchy when one exists.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.velbeno.gifshow.image.KwaiImageView;

public class SmartScaleTypeImageView extends KwaiImageView {
  public SmartScaleTypeImageView(Context context) {
    super(context);
  }

    public SmartScaleTypeImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

    public SmartScaleTypeImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

    public void forceScaleType(ScalingUtils.ScaleType scaleType) {
    if (getHierarchy() != null)
      getHierarchy().setActualImageScaleType(scaleType);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0
        && getDrawable().getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
      float scaleX = 0, scaleY = 0, deltaX = 0, deltaY = 0;
      int intrinsicWidth = getDrawable().getIntrinsicWidth();
      int intrinsicHeight = getDrawable().getIntrinsicHeight();
      int width = getWidth() - getPaddingLeft() - getPaddingRight();
      int height = getHeight() - getPaddingTop() - getPaddingBottom();

      // The larger of the two axis ratios is chosen so the image covers the area. For example, a
      // 400×200 image in a 100×100 area gives scale 0.5, a 200×100 image, and deltaX (100−200)/2 =
      // −50.
      if (intrinsicWidth * height > width * intrinsicHeight) {
        //完整显示不下，高度填满
        scaleX = scaleY = height * 1.0f / intrinsicHeight;
        deltaX = (width - scaleX * intrinsicWidth) / 2;
      } else {
        //完整显示或者有压缩，宽度填满
        scaleX = scaleY = width * 1.0f / intrinsicWidth;
        deltaY = (height - scaleY * intrinsicHeight) / 2;
      }

      // The matrix is changed only when shrinking, or in the branch below, where one side already
      // overflows at scale 1.
      if (scaleX < 1.0f) {
        getImageMatrix().setScale(scaleX, scaleY);
        getImageMatrix().postTranslate((int) Math.ceil(deltaX), (int) Math.ceil(deltaY));
      } else if (intrinsicWidth > width || intrinsicHeight > height) {

        deltaX = (width - intrinsicWidth) / 2.0f;
        deltaY = (height - intrinsicHeight) / 2.0f;

        getImageMatrix().setScale(1.0f, 1.0f);
        getImageMatrix().postTranslate((int) Math.ceil(deltaX), (int) Math.ceil(deltaY));
      }
    }
    super.onDraw(canvas);
  }
}
