/*
 * Carries the outcome of a smart edit run: an error record plus, on success, per-asset analysis
 * results, an optional cover analysis, and the chosen music style, music id and theme id. toJson
 * always writes "errorCode" and adds the other fields only when the code is OK.
 */
package com.kwai.kve;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class SmartEditResult {
    private ErrorInfo mErrorInfo;
    private Map<MediaAsset, MediaAnalyzeResult> mAnalyzeResult;
    private MediaAnalyzeResult mCoverAnalyzeResult;
    private String mMusicStyle;
    private String mMusicId;
    private String mThemeId;

    /**
     * Failure form: every other field stays null, and toJson reads them only when the code is OK.
     */
    SmartEditResult(ErrorInfo errorInfo) {
        mErrorInfo = errorInfo;
    }

    /**
     * The argument order puts themeId before musicId, unlike the field order; callers must match
     * this order.
     */
    SmartEditResult(ErrorInfo errorInfo, Map<MediaAsset, MediaAnalyzeResult> analyzeResult, MediaAnalyzeResult coverAnalyzeResult, String musicStyle,
                    String themeId, String musicId) {
        mErrorInfo = errorInfo;
        mAnalyzeResult = analyzeResult;
        mCoverAnalyzeResult = coverAnalyzeResult;
        mMusicStyle = musicStyle;
        mThemeId = themeId;
        mMusicId = musicId;
    }

    public ErrorInfo getErrorInfo() {
        return mErrorInfo;
    }

    public Map<MediaAsset, MediaAnalyzeResult> getMediaAnalyzeResults() {
        return mAnalyzeResult;
    }

    public MediaAnalyzeResult getCoverAnalyzeResult() {
        return mCoverAnalyzeResult;
    }

    /**
     * Returns the music style value, which toJson writes under "musicStyle".
     */
    public String getBgmType() {
        return mMusicStyle;
    }

    public String getMusicId() {
        return mMusicId;
    }

    public String getThemeId() {
        return mThemeId;
    }

    public JSONStringer toJson(JSONStringer stringer) throws JSONException {
        if (stringer == null) {
            stringer = new JSONStringer();
        }

        stringer.object();
        stringer.key("errorCode");
        stringer.value(getErrorInfo().getErrorCode().toString());
        // Each asset becomes a key under "features", named by its file name, with that asset's own
        // result object as the value. A null cover result is written as JSON null, so
        // "coverFeature" is always present on success.
        if (getErrorInfo().getErrorCode() == ErrorInfo.ErrorCode.OK) {
            stringer.key("features").object();
            for (Map.Entry<MediaAsset, MediaAnalyzeResult> entry : mAnalyzeResult.entrySet()) {
                String key = entry.getKey().getFileName();
                MediaAnalyzeResult result = entry.getValue();
                stringer.key(key);
                result.toJson(stringer);
            }
            stringer.endObject();
            stringer.key("musicStyle").value(mMusicStyle);
            stringer.key("musicId").value(mMusicId);
            stringer.key("themeId").value(mThemeId);
            stringer.key("coverFeature");
            if (mCoverAnalyzeResult != null) {
                mCoverAnalyzeResult.toJson(stringer);
            } else {
                stringer.value(null);
            }
        }
        stringer.endObject();
        return stringer;
    }
}
