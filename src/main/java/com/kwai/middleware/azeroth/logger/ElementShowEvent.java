/*
 * Holds an element's action, its params and details texts, its CommonParams and an event id. The
 * Builder keeps eventId, params and details at "", including after null is passed to their
 * setters. build() requires common params and a non-empty action.
 */
package com.kwai.middleware.azeroth.logger;

/**
 * An element (action) that was shown on a page.
 */
public final class ElementShowEvent {
    private final String mEventId;
    private final CommonParams mCommonParams;
    private final String mAction;
    /**
     * Text kept exactly as the caller gives it; nothing here checks that it is valid JSON or any
     * other format.
     */
    private final String mParams;
    private final String mDetails;

    private ElementShowEvent(Builder builder) {
        mEventId = builder.mEventId;
        mCommonParams = builder.mCommonParams;
        mAction = builder.mAction;
        mParams = builder.mParams;
        mDetails = builder.mDetails;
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

    public String action() {
        return mAction;
    }

    public String params() {
        return mParams;
    }

    public String details() {
        return mDetails;
    }

    public static final class Builder {
        private String mEventId = "";
        private CommonParams mCommonParams;
        private String mAction;
        /**
         * Defaults to "" rather than null, so params() of a built event is never null.
         */
        private String mParams = "";
        private String mDetails = "";

        public Builder eventId(String eventId) {
            mEventId = eventId == null ? "" : eventId;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            mCommonParams = commonParams;
            return this;
        }

        public Builder action(String action) {
            mAction = action;
            return this;
        }

        public Builder params(String params) {
            mParams = params == null ? "" : params;
            return this;
        }

        public Builder details(String details) {
            mDetails = details == null ? "" : details;
            return this;
        }

        public ElementShowEvent build() {
            // For example, action(null) or action("") makes build() throw IllegalStateException,
            // as does a missing commonParams.
            if (mCommonParams == null || mAction == null || mAction.isEmpty()) {
                throw new IllegalStateException("Missing required properties: commonParams, action");
            }
            return new ElementShowEvent(this);
        }
    }
}
