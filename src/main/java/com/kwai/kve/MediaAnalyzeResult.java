/*
 * Carries the outcome of analyzing one media asset: face count, highlight frame, suggested clip
 * window, scores, zoom size, crop box, dimensions and flags, plus an ErrorInfo. A successful
 * result is built with every value and an OK status. A failed one keeps every number at zero and
 * every flag false, with status UNSPECIFIED_FAIL. Results order by integrated score and serialize
 * to a flat JSON object. The attached asset is kept for package code but left out of the JSON.
 */
package com.kwai.kve;

import org.json.JSONException;
import org.json.JSONStringer;

public class MediaAnalyzeResult implements Comparable<MediaAnalyzeResult> {
    private MediaAsset mMediaAsset;
    private int mFaceNum;
    private int mHighlightFrameIndex;
    private float mHighlightFramePts;
    private float mClipStartTime;
    private float mClipDuration;
    private float mIntegratedScore;
    private float mSaliencyPortion;
    private float mFps;
    private int mZoomHeight;
    private int mZoomWidth;
    private int mCropLeft;
    private int mCropTop;
    private int mCropRight;
    private int mCropBottom;
    private int mWidth;
    private int mHeight;
    private boolean mIsAnalyzed;
    private boolean mIsLowFps;
    private boolean mIsImage;
    private float mMotionValue;

    private ErrorInfo mErrorInfo;

    /**
     * Private, so no other Java class builds one; every value is copied as given with no range
     * check, and the status is always OK.
     */
    private MediaAnalyzeResult(int faceNum, int highlightFrameIndex, float highlightFramePts,
                               float clipStartTime, float clipDuration, float integratedScore,
                               float saliencyPortion, float fps, int zoomHeight, int zoomWidth,
                               int cropLeft, int cropTop, int cropRight, int cropBottom,
                               int width, int height,
                               boolean isAnalyzed, boolean isLowFps, boolean isImage, float motion) {
        mFaceNum = faceNum;
        mHighlightFrameIndex = highlightFrameIndex;
        mHighlightFramePts = highlightFramePts;
        mClipStartTime = clipStartTime;
        mClipDuration = clipDuration;
        mIntegratedScore = integratedScore;
        mSaliencyPortion = saliencyPortion;
        mFps = fps;
        mZoomHeight = zoomHeight;
        mZoomWidth = zoomWidth;
        mCropLeft = cropLeft;
        mCropTop = cropTop;
        mCropRight = cropRight;
        mCropBottom = cropBottom;
        mWidth = width;
        mHeight = height;
        mIsAnalyzed = isAnalyzed;
        mIsLowFps = isLowFps;
        mIsImage = isImage;
        mMotionValue = motion;

        mErrorInfo = new ErrorInfo();
    }

    /**
     * The failure form: Java defaults leave every number 0, every flag false and the asset null,
     * while getErrorInfo reports UNSPECIFIED_FAIL with a fixed message.
     */
    private MediaAnalyzeResult() {
        mErrorInfo = new ErrorInfo(ErrorInfo.ErrorCode.UNSPECIFIED_FAIL,
                "mediaAnalyze process failed");
    }

    /**
     * Returns this, so the asset can be attached in the same expression that produces the result.
     */
    MediaAnalyzeResult setMediaAsset(MediaAsset asset) {
        mMediaAsset = asset;

        return this;
    }

    MediaAsset getMediaAsset() {
        return mMediaAsset;
    }

    public int getFaceNum() {
        return mFaceNum;
    }

    public int getHighlightFrameIndex() {
        return mHighlightFrameIndex;
    }

    public float getHighlightFramePts() {
        return mHighlightFramePts;
    }

    public float getClipStartTime() {
        return mClipStartTime;
    }

    public float getClipDuration() {
        return mClipDuration;
    }

    public float getIntegratedScore() {
        return mIntegratedScore;
    }

    public float getSaliencyPortion() {
        return mSaliencyPortion;
    }

    public float getFps() {
        return mFps;
    }

    public int getZoomHeight() {
        return mZoomHeight;
    }

    public int getZoomWidth() {
        return mZoomWidth;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getCropLeft() {
        return mCropLeft;
    }

    public int getCropTop() {
        return mCropTop;
    }

    public int getCropRight() {
        return mCropRight;
    }

    public int getCropBottom() {
        return mCropBottom;
    }

    public boolean isAnalyzed() {
        return mIsAnalyzed;
    }

    public boolean isLowFps() {
        return mIsLowFps;
    }

    public boolean isImage() {
        return mIsImage;
    }

    public float getMotion() {
        return mMotionValue;
    }

    public ErrorInfo getErrorInfo() {
        return mErrorInfo;
    }

    /**
     * Sorts ascending by integrated score via Float.compare. For example, 0.3 against 0.7 gives a
     * negative value, so a sort puts the lower score first. NaN ranks above every number and -0.0
     * below 0.0. Results with equal scores compare as 0 even when other fields differ.
     */
    @Override
    public int compareTo(MediaAnalyzeResult target) {
        return Float.compare(getIntegratedScore(), target.getIntegratedScore());
    }

    /**
     * Writes one object onto the given stringer, or onto a new one when null, and returns that
     * stringer, so a caller can open an array and call this once per result. The stringer must be
     * at a point where a value is allowed, otherwise JSONStringer throws JSONException.
     */
    public JSONStringer toJson(JSONStringer jsonStringer) throws JSONException {
        if (jsonStringer == null) {
            jsonStringer = new JSONStringer();
        }

        jsonStringer.object();

        // The error code is written as the enum constant's name, such as OK or UNSPECIFIED_FAIL;
        // the message is not written at all.
        jsonStringer.key("errorCode").value(mErrorInfo.getErrorCode().toString());

        // A failed result still writes every key below with its zero or false default, so readers
        // must check errorCode before trusting the numbers.
        jsonStringer.key("faceNum").value(mFaceNum);
        jsonStringer.key("highlightFrameIndex").value(mHighlightFrameIndex);
        // Float fields are widened to double here; a NaN or infinite value makes JSONStringer
        // throw JSONException, leaving the stringer partly written.
        jsonStringer.key("highlightFramePts").value(mHighlightFramePts);
        jsonStringer.key("clipStartTime").value(mClipStartTime);
        jsonStringer.key("clipDuration").value(mClipDuration);

        jsonStringer.key("integratedScore").value(mIntegratedScore);
        jsonStringer.key("saliencyPortion").value(mSaliencyPortion);
        jsonStringer.key("fps").value(mFps);

        jsonStringer.key("zoomHeight").value(mZoomHeight);
        jsonStringer.key("zoomWidth").value(mZoomWidth);

        jsonStringer.key("cropLeft").value(mCropLeft);
        jsonStringer.key("cropTop").value(mCropTop);
        jsonStringer.key("cropRight").value(mCropRight);
        jsonStringer.key("cropBottom").value(mCropBottom);

        jsonStringer.key("width").value(mWidth);
        jsonStringer.key("height").value(mHeight);
        // The key is "analyzed", without the "is" prefix that the two flags after it use.
        jsonStringer.key("analyzed").value(mIsAnalyzed);
        jsonStringer.key("isLowFps").value(mIsLowFps);
        jsonStringer.key("isImage").value(mIsImage);
        jsonStringer.key("motion").value(mMotionValue);

        jsonStringer.endObject();

        return jsonStringer;
    }
}
