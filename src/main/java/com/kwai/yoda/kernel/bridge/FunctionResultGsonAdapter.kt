/*
 * Gson serializer that writes a FunctionResult as one flat JSON object: result always, message
 * only when non-null, and the fields of data merged at the top level.
 */
package com.kwai.yoda.kernel.bridge

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.kwai.middleware.skywalker.ext.nullAsFalse

import java.lang.reflect.Type

class FunctionResultGsonAdapter : JsonSerializer<FunctionResult> {

  companion object {
    private const val KEY_RESULT = "result"
    private const val KEY_MESSAGE = "message"
  }

  override fun serialize(src: FunctionResult?, typeOfSrc: Type?,
      context: JsonSerializationContext?): JsonElement {
    // A null source or type fails with IllegalArgumentException. A null context just leaves data
    // out.
    if (src == null || typeOfSrc == null) {
      throw IllegalArgumentException("The data is invalid")
    }

    val element = context?.serialize(src.data)

    val jsonObject = JsonObject()
    jsonObject.addProperty(KEY_RESULT, src.result)
    src.message?.let { jsonObject.addProperty(KEY_MESSAGE, it) }

    // data 为对象时，将其字段平铺到结果外层
    if (element?.isJsonObject.nullAsFalse()) {
      // Data that serializes to a primitive or an array is not written. Keys in data overwrite
      // earlier ones, e.g. data {"id":3,"result":0} with result 1 gives {"result":0,"id":3}.
      element?.asJsonObject?.let {
        it.entrySet()?.forEach { entry ->
          jsonObject.add(entry.key, entry.value)
        }
      }
    }

    return jsonObject
  }
}
