package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * A radar log event: its data entries, the project and the page (and the page before it).
 */
public class RadarEvent implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("project_id")
  public String projectId;

  @SerializedName("data")
  public List<RadarData> dataList = new ArrayList<>();

  @SerializedName("url_package")
  public UrlPackage urlPackage;

  @SerializedName("refer_url_package")
  public UrlPackage referUrlPackage;

  @SerializedName("client_extra")
  public ClientExtra clientExtra = new ClientExtra();

  @SerializedName("save_time")
  public long saveTime;

  @SerializedName("use_ks_webview")
  public boolean mUseKsWebView;

  public List<RadarData> getDataList() {
    return dataList;
  }

  /** The page an event happened on. */
  public static class UrlPackage implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("page")
    public String page;

    @SerializedName("params")
    public String params;

    @SerializedName("identity")
    public String identity;

    @SerializedName("page_type")
    public int pageType;
  }

  /** What the client adds to every event. */
  public static class ClientExtra implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("user_agent")
    public String userAgent;
  }
}
