/*
 * Keeps one process-wide Room database of prefetched responses and rebuilds stored rows as OkHttp
 * responses. init opens the database once and drops rows already past their serve time. Until init
 * has run, every other method does nothing or returns null, 0 or an empty map, because each checks
 * mDao first. Reads by request key either ignore the serve time or need it to lie in the future,
 * and toResponse turns a row's JSON headers, media type and body back into a response for the
 * caller.
 */
package com.kwai.yoda.db;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Room;

import com.kwai.yoda.proxy.PrefetchResponseWrapper;
import com.kwai.yoda.util.YodaLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The stored prefetched API responses. An item is served until its timestamp; expired items are
 * dropped when the store opens.
 */
public class H5PreCacheStore {

  private static final String TAG = "H5PreCacheStore";
  private static final H5PreCacheStore INSTANCE = new H5PreCacheStore();

  /**
   * Volatile, so a thread that never entered init still sees the dao once it is set; null means
   * the database is not open yet.
   */
  private volatile PreCacheDao mDao;

  public static H5PreCacheStore getInstance() {
    return INSTANCE;
  }

  private H5PreCacheStore() {
  }

  public synchronized void init(Context context) {
    if (mDao != null) {
      return;
    }
    // Built on the application context, so the database holds no activity. A schema change wipes
    // the stored rows instead of migrating them. Room runs these queries on the calling thread, so
    // init must be called off the main thread.
    H5PreCacheDatabase database = Room.databaseBuilder(context.getApplicationContext(),
        H5PreCacheDatabase.class, H5PreCacheDatabase.NAME).fallbackToDestructiveMigration().build();
    mDao = database.getPreCacheDao();
    // A row whose timestamp equals now is not dropped here, and the current-time read does not
    // serve it either, since that read needs timestamp > now.
    List<PreCacheItem> expired = mDao.queryExpireItems(System.currentTimeMillis());
    if (!expired.isEmpty()) {
      mDao.deletePreCacheItems(expired);
    }
  }

  public void addPreCacheItem(PreCacheItem item) {
    if (mDao != null) {
      mDao.insertPreCacheItem(item);
    }
  }

  /** Drops the responses of a package's versions other than the given one. */
  public void deleteOtherVersionItem(String hyId, Integer version) {
    // Example: rows of one hyId at versions 3, 4 and 5, with version 5 given, leave only the
    // version 5 row; a null version deletes nothing.
    if (mDao != null && version != null) {
      mDao.deletePreCacheItems(mDao.queryOtherVersionItems(version, hyId));
    }
  }

  public void deleteHydItem(String hyId) {
    if (mDao != null) {
      mDao.deletePreCacheItems(mDao.queryHyIdItems(hyId));
    }
  }

  /** How long the stored response was kept for, in ms; 0 when there is none. */
  public long getExpireTimeForResquestKey(String requestKey) {
    return mDao == null ? 0 : mDao.queryExpireTimeForPreCacheItem(requestKey);
  }

  public PreCacheItem getOriginPreCacheItemForRequestKey(String requestKey) {
    return mDao == null ? null : mDao.queryForPreCacheItem(requestKey);
  }

  /** The stored item while it is still served, else null. */
  public PreCacheItem getOriginPreCacheItemForRequestKeyWithCurrentTime(String requestKey) {
    return mDao == null ? null
        : mDao.queryForPreCacheItemWithCurrentTime(requestKey, System.currentTimeMillis());
  }

  /** The stored response while it is still served, else null. */
  public PrefetchResponseWrapper getPreCacheItemForResquestKeyWithCurrentTime(String requestKey) {
    PreCacheItem item = getOriginPreCacheItemForRequestKeyWithCurrentTime(requestKey);
    return item == null ? null : toResponse(item);
  }

  /** The newest stored responses still served, at most count of them, by request key. */
  public Map<String, PrefetchResponseWrapper> loadPreCacheFromDB(int count) {
    Map<String, PrefetchResponseWrapper> result = new HashMap<>();
    if (mDao == null) {
      return result;
    }
    long now = System.currentTimeMillis();
    // The limit is applied before the serve-time filter, so fewer than count entries can come
    // back. Rows arrive newest first, so the expired ones are at the end.
    for (PreCacheItem item : mDao.loadItems(count)) {
      if (item.timestamp > now) {
        result.put(item.requestKey, toResponse(item));
      }
    }
    return result;
  }

  private static PrefetchResponseWrapper toResponse(PreCacheItem item) {
    Headers.Builder headers = new Headers.Builder();
    // If the JSON is malformed, the headers added before the error are kept and the response is
    // still built.
    if (!TextUtils.isEmpty(item.headerString)) {
      try {
        JSONObject headerObject = new JSONObject(item.headerString);
        for (Iterator<String> keys = headerObject.keys(); keys.hasNext(); ) {
          String key = keys.next();
          headers.add(key, headerObject.optString(key));
        }
      } catch (JSONException e) {
        YodaLogUtil.e(TAG, e);
      }
    }
    // MediaType.parse returns null for text it cannot read, and the body then has no content type.
    MediaType mediaType = TextUtils.isEmpty(item.mimeType) ? null : MediaType.parse(item.mimeType);
    String body = item.bodyString == null ? "" : item.bodyString;
    // The protocol is not stored, so HTTP/1.1 is assumed. The message defaults to an empty string
    // because the builder requires one.
    Response response = new Response.Builder()
        .request(new Request.Builder().url(item.url).build())
        .protocol(Protocol.HTTP_1_1)
        .code(item.code)
        .message(item.msg == null ? "" : item.msg)
        .headers(headers.build())
        .body(ResponseBody.create(mediaType, body))
        .build();
    return new PrefetchResponseWrapper(item.eventKey, body, response);
  }
}
