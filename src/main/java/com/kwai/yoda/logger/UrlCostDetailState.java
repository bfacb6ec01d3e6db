/*
 * Holds the timing and size of one proxied request for logging, and Gson writes each field under
 * its snake_case name. The timing fields come in start and cost pairs for the DNS, connection,
 * request and response phases, with a waiting cost and a total besides. A field that is never set
 * is written as 0 or false, or left out when it is a null string.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The cost of one proxied request, step by step, in ms.
 */
public class UrlCostDetailState implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("url")
  public String url;

  @SerializedName("host")
  public String host;

  /**
   * Reads 0 when no response code was set, since an int field defaults to 0.
   */
  @SerializedName("http_code")
  public int httpCode;

  @SerializedName("error_message")
  public String errorMessage;

  @SerializedName("dns_start")
  public long dnsStart;

  @SerializedName("dns_cost")
  public long dnsCost;

  @SerializedName("connect_establish_start")
  public long connectEstablishStart;

  @SerializedName("connect_establish_cost")
  public long connectEstablishCost;

  @SerializedName("request_start")
  public long requestStart;

  @SerializedName("request_cost")
  public long requestCost;

  @SerializedName("waiting_response_cost")
  public long waitingResponseCost;

  @SerializedName("response_start")
  public long responseStart;

  @SerializedName("response_cost")
  public long responseCost;

  @SerializedName("total_cost")
  public long totalCost;

  @SerializedName("is_ipv6")
  public boolean isIpv6;

  @SerializedName("keep_alive")
  public boolean keepAlive;

  @SerializedName("request_size")
  public long requestSize;

  @SerializedName("response_size")
  public long responseSize;

  /**
   * As ints these two hold at most 2,147,483,647, while requestSize and responseSize above are
   * longs.
   */
  @SerializedName("bytes_sent")
  public int bytesSent;

  @SerializedName("bytes_received")
  public int bytesReceived;

  @SerializedName("response_summary")
  public String responseSummary;

  @SerializedName("connection_details")
  public String connectionDetails;

  @SerializedName("request_id")
  public String requestId;

  @SerializedName("api_request_id")
  public long apiRequestId;
}
