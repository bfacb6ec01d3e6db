/*
 * Holds the outcome of an upgrade check in public final fields, filled in once through a nested
 * Builder. Callers set whatever parts they have with chained setters and then call build, which
 * copies the Builder's current values into a new instance. Anything never set keeps Java's
 * default, so a bare build yields mCanUpgrade false, null strings, zero numbers and a media type
 * equal to MEDIA_TYPE_UNKNOWN. The media-type constants give names to the int stored in
 * mUpgradeMediaType.
 */
package com.velbeno.upgrade.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UpgradeResultInfo {

    /**
     * With source retention and no members, the annotation only marks media-type ints in the
     * source. It does not check values and is not present at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpgradeMediaType {

    }

    /**
     * Equals the int default, so a result built without setMediaResource reads as unknown.
     */
    public static final int MEDIA_TYPE_UNKNOWN = 0;

    public static final int MEDIA_TYPE_IMAGE = 1;

    public static final int MEDIA_TYPE_VIDEO = 2;

    public final boolean mCanUpgrade;

    // forceUpgrade
    public final boolean mForceUpgrade;

    //使用应用市场更新
    public final boolean mUseMarket;

    public final String mUpgradeTitle;

    public final String mUpgradeContent;
    
    public final String mUpgradeMediaUrl;

    @UpgradeMediaType
    public final int mUpgradeMediaType;

    /**
     * Only setUpgradeMediaLocalPath fills this field, so results built by UpgradeRequester leave
     * it null.
     */
    public final String mUpgradeMediaLocalPath;

    public final String mDownloadUrl;
    
    /**
     * Set apart from mDownloadUrl, and either one may be null on its own.
     */
    public final String mx64DownloadUrl;

    public final String mNewVersionName;

    public final int mNewVersionCode;

    /**
     * Widened from the response's int field. Only beta info supplies it, so results built from
     * release info keep 0, as mTaskId does.
     */
    public final long mUpgradeNeedStartupTime;

    // task id
    public final long mTaskId;

    /**
     * Copies each Builder field at construction, so later setter calls on the same Builder do not
     * change an instance already built.
     */
    private UpgradeResultInfo(Builder builder) {
        this.mCanUpgrade = builder.mCanUpgrade;
        this.mForceUpgrade = builder.mForceUpgrade;
        this.mUseMarket = builder.mUseMarket;
        this.mUpgradeTitle = builder.mUpgradeTitle;
        this.mUpgradeContent = builder.mUpgradeContent;
        this.mUpgradeMediaUrl = builder.mUpgradeMediaUrl;
        this.mUpgradeMediaType = builder.mUpgradeMediaType;
        this.mUpgradeMediaLocalPath = builder.mUpgradeMediaLocalPath;
        this.mDownloadUrl = builder.mDownloadUrl;
        this.mx64DownloadUrl = builder.mx64DownloadUrl;
        this.mNewVersionName = builder.mNewVersionName;
        this.mNewVersionCode = builder.mNewVersionCode;
        this.mUpgradeNeedStartupTime = builder.mUpgradeNeedStartupTime;
        this.mTaskId = builder.mTaskId;
    }

    /**
     * Setters return this for chaining and may be called in any order. Calling one again
     * overwrites the earlier value.
     */
    public static class Builder {
        private boolean mCanUpgrade;
        private boolean mForceUpgrade;
        private boolean mUseMarket;
        private String mUpgradeTitle;
        private String mUpgradeContent;
        private String mUpgradeMediaUrl;
        @UpgradeMediaType
        private int mUpgradeMediaType;
        private String mUpgradeMediaLocalPath;
        private String mDownloadUrl;
        private String mx64DownloadUrl;
        private String mNewVersionName;
        private int mNewVersionCode;
        private long mUpgradeNeedStartupTime;
        private long mTaskId;

        public Builder setCanUpgrade(boolean canUpgrade) {
            mCanUpgrade = canUpgrade;
            return this;
        }

        public Builder setForceUpgrade(boolean forceUpgrade) {
            mForceUpgrade = forceUpgrade;
            return this;
        }

        public Builder setUseMarket(boolean mUseMarket) {
            this.mUseMarket = mUseMarket;
            return this;
        }

        /**
         * Title and content are set as a pair, and there is no setter for only one of them.
         */
        public Builder setUpgradeTitleAndContent(String upgradeTitle, String upgradeContent) {
            this.mUpgradeTitle = upgradeTitle;
            this.mUpgradeContent = upgradeContent;
            return this;
        }

        public Builder setMediaResource(String upgradeMediaUrl, @UpgradeMediaType int mediaType) {
            this.mUpgradeMediaUrl = upgradeMediaUrl;
            this.mUpgradeMediaType = mediaType;
            return this;
        }

        /**
         * Download URL, version name and version code are set together, while the x64 URL goes
         * through setx64DownloadUrl.
         */
        public Builder setNewVersionInfo(String downloadUrl, String newVersionName, int newVersionCode) {
            this.mDownloadUrl = downloadUrl;
            this.mNewVersionName = newVersionName;
            this.mNewVersionCode = newVersionCode;
            return this;
        }

        public Builder setx64DownloadUrl(String x64DownloadUrl) {
            this.mx64DownloadUrl = x64DownloadUrl;
            return this;
        }

        public Builder setUpgradeMediaLocalPath(String upgradeMediaLocalPath) {
            this.mUpgradeMediaLocalPath = upgradeMediaLocalPath;
            return this;
        }

        public Builder setUpgradeNeedStartupTime(long upgradeNeedStartupTime) {
            this.mUpgradeNeedStartupTime = upgradeNeedStartupTime;
            return this;
        }

        public Builder setTaskId(long taskId) {
            this.mTaskId = taskId;
            return this;
        }

        /**
         * May be called repeatedly, and each call makes a new, independent snapshot of the
         * Builder's values.
         */
        public UpgradeResultInfo build() {
            return new UpgradeResultInfo(this);
        }
    }
}
