/*
 * Turns each stage of the pre-cache flow into one funnel report: database setup, config retrieval,
 * removal of expired and older-version items, loading from the database into memory, storing
 * items, and the H5 request proxy's lookups and update checks. Every method is static and follows
 * the same three steps. It builds a fresh PreCacheStateFunnelParams, copies in only the arguments
 * that describe that stage, then stamps mFunnelState with one PreCacheStateFunnelType's
 * reportValue before passing the object to YodaLogger.reportPreCacheFunnelState. The class has no
 * fields, so nothing is shared between calls and no call order is required.
 */
package com.kwai.yoda.proxy;

import com.kwai.yoda.logger.PreCacheStateFunnelParams;
import com.kwai.yoda.logger.PreCacheStateFunnelType;
import com.kwai.yoda.logger.YodaLogger;

/**
 * 预缓存数据和不同环节状态的上报
 */

public class PreCacheStateLogger {
    /**
     * Sends the INIT_PRECACHE_DB stage tag alone; no payload field of the params object is filled.
     */
    public static void precacheDBInited() {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mFunnelState = PreCacheStateFunnelType.INIT_PRECACHE_DB.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    /**
     * Like precacheDBInited, this reports only a stage tag, here GET_PRECACHE_NOT_NULL_CONF, with
     * no further details.
     */
    public static void confNotNull() {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mFunnelState = PreCacheStateFunnelType.GET_PRECACHE_NOT_NULL_CONF.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    /**
     * itemSize is copied without any range check, so a count of 0 or a negative value is reported
     * exactly as given.
     */
    public static void expiredItemDeleted(int itemSize) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mTimeExpireDeleteItemSize = itemSize;
        params.mFunnelState = PreCacheStateFunnelType.DELETA_TIME_EXPIRE_PRECACHE_ITEM.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    /**
     * The pair hyid and hyidVersion identifies the removed entry; neither is validated, so a null
     * hyid is forwarded unchanged.
     */
    public static void olderVersionItemDeleted(String hyid, long hyidVersion) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mHyid = hyid;
        params.mHyidVersion = hyidVersion;
        params.mFunnelState = PreCacheStateFunnelType.DELETA_OLD_VERSION_PRECACHE_ITEM.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    /**
     * The count lands in mLoadDBItemToMemSize, a different field from the deletion count, so the
     * two kinds of size can be told apart downstream.
     */
    public static void itemsFromDBBatchLoaded(int itemSize) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mLoadDBItemToMemSize = itemSize;
        params.mFunnelState = PreCacheStateFunnelType.LOAD_DB_PRECACHE_ITEM_TO_MEN.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    /**
     * This is the only method that records a success flag, and it reports both outcomes under the
     * same STORE_PRECACHE_ITEM_TO_DB tag.
     */
    public static void precacheStoredToDB(String hyid, String url, boolean isStoreDBSuccess, String errorMsg) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mHyid = hyid;
        params.mUrl = url;
        // The boolean is flattened to an int. For example, a failed store called with errorMsg
        // "disk full" yields mDbStoreResult 0 alongside that message, while a successful one
        // yields 1.
        params.mDbStoreResult = isStoreDBSuccess ? 1 : 0;
        params.mErrMessage = errorMsg;
        params.mFunnelState = PreCacheStateFunnelType.STORE_PRECACHE_ITEM_TO_DB.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    /**
     * This method and precacheMatchedInDB fill the same single field, mRequestKey, and differ only
     * in their stage tag, which is what separates a memory hit from a database hit.
     */
    public static void precacheMatchedInMem(String requestKey) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mRequestKey = requestKey;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_MATCH_IN_MEM.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    public static void precacheMatchedInDB(String requestKey) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mRequestKey = requestKey;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_MATCH_IN_DB.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    /**
     * This method and the next four share one shape, a request key plus a URL. Only the enum
     * constant changes between them, so adding another update-related stage means copying one of
     * them and swapping the tag.
     */
    public static void h5RequestWithUpdateHeader(String requestKey, String url) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mRequestKey = requestKey;
        params.mUrl = url;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_RESPONSE_HEADER_WITH_UPDATE.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    public static void h5UpdateResponseStoredInDB(String requestKey, String url) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mRequestKey = requestKey;
        params.mUrl = url;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_RESPONSE_UPDATE_WITH_DB.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    public static void h5UpdateResponseInvalidInDB(String requestKey, String url) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mRequestKey = requestKey;
        params.mUrl = url;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_RESPONSE_UPDATE_INVALID_IN_DB.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    public static void h5UpdateResponseDiffed(String requestKey, String url) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mRequestKey = requestKey;
        params.mUrl = url;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_RESPONSE_DIFF.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    public static void h5UpdateResponseDiffNotifyH5(String requestKey, String url) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mRequestKey = requestKey;
        params.mUrl = url;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_RESPONSE_DIFF_TO_NOTIFY_H5.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    /**
     * This method and h5RequestDelegateForUrl take only a URL and set no request key, since they
     * are reported without one.
     */
    public static void h5RequestInProxy(String url) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mUrl = url;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_IN_PROXY.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    public static void h5RequestDelegateForUrl(String url) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mUrl = url;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_DELEGAGE_FOR_URL.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    /**
     * This method and h5RequestProxyPrecacheNull carry identical fields, so the NOT_NULL and NULL
     * tags are the only way to tell the two outcomes apart.
     */
    public static void h5RequestProxyPrecacheNotNull(String requestKey, String url) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mRequestKey = requestKey;
        params.mUrl = url;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_NOT_NULL.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    public static void h5RequestProxyPrecacheResponse3xx(String requestKey, String url) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mRequestKey = requestKey;
        params.mUrl = url;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_RESPONSE_3XX.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    public static void h5RequestProxyPrecacheResponseHeaderAdded(String requestKey, String url) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mRequestKey = requestKey;
        params.mUrl = url;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_RESPONSE_HEADER_ADD.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    /**
     * This failure report records an error text and URL but no request key.
     */
    public static void h5RequestProxyPrecacheParamsInvalid(String errorMsg, String url) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mErrMessage = errorMsg;
        params.mUrl = url;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_PREFETCH_PARAMS_INVALID.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    public static void h5RequestProxyPrecacheNull(String requestKey, String url) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mRequestKey = requestKey;
        params.mUrl = url;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_NULL.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    /**
     * This is the only method that carries all three of request key, error message and URL.
     */
    public static void h5RequestProxyPrecacheResponseTypeNotMatch(String requestKey,
                                                                  String errorMsg, String url) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mRequestKey = requestKey;
        params.mErrMessage = errorMsg;
        params.mUrl = url;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_RESPONSE_TYPE_NOT_MATCH.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }

    /**
     * This method fills the same fields as h5RequestProxyPrecacheParamsInvalid; only the
     * SDK_CONFIG_DISABLE tag distinguishes the two.
     */
    public static void h5RequestProxyPrecacheSDKConfigDisable(String errorMsg, String url) {
        PreCacheStateFunnelParams params = new PreCacheStateFunnelParams();
        params.mErrMessage = errorMsg;
        params.mUrl = url;
        params.mFunnelState = PreCacheStateFunnelType.H5_REQUEST_PROXY_PRECACHE_SDK_CONFIG_DISABLE.reportValue;
        YodaLogger.reportPreCacheFunnelState(params);
    }
}
