/*
 * Holds where an event comes from and how it is sent. The values are set through a Builder that
 * starts every field at a default. Its string setters turn null back into that default: "" for the
 * texts, "NATIVE" for the container. build() rejects an empty SDK name and then copies each
 * builder field into the private constructor. Every field is final and the getters only return
 * them, so one CommonParams can be shared by many events once built.
 */
package com.kwai.middleware.azeroth.logger;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

/**
 * Where an event comes from (SDK, sub business, container) and how it is sent (sampling,
 * encryption, at once or batched).
 */
public final class CommonParams {
    private final String mSdkName;
    private final String mSubBiz;
    private final boolean mNeedEncrypt;
    private final boolean mRealtime;
    /**
     * Stored as given with no range check; it is 1 when the builder's setter is never called.
     */
    private final float mSampleRatio;
    private final String mH5ExtraAttr;
    private final String mContainer;
    /**
     * Kept as the same JsonObject reference the builder received, so later changes to that object
     * show through feedLogCtx(); it is null when never set.
     */
    @Nullable
    private final JsonObject mFeedLogCtx;

    /**
     * Copies each builder field, so the builder can still be changed and build further instances
     * without touching this one.
     */
    private CommonParams(Builder builder) {
        mSdkName = builder.mSdkName;
        mSubBiz = builder.mSubBiz;
        mNeedEncrypt = builder.mNeedEncrypt;
        mRealtime = builder.mRealtime;
        mSampleRatio = builder.mSampleRatio;
        mH5ExtraAttr = builder.mH5ExtraAttr;
        mContainer = builder.mContainer;
        mFeedLogCtx = builder.mFeedLogCtx;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String sdkName() {
        return mSdkName;
    }

    public String subBiz() {
        return mSubBiz;
    }

    public boolean needEncrypt() {
        return mNeedEncrypt;
    }

    public boolean realtime() {
        return mRealtime;
    }

    /** The share of these events that is reported, 1 for all. */
    public float sampleRatio() {
        return mSampleRatio;
    }

    public String h5ExtraAttr() {
        return mH5ExtraAttr;
    }

    /** "NATIVE" for the app's own events, or the web container's name. */
    public String container() {
        return mContainer;
    }

    @Nullable
    public JsonObject feedLogCtx() {
        return mFeedLogCtx;
    }

    public static final class Builder {
        private String mSdkName = "";
        private String mSubBiz = "";
        private boolean mNeedEncrypt;
        private boolean mRealtime;
        private float mSampleRatio = 1f;
        private String mH5ExtraAttr = "";
        /**
         * Default container, and also what container(null) restores.
         */
        private String mContainer = "NATIVE";
        private JsonObject mFeedLogCtx;

        public Builder sdkName(String sdkName) {
            mSdkName = sdkName == null ? "" : sdkName;
            return this;
        }

        public Builder subBiz(String subBiz) {
            mSubBiz = subBiz == null ? "" : subBiz;
            return this;
        }

        public Builder needEncrypt(boolean needEncrypt) {
            mNeedEncrypt = needEncrypt;
            return this;
        }

        public Builder realtime(boolean realtime) {
            mRealtime = realtime;
            return this;
        }

        /**
         * Not clamped: a value below 0 or above 1 passes straight through to sampleRatio().
         */
        public Builder sampleRatio(float sampleRatio) {
            mSampleRatio = sampleRatio;
            return this;
        }

        public Builder h5ExtraAttr(String h5ExtraAttr) {
            mH5ExtraAttr = h5ExtraAttr == null ? "" : h5ExtraAttr;
            return this;
        }

        public Builder container(String container) {
            mContainer = container == null ? "NATIVE" : container;
            return this;
        }

        public Builder feedLogCtx(@Nullable JsonObject feedLogCtx) {
            mFeedLogCtx = feedLogCtx;
            return this;
        }

        /** An empty SDK name is not allowed. */
        public CommonParams build() {
            // This is the only check in build(). Because sdkName(null) stores "", never calling
            // the setter and passing null both fail here. For example, builder().build() throws
            // IllegalArgumentException.
            if (mSdkName.isEmpty()) {
                throw new IllegalArgumentException("sdkName cannot be empty.");
            }
            return new CommonParams(this);
        }
    }
}
