/*
 * Holds a gallery selection outcome: an error record, a cover asset, its crop rectangle and
 * per-asset thumbnail analysis results. toJson always writes "errorCode". Only when the code is OK
 * does it add a "features" object keyed by asset file name and a "cover_path" holding the cover
 * asset's file name. The crop rectangle is never written to JSON.
 */
package com.kwai.kve;

import android.graphics.Rect;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class SmartGalleryResult {
    private ErrorInfo mErrorInfo;
    private MediaAsset mCoverAsset;
    private Rect mCoverCrop;
    private Map<MediaAsset, ThumbnailAnalyzeResult> mSelectedAssets;

    /**
     * Failure form: cover, crop and selections stay null; toJson reads them only when the code is
     * OK.
     */
    SmartGalleryResult(ErrorInfo errorInfo) {
        mErrorInfo = errorInfo;
    }

    SmartGalleryResult(ErrorInfo errorInfo, MediaAsset coverAsset, Rect crop,
                       Map<MediaAsset, ThumbnailAnalyzeResult> selectedAssets) {
        mErrorInfo = errorInfo;
        mCoverAsset = coverAsset;
        mCoverCrop = crop;
        mSelectedAssets = selectedAssets;
    }

    public ErrorInfo getErrorInfo() {
        return mErrorInfo;
    }

    public MediaAsset getCoverAsset() {
        return mCoverAsset;
    }

    public Rect getCoverCrop() {
        return mCoverCrop;
    }

    public Map<MediaAsset, ThumbnailAnalyzeResult> getSelectedAssets() {
        return mSelectedAssets;
    }

    public JSONStringer toJson(JSONStringer stringer) throws JSONException {
        if (stringer == null) {
            stringer = new JSONStringer();
        }

        stringer.object();
        stringer.key("errorCode");
        stringer.value(getErrorInfo().getErrorCode().toString());
        if (getErrorInfo().getErrorCode() == ErrorInfo.ErrorCode.OK) {
            stringer.key("features").object();
            // Each selected asset's result writes its own JSON value under the asset's file name.
            // With an OK code, mSelectedAssets and mCoverAsset must both be non-null, since both
            // are read unconditionally here.
            for (Map.Entry<MediaAsset, ThumbnailAnalyzeResult> entry : mSelectedAssets.entrySet()) {
                String key = entry.getKey().getFileName();
                ThumbnailAnalyzeResult result = entry.getValue();
                stringer.key(key);
                result.toJson(stringer);
            }
            stringer.endObject();
            stringer.key("cover_path");
            stringer.value(mCoverAsset.getFileName());
        }
        stringer.endObject();
        return stringer;
    }
}
