/*
 * Wraps one shared Gson, built lazily, that knows the FunctionResult adapter; parsing returns null
 * for null or empty input and serializing returns an empty string for null.
 */
package com.kwai.yoda.kernel.helper

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.kwai.middleware.skywalker.gson.KwaiGsonBuilder
import com.kwai.yoda.kernel.bridge.FunctionResult
import com.kwai.yoda.kernel.bridge.FunctionResultGsonAdapter
import java.lang.reflect.Type

public class GsonHelper {
  public companion object {

    /**
     * Built on first use from the default Gson, so every call shares the same FunctionResult
     * adapter.
     */
    private val sGson: Gson by lazy {
      KwaiGsonBuilder.defaultGson.newBuilder().registerTypeAdapter(
          FunctionResult::class.java, FunctionResultGsonAdapter()
      )
      .create()
    }

    @JvmStatic
    public fun <T> fromJson(json: String?, typeOfT: Type): T? {
      if (json.isNullOrEmpty()) return null
      return sGson.fromJson<T>(json, typeOfT)
    }

    @JvmStatic
    public fun <T> fromJson(json: JsonObject?, typeOfT: Type): T? {
      if (json == null) return null
      return sGson.fromJson<T>(json, typeOfT)
    }

    @JvmStatic
    public fun toJson(obj: Any?): String {
      // Null input yields an empty string rather than the JSON text null.
      if (obj == null) return ""
      return sGson.toJson(obj) ?: ""
    }
  }
}
