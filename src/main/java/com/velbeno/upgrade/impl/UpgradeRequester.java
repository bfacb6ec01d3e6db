/*
 * Runs one upgrade check off the calling thread and turns the server's raw reply into an
 * UpgradeResultInfo for the caller. request starts a RequestAsyncTask. Its background step asks
 * the request implementation supplied by UpgradeGlobalHolder's factory to query the server;
 * CheckUpgradeImpl is one such implementation. Each success or error callback from that
 * implementation becomes one onCheckUpgradeResult call on the caller's listener, carrying either a
 * built result or a Throwable, with the other argument null.
 */
package com.velbeno.upgrade.impl;

import android.os.AsyncTask;
import android.util.Log;

import com.velbeno.upgrade.CheckUpgradeResultListener;
import com.velbeno.upgrade.model.UpgradeResultInfo;
import com.velbeno.upgrade.network.CheckUpgradeRequestListener;

public class UpgradeRequester {

    /**
     * Returns at once, so the result arrives later through listener, and useHttps is passed
     * unchanged to the request implementation.
     */
    public static void request(final CheckUpgradeResultListener listener, final boolean useHttps) {
        new RequestAsyncTask(listener, useHttps).execute();
    }

    private static class RequestAsyncTask extends AsyncTask<Void, Void, Void> {

        private final CheckUpgradeResultListener mListener;
        private final boolean mUseHttps;

        RequestAsyncTask(final CheckUpgradeResultListener listener, final boolean useHttps) {
            mListener = listener;
            mUseHttps = useHttps;
        }

        /**
         * Only starts the request and defines no onPostExecute, so results reach mListener from
         * the request callbacks, on whatever thread the implementation invokes them.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            UpgradeGlobalHolder.getCheckUpgradeRequestInterfaceFactory().getInstance().request(
                    new CheckUpgradeRequestListener() {
                        @Override
                        public void onSuccess(CheckUpgradeRequestListener.UpgradeResponse response) {
                            // A null response gives the caller a null result and a Throwable in
                            // its place.
                            if (response != null) {
                                final UpgradeResultInfo.Builder builder = new UpgradeResultInfo.Builder();

                                builder.setCanUpgrade(response.mCanUpgrade);

                                // Release info wins when both sections are present. If neither is
                                // present, the result carries only mCanUpgrade, and every other
                                // field keeps its Builder default.
                                if (null != response.mReleaseInfo) {
                                    builder.setNewVersionInfo(response.mReleaseInfo.mDownloadUrl,
                                            response.mReleaseInfo.mVersion, response.mReleaseInfo.mVersionCode)
                                            .setx64DownloadUrl(response.mReleaseInfo.mx64DownloadUrl)
                                            .setUpgradeTitleAndContent(response.mReleaseInfo.mTitle, response.mReleaseInfo.mMessage)
                                            .setForceUpgrade(response.mReleaseInfo.mForceUpdate)
                                            .setUseMarket(response.mReleaseInfo.mUseMarket);
                                } else if (null != response.mBetaInfo) {
                                    // Only the beta path sets media, task id and startup time. The
                                    // int task id and startup time widen to long in the Builder.
                                    builder.setNewVersionInfo(response.mBetaInfo.mDownloadUrl,
                                            response.mBetaInfo.mVersion, response.mBetaInfo.mVersionCode)
                                            .setx64DownloadUrl(response.mBetaInfo.mx64DownloadUrl)
                                            .setUpgradeTitleAndContent(response.mBetaInfo.mTitle, response.mBetaInfo.mMessage)
                                            .setMediaResource(response.mBetaInfo.mMediaUrl, response.mBetaInfo.mMediaType)
                                            .setTaskId(response.mBetaInfo.mTaskId)
                                            .setUpgradeNeedStartupTime(response.mBetaInfo.mUpgradeNeedStartupTime)
                                            .setForceUpgrade(response.mBetaInfo.mForceUpdate)
                                            .setUseMarket(response.mBetaInfo.mUseMarket);
                                }
                                mListener.onCheckUpgradeResult(builder.build(), null);
                            } else {
                                mListener.onCheckUpgradeResult(null, new Throwable("Content is null"));
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error is logged at debug level and then passed on unchanged,
                            // with a null result.
                            Log.d("UpgradeM", "UpgradeRequester-onError:" + e.getMessage());
                            mListener.onCheckUpgradeResult(null, e);
                        }
                    }, mUseHttps);
            return null;
        }
    }

}
