// Stand-in for the native Arya RTC engine's video view, which is not served on Maven Central. The
// stand-in engine carries no media, so the view only shows its clear colour and placement.
package com.kwai.video.krtc.rtcengine.render;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class RtcEngineTextureView extends View {
  private String userId;
  private boolean gestureEnabled;

  public RtcEngineTextureView(Context context) {
    super(context);
  }

  public RtcEngineTextureView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Fills the view with one colour; channels are 0..1. */
  public void clear(float r, float g, float b, float a) {
    setBackgroundColor(Color.argb(Math.round(a * 255), Math.round(r * 255),
        Math.round(g * 255), Math.round(b * 255)));
  }

  /** Moves the picture by (dx, dy) and scales it. */
  public void setTranslateXY(float dx, float dy, float scale) {
    setTranslationX(dx);
    setTranslationY(dy);
    setScaleX(scale);
    setScaleY(scale);
  }

  /** Whether the engine's own pinch and pan act on this view; the stand-in only keeps the flag. */
  public void setEnableGesture(boolean enable) {
    gestureEnabled = enable;
  }

  /** The user whose stream the engine renders here, or null. */
  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
