/*
 * Handles touches on linked text itself, so a down on a ClickableSpan selects that span and an up
 * on it calls the span's onClick, while touches elsewhere become the view's own click and long
 * click. A long press is a runnable posted on down and removed on up or cancel. mActionDownTime
 * lets up tell a short tap from a press that already fired the long click. The view's pressed
 * state and its background state are set separately through setPressed(pressed, updateBg), so a
 * link can show pressed while the background does not.
 */
package com.kwai.library.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

public class MovementTextView extends AppCompatTextView {
  /**
   * Time of the last down, recorded only when long-clickable and reset to 0 on up and cancel.
   */
  private long mActionDownTime;
  /**
   * Used both as the delay for the posted long-click runnable and as the tap-versus-long-press
   * threshold on up.
   */
  private long mLongClickDuration;
  private int[] mStatePressed = {android.R.attr.state_pressed};
  /**
   * The negated attribute expresses "not pressed" in a drawable state set.
   */
  private int[] mStateUnPressed = {-android.R.attr.state_pressed};

  /**
   * Runs only if the finger stays down for mLongClickDuration: it clears any link selection,
   * forces the background pressed and fires the long click.
   */
  private Runnable mLongClick = () -> {
    removeSelection();
    setPressed(true, true);
    performLongClick();
  };

  public MovementTextView(Context context) {
    this(context, null);
  }

  @SuppressWarnings("WeakerAccess")
  public MovementTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MovementTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    mLongClickDuration = ViewConfiguration.getLongPressTimeout();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Default handling applies when there is no movement method and the view is not an editor, or
    // when the view is disabled, the text is not Spannable, or there is no layout yet.
    if (!enableMovement()) {
      return super.onTouchEvent(event);
    }

    boolean isConsume;
    // Down and up both read the wall clock, so their difference is the press length.
    long actionTime = System.currentTimeMillis();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        isConsume = movementConsume(event, getText());
        // Returning false on down means this view gets no further events for the gesture. That
        // happens when the touch is not on a link and the view is neither clickable nor
        // long-clickable.
        if (!isConsume && !isClickable() && !isLongClickable()) {
          return false;
        }
        setPressed(true, !isConsume);
        if (isLongClickable()) {
          postDelayed(mLongClick, mLongClickDuration);
          mActionDownTime = actionTime;
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        removeSelection();
        removeCallbacks(mLongClick);
        setPressed(false);
        mActionDownTime = 0;
        break;

      case MotionEvent.ACTION_UP:
        removeSelection();
        removeCallbacks(mLongClick);
        setPressed(false, true);
        // With a 500 ms timeout, an up 300 ms after down performs a click, but an up after 600 ms
        // does not because the long click has already run. An up on a link is consumed by the
        // span's onClick, so no view click follows.
        if ((!this.isLongClickable() || actionTime - mActionDownTime < mLongClickDuration) && !movementConsume(event, getText())) {
          performClick();
        }
        mActionDownTime = 0;
        break;

      default:
        break;
    }
    return true;
  }

  private boolean enableMovement() {
    return (getMovementMethod() != null || onCheckIsTextEditor())
        && isEnabled()
        && getText() instanceof Spannable
        && getLayout() != null;
  }

  /**
   * Maps the touch to a character offset by subtracting the total padding, adding the scroll, then
   * finding the line and the horizontal offset. It returns true only for down or up on a
   * ClickableSpan.
   */
  private boolean movementConsume(MotionEvent event, CharSequence text) {
    if (enableMovement() && text instanceof Spannable) {
      Spannable buffer = (Spannable) text;
      int action = event.getAction();
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();

        x += getScrollX();
        y += getScrollY();

        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);

        int off;
        try {
          off = layout.getOffsetForHorizontal(line, x);
        } catch (ArrayIndexOutOfBoundsException e) {
          return false;
        }
        // A zero-length range at the offset finds spans covering that character, and only the
        // first one found is used.
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        if (links.length != 0) {
          if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(this);
          } else {
            Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
          }
          return true;
        }
        // A touch off any link clears a selection left over from an earlier down.
        removeSelection();
      }
    }

    return false;
  }

  private void removeSelection() {
    if (getText() instanceof Spannable) {
      Selection.removeSelection((Spannable) getText());
    }
  }

  /**
   * With updateBg true, the background state follows pressed. With false, it gets the opposite
   * state. Down passes false when it lands on a link.
   */
  private void setPressed(boolean pressed, boolean updateBg) {
    setPressed(pressed);
    if (getBackground() == null) {
      return;
    }
    if (updateBg) {
      getBackground().setState(pressed ? mStatePressed : mStateUnPressed);
    } else {
      getBackground().setState(pressed ? mStateUnPressed : mStatePressed);
    }
  }
}
