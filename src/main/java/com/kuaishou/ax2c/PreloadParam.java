/*
 * Built through Builder and read by PreLoader.preload, which inflates each id in mLayoutIds
 * mRepeatCount times; the fields are package-private for that reader.
 */
package com.kuaishou.ax2c;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The layouts to inflate ahead of use, and how many times each.
 */
public final class PreloadParam {
    final Context mContext;
    final List<Integer> mLayoutIds;
    final int mRepeatCount;

    private PreloadParam(Builder builder) {
        mContext = builder.mContext;
        mLayoutIds = builder.mLayoutIds;
        mRepeatCount = builder.mRepeatCount;
    }

    public static final class Builder {
        private final Context mContext;
        private final List<Integer> mLayoutIds = new ArrayList<>();
        /**
         * Defaults to 1; a value of 0 or less makes preload inflate nothing.
         */
        private int mRepeatCount = 1;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Order is kept and duplicates are not removed, so an id added twice is inflated twice as
         * often.
         */
        public Builder addLayoutId(int layoutId) {
            mLayoutIds.add(layoutId);
            return this;
        }

        public Builder setRepeatCount(int repeatCount) {
            mRepeatCount = repeatCount;
            return this;
        }

        public PreloadParam build() {
            return new PreloadParam(this);
        }
    }
}
