/*
 * Holds a binary payload with the type that tells how to read it, its CommonParams and an optional
 * event id. The Builder takes the payload either as raw bytes or as Base64 text, which it decodes
 * immediately. build() requires common params, type and payload to be non-null.
 */
package com.kwai.middleware.azeroth.logger;

import android.util.Base64;

/**
 * An event whose payload is an encoded protobuf message; the type tells how to decode it.
 */
public final class CustomProtoEvent {
    private final String mEventId;
    private final CommonParams mCommonParams;
    private final String mType;
    /**
     * The array handed to payload(byte[]) is kept by reference, and payload() returns that same
     * array.
     */
    private final byte[] mPayload;

    private CustomProtoEvent(Builder builder) {
        mEventId = builder.mEventId;
        mCommonParams = builder.mCommonParams;
        mType = builder.mType;
        mPayload = builder.mPayload;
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

    public String type() {
        return mType;
    }

    public byte[] payload() {
        return mPayload;
    }

    public static final class Builder {
        private String mEventId = "";
        private CommonParams mCommonParams;
        private String mType;
        private byte[] mPayload;

        public Builder eventId(String eventId) {
            mEventId = eventId == null ? "" : eventId;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            mCommonParams = commonParams;
            return this;
        }

        public Builder type(String type) {
            mType = type;
            return this;
        }

        public Builder payload(byte[] payload) {
            mPayload = payload;
            return this;
        }

        /** The payload as Base64 text, as the web container sends it. */
        public Builder payload(String base64Payload) {
            // Null is read as "", which decodes to an empty array, so build() then succeeds with
            // zero bytes. Malformed Base64 makes Base64.decode throw IllegalArgumentException
            // here, before build() is reached.
            mPayload = Base64.decode(base64Payload == null ? "" : base64Payload, Base64.DEFAULT);
            return this;
        }

        public CustomProtoEvent build() {
            // Only null is rejected here: an empty type string or an empty payload array still
            // builds.
            if (mCommonParams == null || mType == null || mPayload == null) {
                throw new IllegalStateException("Missing required properties: commonParams, type, payload");
            }
            return new CustomProtoEvent(this);
        }
    }
}
