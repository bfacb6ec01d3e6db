package com.kwai.yoda.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A prefetched API response, stored until {@link #timestamp}, the time it stops being served.
 */
@Entity(tableName = PreCacheItem.TABLE_NAME)
public class PreCacheItem {

  public static final String TABLE_NAME = "api_precache_response_data";

  @PrimaryKey
  @NonNull
  @ColumnInfo(name = "request_key")
  public String requestKey = "";

  @ColumnInfo(name = "url")
  public String url;

  @ColumnInfo(name = "http_method")
  public String method;

  @ColumnInfo(name = "encoding")
  public String encoding;

  @ColumnInfo(name = "mime_type")
  public String mimeType;

  @ColumnInfo(name = "http_code")
  public int code;

  @ColumnInfo(name = "http_msg")
  public String msg;

  /** The response headers as a JSON object. */
  @ColumnInfo(name = "http_header_string")
  public String headerString;

  @ColumnInfo(name = "http_response_body_string")
  public String bodyString;

  /** Until when the response is served, in ms. */
  @ColumnInfo(name = "response_store_ts")
  public long timestamp;

  @ColumnInfo(name = "expire_time")
  public long expireTime;

  @ColumnInfo(name = "precache_version")
  public long version;

  @ColumnInfo(name = "precache_hyid")
  public String hyid;

  @ColumnInfo(name = "event_key")
  public String eventKey;
}
