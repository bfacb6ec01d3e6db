/*
 * Draws a pill-shaped button with centered text in one of four states: disabled, normal,
 * progressing or paused. onSizeChanged sets the background bounds and makes the corner radius half
 * the height. It also builds two off-screen bitmaps, one of them a white rounded-rect mask. onDraw
 * then paints background, progress fill and text, in that order, from the current state. In the
 * progressing and paused states the fill is composited onto the mask with SRC_IN so it follows the
 * rounded shape, and a sharp two-color gradient gives the text the cover color over the fill.
 */
package com.kwai.library.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.velbeno.gifshow.util.CommonUtil;
import com.velbeno.utility.TextUtils;

public class KwaiProgressButton extends AppCompatImageView {

    /**
     * These values match the integer read from the progressStatus attribute; any other value draws
     * no background, fill or text, because every draw method has an empty or returning default
     * case.
     */
    private static final int STATE_DISABLE = -1;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PROGRESSING = 1;
    private static final int STATE_PAUSE = 2;
    /**
     * Progress is a percentage of the view width, so mProgress 50 fills half the width.
     */
    private static final int DEFAULT_MAX_PROGRESS = 100;
    /**
     * Width of the step between the cover and uncover colors in the text gradient, as a fraction
     * of the text span; keeping it tiny makes the color change a hard edge rather than a fade.
     */
    private static final float DEFAULT_GRADIENT_TEXT_OFFSET = 0.001f;

    private int mProgressColor;
    private int mProgressBgColor;
    private int mBorderWidth;
    private int mBorderColor;
    private int mRadius;
    private int mTextSize;
    /**
     * Stored as given by updateProgress or pause and read by both the fill and the text gradient.
     */
    private float mProgress;

    private int mNormalBgColor;
    private int mDisableBgColor;
    private int mNormalTextColor;
    private int mDisableTextColor;
    /**
     * Text color over the filled part (default white) and over the unfilled part (default the
     * progress color).
     */
    private int mProgressCoverTextColor;
    private int mProgressUncoverTextColor;

    private final Paint mBackgroundPaint = new Paint();
    private final Paint mBorderPaint = new Paint();
    private final Paint mProgressPaint = new Paint();
    private final Paint mTextPaint = new Paint();
    /**
     * The source paint draws the plain fill into mProgressBitmap; the clear paint wipes that
     * bitmap with CLEAR before each redraw.
     */
    private final Paint mProgressSrcPaint = new Paint();
    private final Paint mProgressSrcClearPaint = new Paint();

    private final RectF mBackgroundBounds = new RectF();
    private final RectF mProgressBounds = new RectF();

    /**
     * Reused canvas that is pointed at mProgressBitmap on each progress draw instead of allocating
     * one per frame.
     */
    private final Canvas mProgressBitmapCanvas = new Canvas();

    private final PorterDuffXfermode mCleanXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private final PorterDuffXfermode mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    /**
     * Cached text shader and the split fraction it was built for, so a new LinearGradient is made
     * only when that fraction changes.
     */
    private LinearGradient mProgressTextGradient;
    private float mTextProgress;

    /**
     * mProgressBgBitmap holds the white rounded-rect mask and mProgressBitmap holds the unmasked
     * fill rectangle; onSizeChanged rebuilds both.
     */
    private Bitmap mProgressBitmap;
    private Bitmap mProgressBgBitmap;

    /**
     * initAttr may replace this with the progressText attribute, which TypedArray.getString
     * returns as null when absent.
     */
    private String mText = "";
    private int mState = STATE_NORMAL;

    public KwaiProgressButton(Context context) {
        this(context, null);
    }

    public KwaiProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KwaiProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initView because initView copies the border color, border
        // width and text size into the paints.
        initAttr(context, attrs);
        initView();
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KwaiProgressButton);
        // Values are read only when attrs is non-null, so a view built from code keeps every field
        // at its Java default and the normal state.
        if (attrs != null && ta != null) {
            mProgressColor = ta.getColor(R.styleable.KwaiProgressButton_progressColor, 0);
            mNormalTextColor = ta.getColor(R.styleable.KwaiProgressButton_progressNormalTextColor, 0);
            // The disabled text color falls back to the normal text color, and the uncover color
            // below falls back to the progress color, so those two must be read first.
            mDisableTextColor = ta.getColor(R.styleable.KwaiProgressButton_progressDisableTextColor, mNormalTextColor);
            mProgressCoverTextColor = ta.getColor(R.styleable.KwaiProgressButton_progressCoverTextColor, Color.WHITE);
            mProgressUncoverTextColor = ta.getColor(R.styleable.KwaiProgressButton_progressUncoverColorText, mProgressColor);
            mTextSize = ta.getDimensionPixelSize(R.styleable.KwaiProgressButton_progressTextSize, CommonUtil.dip2px(12));

            mBorderWidth = (int) ta.getDimension(R.styleable.KwaiProgressButton_progressBorderWidth, 0);
            mBorderColor = ta.getColor(R.styleable.KwaiProgressButton_progressBorderColor, 0);
            mNormalBgColor = ta.getColor(R.styleable.KwaiProgressButton_progressNormalBgColor, 0);
            mDisableBgColor = ta.getColor(R.styleable.KwaiProgressButton_progressDisableBgColor, mNormalBgColor);

            mText = ta.getString(R.styleable.KwaiProgressButton_progressText);
            mState = ta.getInt(R.styleable.KwaiProgressButton_progressStatus, STATE_NORMAL);
        }
        if (ta != null) {
            // Returns the array to the framework pool; no reads may follow.
            ta.recycle();
        }
    }

    private void initView() {
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);

        mProgressSrcPaint.setAntiAlias(true);
        mProgressSrcPaint.setStyle(Paint.Style.FILL);

        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setFakeBoldText(true);

        // Renders this view in software; the fill relies on saveLayer plus PorterDuff modes
        // applied to bitmaps.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Text is drawn last so it stays on top of both background and fill.
        super.onDraw(canvas);

        onDrawBackground(canvas);

        onDrawProgress(canvas);

        onDrawText(canvas);
    }

    private void onDrawBackground(Canvas canvas) {
        switch (mState) {
            // Disabled draws only the fill, normal draws fill plus border, and progressing or
            // paused draws only the border, leaving the inside to the progress layer.
            case STATE_DISABLE:
                mBackgroundPaint.setColor(mDisableBgColor);
                canvas.drawRoundRect(mBackgroundBounds, mRadius, mRadius, mBackgroundPaint);
                break;
            case STATE_NORMAL:
                mBackgroundPaint.setColor(mNormalBgColor);
                canvas.drawRoundRect(mBackgroundBounds, mRadius, mRadius, mBackgroundPaint);
                canvas.drawRoundRect(mBackgroundBounds, mRadius, mRadius, mBorderPaint);
                break;
            case STATE_PROGRESSING:
            case STATE_PAUSE:
                canvas.drawRoundRect(mBackgroundBounds, mRadius, mRadius, mBorderPaint);
                break;
            default:

                break;
        }
    }

    private void onDrawProgress(Canvas canvas) {

        int saveCount = 0;
        switch (mState) {
            case STATE_PROGRESSING:
            case STATE_PAUSE:

                // An isolated layer makes SRC_IN combine the fill only with the mask drawn into
                // this layer, not with what the view canvas already holds; restoreToCount merges
                // the result back.
                saveCount = canvas.saveLayer(0, 0, mBackgroundBounds.right,
                        mBackgroundBounds.bottom, null, Canvas.ALL_SAVE_FLAG);

                onDrawProgressBgBitmap(canvas);

                // mProgressPaint has no xfermode at this point, because onDrawProgressBitmap
                // resets it, so the mask is drawn normally.
                canvas.drawBitmap(mProgressBgBitmap, 0, 0, mProgressPaint);

                onDrawProgressBitmap(canvas);

                canvas.restoreToCount(saveCount);
                break;
            default:
                break;
        }
    }

    private void onDrawProgressBgBitmap(Canvas canvas) {
        canvas.drawBitmap(mProgressBgBitmap, 0, 0, mProgressPaint);
    }

    private void onDrawProgressBitmap(Canvas canvas) {

        // The fill starts half a border width in and ends at the progress share of the width; for
        // example, width 200 and progress 30 give right = 60.
        mProgressBounds.left = mBorderWidth / 2f;
        mProgressBounds.top = mBorderWidth / 2f;
        mProgressBounds.right = getWidth() * mProgress / DEFAULT_MAX_PROGRESS;
        mProgressBounds.bottom = getHeight();


        // SRC_IN keeps fill pixels only where the layer already holds mask alpha, which clips the
        // fill to the rounded shape.
        mProgressPaint.setXfermode(mPorterDuffXfermode);

        //clean bitmap
        mProgressSrcClearPaint.setXfermode(mCleanXfermode);
        // Wipes the previous fill so that a lower progress value leaves no old pixels behind.
        mProgressBitmapCanvas.drawPaint(mProgressSrcClearPaint);

        //draw progress on bitmap
        mProgressBitmapCanvas.setBitmap(mProgressBitmap);
        mProgressSrcPaint.setColor(mProgressColor);
        mProgressBitmapCanvas.drawRect(mProgressBounds, mProgressSrcPaint);

        //draw progress bitmap
        canvas.drawBitmap(mProgressBitmap, 0, 0, mProgressPaint);

        // Reset so that the next mask draw in onDrawProgress is not composited with SRC_IN.
        mProgressPaint.setXfermode(null);
    }

    private void onDrawText(Canvas canvas) {
        // Empty text skips both the measuring and the drawing.
        if (TextUtils.isEmpty(mText)) {
            return;
        }

        // Drops any gradient left from a progress draw so that the solid-color states are not
        // tinted by it.
        mTextPaint.setShader(null);
        float textWidth = mTextPaint.measureText(mText);
        float textStart = (getWidth() - textWidth) / 2f;
        // Puts the midpoint of ascent and descent on the vertical center; with ascent -30 and
        // descent 8 the baseline sits at height/2 + 11.
        float textY = canvas.getHeight() / 2f - (mTextPaint.descent() / 2f + mTextPaint.ascent() / 2f);
        switch (mState) {
            case STATE_DISABLE:
                mTextPaint.setColor(mDisableTextColor);
                break;
            case STATE_NORMAL:
                mTextPaint.setColor(mNormalTextColor);
                break;
            case STATE_PROGRESSING:
            case STATE_PAUSE:
                changeTextColorWithGradient(textWidth, textStart);
                break;
            default:
                return;
        }
        canvas.drawText(mText, textStart, textY, mTextPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Half the height makes the ends fully round; it is set before the bitmaps so the mask
        // uses the new radius.
        mRadius = h / 2;

        if (w != oldw || h != oldh || mProgressBitmap == null || mProgressBgBitmap == null) {
            // Inset by half the border width because a stroke is centered on its path; with border
            // 4 and width 200 the bounds run from 2 to 198.
            final int padding = mBorderWidth / 2;
            mBackgroundBounds.left = padding;
            mBackgroundBounds.top = padding;
            mBackgroundBounds.right = w - padding;
            mBackgroundBounds.bottom = h - padding;


            //控件大小发生改变重新生成新的bitmap
            mProgressBitmap = Bitmap.createBitmap(Math.max(1, (int) mBackgroundBounds.right), Math.max(1, (int) mBackgroundBounds.bottom), Bitmap.Config.ARGB_8888);
            // Both bitmaps span from the origin to the far bounds edges, floored at 1 pixel
            // because Bitmap.createBitmap rejects a zero size; this one becomes the mask.
            mProgressBgBitmap = Bitmap.createBitmap(Math.max(1, (int) mBackgroundBounds.right), Math.max(1, (int) mBackgroundBounds.bottom), Bitmap.Config.ARGB_8888);
            Canvas progressBitmapCanvas = new Canvas(mProgressBgBitmap);
            // Only the mask's alpha matters to SRC_IN, and onDrawBackground sets this paint's
            // color again before each fill, so changing it here does not leak.
            mBackgroundPaint.setColor(Color.WHITE);
            progressBitmapCanvas.drawRoundRect(mBackgroundBounds, mRadius, mRadius, mBackgroundPaint);
        }
    }

    // 根据字体和进度生成不同的渐变色彩
    private void changeTextColorWithGradient(float textWidth, float textStart) {
        // The fraction of the text the fill has crossed equals (progressX - textStart) /
        // textWidth; width 200, text 80 and progress 50 give progressX 100, textStart 60 and
        // fraction 0.5.
        float progressX = (getWidth() * mProgress / DEFAULT_MAX_PROGRESS);
        float widthCenterX = getWidth() / 2f;
        float textEnd = widthCenterX + textWidth / 2f;
        float textGradientPercent = (textWidth / 2f - getWidth() / 2f + progressX) / textWidth;
        // If the fill has not reached the text, the text uses the uncover color; if it is inside
        // the text, a gradient splits the text; if it is past the end, the text uses the cover
        // color.
        if (progressX <= textStart) {
            mTextPaint.setColor(mProgressUncoverTextColor);
        } else if (textStart < progressX && progressX <= textEnd) {
            LinearGradient linearGradient = mProgressTextGradient;
            // A redraw at the same fraction reuses the cached shader.
            if (linearGradient == null || textGradientPercent != mTextProgress) {
                // CLAMP extends the first stop's cover color left of the split and the second
                // stop's uncover color to the right, leaving a 0.001-wide transition.
                linearGradient = new LinearGradient(
                        textStart, 0f, textEnd, 0f,
                        new int[]{mProgressCoverTextColor, mProgressUncoverTextColor},
                        new float[]{textGradientPercent, textGradientPercent + DEFAULT_GRADIENT_TEXT_OFFSET}, Shader.TileMode.CLAMP);
                mTextProgress = textGradientPercent;
                mProgressTextGradient = linearGradient;
            }
            // The shader supplies the colors, while the paint color still contributes its alpha.
            mTextPaint.setColor(mProgressCoverTextColor);
            mTextPaint.setShader(linearGradient);
        } else {
            mTextPaint.setColor(mProgressCoverTextColor);
        }
    }

    public void setDisable() {
        // Keeps the current text.
        setDisable(mText);
    }

    public void setDisable(String text) {
        mText = text;
        mState = STATE_DISABLE;
        invalidate();
    }

    /**
     * Enters the progressing state with a 0–100 percentage and a label, then redraws.
     */
    public void updateProgress(float progress, String value) {
        mText = value;
        mProgress = progress;
        mState = STATE_PROGRESSING;
        invalidate();
    }

    /**
     * Changes only the label and leaves the state as it is.
     */
    public void setText(String value) {
        mText = value;
        invalidate();
    }

    /**
     * Every draw method handles paused exactly like progressing, so this differs from
     * updateProgress only in the stored state.
     */
    public void pause(float progress, String pauseText) {
        mText = pauseText;
        mProgress = progress;
        mState = STATE_PAUSE;
        invalidate();
    }

    /**
     * Returns the last value passed to updateProgress or pause, or 0 before either call.
     */
    public float getProgress() {
        return mProgress;
    }
}
