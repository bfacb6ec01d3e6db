/*
 * Gson model of the server's start instruction; command "uploadByPaths" makes the uploader zip the
 * listed paths.
 */
package com.kwai.logger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StartExtra implements Serializable {
    @SerializedName("paths")
    public List<String> pathList= new ArrayList<>();

    @SerializedName("command")
    public String cmd;
}
