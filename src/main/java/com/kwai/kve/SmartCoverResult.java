/*
 * Holds the outcome of one cover analysis: an error record and, on success, a score. toJson writes
 * these as an object with "score" and "errorCode". compareWithJsonRepr checks this result against
 * such an object.
 */
package com.kwai.kve;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SmartCoverResult {
    private static final String TAG = "kve::SmartCoverResult";
    private ErrorInfo mErrorInfo;
    private double mScore;

    /**
     * Failure form: the score keeps its default 0.0, so toJson still writes "score": 0.0 next to
     * the error code.
     */
    SmartCoverResult(ErrorInfo errorInfo) {
        mErrorInfo = errorInfo;
    }

    SmartCoverResult(ErrorInfo errorInfo, double score) {
        mErrorInfo = errorInfo;
        mScore = score;
    }

    public ErrorInfo getErrorInfo() { return mErrorInfo; }

    public double getScore() {
        return mScore;
    }

    public JSONStringer toJson(JSONStringer stringer) throws JSONException {
        if (stringer == null) {
            stringer = new JSONStringer();
        }

        stringer.object();
        stringer.key("score").value(mScore);

        ErrorInfo.ErrorCode errorCode = getErrorInfo().getErrorCode();
        stringer.key("errorCode").value(errorCode.toString());
        stringer.endObject();

        return stringer;
    }

    /**
     * Returns true only when the error code strings are equal and the scores differ by at most
     * tolerance. For example, 0.82 against 0.80 with tolerance 0.05 matches. A missing key or
     * wrong type makes getString or getDouble throw; that is logged and reported as false.
     */
    public boolean compareWithJsonRepr(JSONObject repr, double tolerance) {
        try {
            String errorCodeStr = repr.getString("errorCode");
            if (!errorCodeStr.equals(getErrorInfo().getErrorCode().toString())) {
                return false;
            }

            double repr_score = repr.getDouble("score");
            return Math.abs(repr_score - getScore()) <= tolerance;
        } catch (JSONException e) {
            LogUtil.e(TAG, "exception", e);
            return false;
        }
    }
}
