/*
 * Holds one shared Gson, built once by KwaiGsonBuilder when this class loads.
 */
package com.kwai.middleware.azeroth.utils;

import com.google.gson.Gson;
import com.kwai.middleware.skywalker.gson.KwaiGsonBuilder;

public final class CommonUtils {

    public static final Gson GSON = new KwaiGsonBuilder().build();

    private CommonUtils() {
    }
}
