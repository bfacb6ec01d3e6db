/*
 * Defines the callback pair for an upgrade-check request and the JSON shape of the server's reply.
 * UpgradeResponse maps the top-level canUpgrade flag and the optional release and beta sections to
 * their JSON keys through Gson's SerializedName. A key missing from the JSON leaves its field at
 * the Java default. Beta info carries every field release info has, plus media, task id and
 * startup time.
 */
package com.velbeno.upgrade.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public interface CheckUpgradeRequestListener {
    void onSuccess(UpgradeResponse response);

    void onError(Throwable throwable);


    /**
     * Declared inside an interface, this class is implicitly public and static, so it can be
     * created without any listener instance.
     */
    class UpgradeResponse implements Serializable{

        @SerializedName("canUpgrade")
        public boolean mCanUpgrade;

        @SerializedName("releaseInfo")
        public ReleaseInfo mReleaseInfo;

        @SerializedName("betaInfo")
        public BetaInfo mBetaInfo;

        public static class BetaInfo implements Serializable {
            @SerializedName("version")
            public String mVersion;

            @SerializedName("versionCode")
            public int mVersionCode;

            @SerializedName("title")
            public String mTitle;

            @SerializedName("message")
            public String mMessage;

            @SerializedName("downloadUrl")
            public String mDownloadUrl;

            @SerializedName("x64DownloadUrl")
            public String mx64DownloadUrl;

            /**
             * Read as a plain int and passed on unchecked. UpgradeResultInfo's MEDIA_TYPE
             * constants name the values 0, 1 and 2.
             */
            @SerializedName("mediaType")
            public int mMediaType;

            @SerializedName("mediaUrl")
            public String mMediaUrl;

            /**
             * This field and mTaskId are ints here, and UpgradeRequester widens them to long when
             * it copies them into the Builder.
             */
            @SerializedName("upgradeNeedStartupTime")
            public int mUpgradeNeedStartupTime;

            // task id
            @SerializedName("taskId")
            public int mTaskId;

            @SerializedName("forceUpdate")
            public boolean mForceUpdate;

            //使用应用市场更新
            @SerializedName("useMarket")
            public boolean mUseMarket;

        }

        /**
         * Has no media, task-id or startup-time fields, so results built from it leave those at
         * their defaults.
         */
        public static class ReleaseInfo implements Serializable {
            @SerializedName("version")
            public String mVersion;

            @SerializedName("versionCode")
            public int mVersionCode;

            @SerializedName("title")
            public String mTitle;

            @SerializedName("message")
            public String mMessage;

            @SerializedName("downloadUrl")
            public String mDownloadUrl;

            @SerializedName("x64DownloadUrl")
            public String mx64DownloadUrl;

            @SerializedName("forceUpdate")
            public boolean mForceUpdate;

            //使用应用市场更新
            @SerializedName("useMarket")
            public boolean mUseMarket;
        }
    }
}
