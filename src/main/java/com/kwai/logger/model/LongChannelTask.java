/*
 * Gson model of a task: its id from "task_id" and an extra-data string.
 */
package com.kwai.logger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LongChannelTask implements Serializable {
    @SerializedName("task_id")
    public String mTaskId;

    @SerializedName("extraData")
    public String mExtraData;
}
