/*
 * Shows a horizontal row of small circles that marks the current page by filling one of them.
 * playTo is the entry point: it clamps the target page, grows and hides circles to match the
 * visible count, refills the selection and optionally notifies the listener. Touch input reaches
 * playTo in two ways: a down on a circle jumps to that circle's page, and a horizontal drag across
 * the row steps one page each time it travels one circle's width. CircleView draws a single circle
 * centred in its measured bounds.
 */
package com.kwai.library.widget.viewpager.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.kwai.library.widget.viewpager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 不建议单独使用此类，因为初始化 Indicator 时需要更新数量；如果不更新数量，Indicator 会顶到头部
 */
public class CircleIndicatorView extends LinearLayout {
  /**
   * Number of circles shown; circles beyond it stay in mCicles but are GONE.
   */
  private int mVisiableCount;
  /**
   * Index of the filled circle; together with mVisiableCount it lets playTo skip repeated calls
   * for the same state.
   */
  private int mCurrentPage;
  private int mColorFill = Color.BLUE;
  private int mColorNormal = Color.WHITE;
  private float mRadius;
  private boolean mCentered = true;
  private float mCircleMagin;
  /**
   * X where the current drag step started; set on each down and again after each page step.
   */
  private float mOriginX = 0;
  private List<CircleView> mCicles = new ArrayList<>();
  private Context mContext;

  private ViewPager.OnPageChangeListener mListener;

  /**
   * Creates circle views as needed and shows only the first visiableCount of them.
   */
  protected void updateIndicatorCount(int visiableCount) {
    if (mCicles == null) {
      mCicles = new ArrayList<>();
    }
    // Each circle's slot is its diameter plus the margin, e.g. radius 10 and margin 14 give 34
    // pixels; the height fills the parent.
    int size = (int) (mRadius * 2 + mCircleMagin);
    // Circles are only ever added here; shrinking the count just hides the extras below, so a
    // reused circle keeps its original click index.
    if (visiableCount > mCicles.size()) {
      for (int i = mCicles.size(); i < visiableCount; i++) {
        final CircleView circle = new CircleView(mContext, size);
        circle.setColorFill(mColorFill);
        circle.setColorNormal(mColorNormal);
        circle.setRadius(mRadius);
        // Captures the loop index so each circle jumps to its own page; mVisiableCount is read
        // when the click happens, not when the circle is created.
        final int pageIndex = i;
        circle.setOnClickDownListener(()->{
          playTo(pageIndex, mVisiableCount, true);
        });
        addView(circle, size, LayoutParams.MATCH_PARENT);
        mCicles.add(circle);
      }
    }

    for (int i = 0; i < mCicles.size(); i++) {
      if (i >= visiableCount) {
        mCicles.get(i).setVisibility(View.GONE);
      } else {
        mCicles.get(i).setVisibility(View.VISIBLE);
      }
    }
  }

  public CircleIndicatorView(Context context) {
    this(context, null);
  }

  public CircleIndicatorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleIndicatorView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  private void init(Context context, AttributeSet attrs, int defStyle) {
    mContext = context;
    TypedArray a = context.obtainStyledAttributes(attrs,
            R.styleable.CircleIndicatorView, defStyle, 0);
    mCentered = a.getBoolean(R.styleable.CircleIndicatorView_centered, true);
    mColorNormal = a.getColor(R.styleable.CircleIndicatorView_pageColor, Color.WHITE);
    mColorFill = a.getColor(R.styleable.CircleIndicatorView_circleFillColor, Color.RED);
    mRadius = a.getDimension(R.styleable.CircleIndicatorView_indicatorRadius, 10);
    mCircleMagin = a.getDimension(R.styleable.CircleIndicatorView_circleMagin, 14);
    setOrientation(HORIZONTAL);
    if (mCentered) {
      setGravity(Gravity.CENTER);
    }
    a.recycle();
  }

  /**
   * An out-of-range target wraps to page 0, e.g. current 5 with 5 visible becomes 0. An unchanged
   * page and count return early, so the listener is not called twice for one selection. Passing
   * shouldCallBack false lets outside page changes move the dot without calling back to the
   * listener.
   */
  public void playTo(int current, int visiableCount, boolean shouldCallBack) {
    if (current >= visiableCount) {
      current = 0;
    }
    // has situate to current, do nothing here
    if (mCurrentPage == current && visiableCount == mVisiableCount) {
      return;
    }
    mCurrentPage = current;
    mVisiableCount = visiableCount;
    updateIndicatorCount(visiableCount);
    for (CircleView view : mCicles){
      view.setIsFill(false);
    }
    // Expects visiableCount of at least 1, because the circle at index current is fetched
    // directly.
    mCicles.get(current).setIsFill(true);
    if (mListener != null && shouldCallBack) {
      mListener.onPageSelected(current);
    }
  }

  public void setListener(ViewPager.OnPageChangeListener listener) {
    mListener = listener;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Downs pass through so a circle still gets its click; once the finger moves, the row takes
    // the gesture from its children and handles it in onTouchEvent.
    final int action = ev.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_MOVE:
        // take over moves so that dragging across the circles switches pages
        return true;
    }

    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    float newX = ev.getX();
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A circle that handles a down returns false, so the down also arrives here; returning
        // true makes this row receive the moves that follow.
        mOriginX = newX;
        return true;
      case MotionEvent.ACTION_MOVE:
        // left to right
        if (newX - mOriginX > mRadius * 2 + mCircleMagin && mCurrentPage < mVisiableCount - 1) {
          playTo(mCurrentPage + 1, mVisiableCount, true);
          mOriginX = newX;
        } else if (newX - mOriginX < -(mRadius * 2 + mCircleMagin)) { // right to left
          if (mCurrentPage > 0) {
            playTo(mCurrentPage - 1, mVisiableCount, true);
            mOriginX = newX;
          }
        }
        break;
    }
    return super.onTouchEvent(ev);
  }

  /**
   * Draws one circle in the fill colour when selected and in the normal colour otherwise, centred
   * in its own bounds.
   */
  public static class CircleView extends View {
    private float mRadius = 10;
    /**
     * Defaults of 60 by 30 apply unless the parent measures this view with an exact size.
     */
    private int mWidth = 60;
    private int mHeight = 30;
    private boolean mIsFill = false;
    private int mColorFill = Color.BLUE;
    private int mColorNormal = Color.WHITE;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnClickDownListenner mOnClickListener = null;

    interface OnClickDownListenner {

      void onClick();
    }

    public CircleView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
    }

    public CircleView(Context context, int width) {
      this(context, null);
      mWidth = width;
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
    }

    public void setColorFill(int color) {
      mColorFill = color;
      invalidate();
    }

    public void setColorNormal(int color) {
      mColorNormal = color;
      invalidate();
    }

    public void setIsFill(boolean fill) {
      mIsFill = fill;
      invalidate();
    }

    public void setRadius(float radius) {
      mRadius = radius;
      invalidate();
    }

    public void setWidth(int width) {
      mWidth = width;
      requestLayout();
    }

    public int getmWidth() {
      return mWidth;
    }


    public void setOnClickDownListener(OnClickDownListenner listener) {
      mOnClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Exact specs win, while AT_MOST and UNSPECIFIED fall back to the stored size; the result is
      // written back, so later measures default to the last measured size.
      mWidth = getMySize(widthMeasureSpec, mWidth);
      mHeight = getMySize(heightMeasureSpec, mHeight);
      setMeasuredDimension(mWidth, mHeight);
    }

    private int getMySize(int originSpec, int defSize) {
      int originSize = MeasureSpec.getSize(originSpec);
      int originMode = MeasureSpec.getMode(originSpec);
      int resSize;

      switch (originMode) {
        case MeasureSpec.EXACTLY:
          resSize = originSize;
          break;
        case MeasureSpec.AT_MOST:
        case MeasureSpec.UNSPECIFIED:
        default:
          resSize = defSize;
          break;
      }
      return resSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      mPaint.setStyle(Paint.Style.FILL);
      if (mIsFill) {
        mPaint.setColor(mColorFill);
        // The centre comes from the measured size, so a radius larger than half the height is cut
        // off at the view's edges.
        canvas.drawCircle(mWidth / 2f, mHeight / 2f, mRadius, mPaint);
      } else {
        mPaint.setColor(mColorNormal);
        canvas.drawCircle(mWidth / 2f, mHeight / 2f, mRadius, mPaint);
      }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      int action = event.getAction();
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          if (mOnClickListener != null) {
            mOnClickListener.onClick();
            // Returning false after the click lets the down fall through to the parent row, which
            // starts drag tracking there.
            return false;
          }
      }
      return super.onTouchEvent(event);
    }
  }

}
