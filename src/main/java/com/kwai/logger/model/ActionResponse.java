/*
 * Gson model carrying one file download URL, read from JSON field "url".
 */
package com.kwai.logger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionResponse implements Serializable {
    @SerializedName("url")
    public String mFileDownloadUrl;
}
