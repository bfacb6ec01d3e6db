/*
 * Holds a named statistic's key and value, its CommonParams, an event id and a biz tag. The
 * Builder starts event id, value and biz at "" and maps null input back to "". Key and common
 * params have no default, so build() throws until both are set.
 */
package com.kwai.middleware.azeroth.logger;

/**
 * A named statistic (key and value) reported for an SDK.
 */
public final class CustomStatEvent {
    private final String mEventId;
    private final CommonParams mCommonParams;
    private final String mKey;
    private final String mValue;
    private final String mBiz;

    /**
     * Copies the builder's fields; the CommonParams reference is shared, not copied.
     */
    private CustomStatEvent(Builder builder) {
        mEventId = builder.mEventId;
        mCommonParams = builder.mCommonParams;
        mKey = builder.mKey;
        mValue = builder.mValue;
        mBiz = builder.mBiz;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String eventId() {
        return mEventId;
    }

    public CommonParams commonParams() {
        return mCommonParams;
    }

    public String key() {
        return mKey;
    }

    public String value() {
        return mValue;
    }

    public String biz() {
        return mBiz;
    }

    public static final class Builder {
        /**
         * Starts at "" and eventId(null) restores "", so eventId() of a built event is never null.
         */
        private String mEventId = "";
        private CommonParams mCommonParams;
        private String mKey;
        private String mValue = "";
        private String mBiz = "";

        public Builder eventId(String eventId) {
            mEventId = eventId == null ? "" : eventId;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            mCommonParams = commonParams;
            return this;
        }

        /**
         * Stored unchanged, so a null key is only rejected later, in build().
         */
        public Builder key(String key) {
            mKey = key;
            return this;
        }

        public Builder value(String value) {
            mValue = value == null ? "" : value;
            return this;
        }

        public Builder biz(String biz) {
            mBiz = biz == null ? "" : biz;
            return this;
        }

        /** The common params and a non-empty key are required. */
        public CustomStatEvent build() {
            // For example, builder().commonParams(p).key("").build() throws IllegalStateException.
            // builder().commonParams(p).key("k").build() succeeds with value() and biz() both "".
            if (mCommonParams == null || mKey == null || mKey.isEmpty()) {
                throw new IllegalStateException("Missing required properties: commonParams, key");
            }
            return new CustomStatEvent(this);
        }
    }
}
