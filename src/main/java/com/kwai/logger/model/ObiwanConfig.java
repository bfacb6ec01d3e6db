package com.kwai.logger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The remote config under key "obiwan": the dispatch settings and the upload tasks to run.
 */
public class ObiwanConfig implements Serializable {
  @SerializedName("config")
  public Config config;

  @SerializedName("action")
  public Action action;

  public static class Config implements Serializable {
    /**
     * Seconds between two task checks of the dispatcher.
     */
    @SerializedName("checkInterval")
    public long checkInterval = 60;

    @SerializedName("retryCount")
    public int retryCount = 3;
  }

  public static class Action implements Serializable {
    @SerializedName("taskList")
    public List<Task> taskList;
  }

  public static class Task implements Serializable {
    @SerializedName("taskId")
    public String taskId;

    @SerializedName("extraInfo")
    public String extraInfo;
  }
}
