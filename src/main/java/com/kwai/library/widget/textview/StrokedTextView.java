/*
 * Draws outlined text by rendering into an off-screen bitmap the size of the view. A stroke pass
 * in the stroke color comes first, then a fill pass in the current text color, both with a private
 * paint, and the bitmap is then drawn to the screen. mUpdateCachedBitmap marks when the bitmap
 * must be redrawn; text, size and color changes set it, and so does every invalidate(). Measuring
 * adds room for the stroke when a dimension is not exact. When the view has zero width or height
 * there is no bitmap, and normal TextView drawing is used.
 */
package com.kwai.library.widget.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

@Deprecated
public class StrokedTextView extends SizeAdjustableTextView {

    /**
     * Transparent by default, so no outline shows unless a color is set.
     */
    private int mStrokeColor = Color.TRANSPARENT;
    /**
     * Stroke width in pixels, 2 by default, or taken from the textStrokeSize attribute.
     */
    private int mStrokeSize = 2;
    private final Canvas mCanvas = new Canvas();
    private Bitmap mCache;
    private final Paint mPaint = new Paint();
    /**
     * When true, the next draw re-renders the cached bitmap before drawing it.
     */
    private boolean mUpdateCachedBitmap;

    public StrokedTextView(Context context) {
        this(context, null);
    }

    public StrokedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokedTextView);
        mStrokeColor = typedArray.getColor(R.styleable.StrokedTextView_textStrokeColor, mStrokeColor);
        mStrokeSize = typedArray.getDimensionPixelSize(R.styleable.StrokedTextView_textStrokeSize, mStrokeSize);
        typedArray.recycle();
        mUpdateCachedBitmap = true;
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(getTypeface());
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
    }

    public int getStrokeSize() {
        return mStrokeSize;
    }

    public void setStrokeSize(int strokeSize) {
        mStrokeSize = strokeSize;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        mUpdateCachedBitmap = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            mUpdateCachedBitmap = true;
            // The bitmap is recreated at the full view size on each real size change and must be
            // redrawn.
            mCache = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } else {
            mCache = null;
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        mUpdateCachedBitmap = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCache == null) {
            super.onDraw(canvas);
        } else {
            if (mUpdateCachedBitmap) {
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                String text = getText().toString();
                Rect bounds = new Rect();
                Paint paint = getPaint();
                // The text width plus the stroke on both sides, so 100 px of text with a 2 px
                // stroke gives 104.
                int textWidth = (int) paint.measureText(text) + 2 * mStrokeSize;
                // The bounds of "x" give the height used to center the baseline vertically.
                paint.getTextBounds("x", 0, 1, bounds);

                mCanvas.setBitmap(mCache);
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                int x = getPaddingLeft();
                int y = getPaddingTop();
                // Every non-null compound drawable is drawn at the same top-left padding corner at
                // its intrinsic size.
                for (Drawable drawable : getCompoundDrawables()) {
                    if (drawable != null) {
                        drawable.setBounds(x, y, x + drawable.getIntrinsicWidth(), y + drawable.getIntrinsicHeight());
                        drawable.draw(mCanvas);
                    }
                }

                // The text is right-aligned: width 200, right padding 10, textWidth 104 and stroke
                // 2 give x = 84.
                int textX = width - getPaddingRight() - textWidth - mStrokeSize;
                // Height 60, an x-height of 20 and stroke 2 give a baseline at 42.
                int textY = (height + bounds.height()) / 2 + mStrokeSize;

                // FILL_AND_STROKE with this width draws widened glyphs in the stroke color, which
                // become the outline.
                mPaint.setStrokeWidth(mStrokeSize);
                mPaint.setColor(mStrokeColor);

                mPaint.setTextSize(getTextSize());

                mCanvas.drawText(text, textX, textY, mPaint);

                // A width of 0 makes the second pass draw the glyphs at normal size over the
                // widened ones.
                mPaint.setStrokeWidth(0);

                ColorStateList textColor = getTextColors();

                int[] stateList = getDrawableState();

                // The text color is picked for the current drawable state, with transparent used
                // if no color matches.
                mPaint.setColor(textColor.getColorForState(stateList, Color.TRANSPARENT));
                mCanvas.drawText(text, textX, textY, mPaint);
                mUpdateCachedBitmap = false;
            }
            canvas.drawBitmap(mCache, 0, 0, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            // When the width is not exact, 4 × stroke is added, so a 2 px stroke adds 8 px.
            measuredWidth += 4 * mStrokeSize;
        }

        int measuredHeight = getMeasuredHeight();
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            measuredHeight += 4 * mStrokeSize;
        }

        // The measured size is reset only if something was added.
        if (measuredWidth != getMeasuredWidth() || measuredHeight != getMeasuredHeight()) {
            super.setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();

        mUpdateCachedBitmap = true;
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        // called from the super constructor before mPaint is initialized
        if (mPaint != null) {
            mPaint.setTypeface(tf);
        }
    }
}
