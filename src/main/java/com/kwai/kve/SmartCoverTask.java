/*
 * Scores one bitmap, with optional face data, through a native analyzer whose handle is created
 * once in the constructor. analyze converts the bitmap to ARGB_8888 when needed, loads the bitmap
 * and faces into the two proxy objects the native side received at creation, runs the analyzer,
 * then clears the proxies. release, also reached from finalize, frees the handle and zeroes it, so
 * later analyze calls report INVALID_HANDLE.
 */
package com.kwai.kve;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class SmartCoverTask {
    private static final String TAG = "kve::SmartCoverTaskJava";

    private BitmapProxy mBitmapProvider;
    private FaceProxy mFaceProxy;
    /**
     * Native analyzer address; 0 means not created or already released.
     */
    private long mAnalyzer;

    SmartCoverTask() {
        mBitmapProvider = new BitmapProxy();
        mFaceProxy = new FaceProxy();
        // The proxies are handed to native code here, so analyze supplies its input by mutating
        // them rather than passing it to runHighlightAnalyzer.
        mAnalyzer = createHighlightAnalyzer(mBitmapProvider, mFaceProxy);
    }

    public SmartCoverResult analyze(Bitmap bitmap, FaceData[] faceData) {
        // 1. Validations on claimed parameters
        if (mAnalyzer == 0) {
            return new SmartCoverResult(new ErrorInfo(ErrorInfo.ErrorCode.INVALID_HANDLE, "The analyzer is not created."));
        } else if (bitmap == null) {
            return new SmartCoverResult(new ErrorInfo(ErrorInfo.ErrorCode.INVALID_MEDIAASSET, "The bitmap is null."));
        }

        // 2. check bitmap config
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            // Draws the bitmap with an identity matrix onto a new ARGB_8888 bitmap of the same
            // size; the caller's bitmap is left unchanged.
            try {
                Bitmap convertedBitmap = Bitmap.createBitmap(
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(convertedBitmap);
                canvas.drawBitmap(bitmap, new Matrix(), null);
                bitmap = convertedBitmap;
            } catch (OutOfMemoryError oom) {
                String error = "Failed to create ARGB_8888 bitmap, OOM!";
                LogUtil.e(TAG, error);
                return new SmartCoverResult(new ErrorInfo(ErrorInfo.ErrorCode.DECODER_MEM_ERROR, error));
            }
        }

        // 3. Setup bitmap and face to accept.
        mBitmapProvider.setBitmap(bitmap);
        mFaceProxy.setFaces(faceData);

        // 4. start analyzing
        MediaAnalyzeResult result = runHighlightAnalyzer(mAnalyzer, "Empty");

        // 5. unset bitmap and face
        mBitmapProvider.setBitmap(null);
        mFaceProxy.setFaces(null);

        // 6. transform the result and return.
        if (result.getErrorInfo().isOK()) {
            return new SmartCoverResult(new ErrorInfo(), result.getIntegratedScore());
        } else {
            return new SmartCoverResult(result.getErrorInfo());
        }
    }

    public void release(){
        // Nulling the proxies does not break later analyze calls, because the zeroed handle makes
        // analyze return INVALID_HANDLE before it touches them.
        mBitmapProvider = null;
        mFaceProxy = null;
        if (mAnalyzer != 0) {
            releaseHighlightAnalyzer(mAnalyzer);
            LogUtil.i(TAG, "SmartCoverTask is released.");
            mAnalyzer = 0;
        }
    }

    private native long createHighlightAnalyzer(ThumbnailProvider bitmapProvider, FaceProxy faceProxy);
    private native void releaseHighlightAnalyzer(long analyzerAddr);
    private native MediaAnalyzeResult runHighlightAnalyzer(long analyzerAddr, String cacheFolder);

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtil.i(TAG, "SmartCoverTask to be garbage collected.");
        release();
    }
}
