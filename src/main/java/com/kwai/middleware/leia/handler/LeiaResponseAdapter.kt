/*
 * Registered with Gson as the deserializer for LeiaResponse, it fills a fresh envelope from
 * newResponse with the result code and message, then chooses which JSON holds the data and
 * deserializes that through Gson's context into the response's type argument. Subclasses can swap
 * in their own envelope by overriding newResponse.
 */
package com.kwai.middleware.leia.handler

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.kwai.middleware.leia.Leia
import com.kwai.middleware.leia.response.EmptyResponse
import com.kwai.middleware.leia.response.LeiaResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Reads an API answer into a [LeiaResponse]: "result" is the result code and "error_msg" the
 * message. The data is the "data" member (V2), or the rest of the object (V1); AUTO picks V2 when
 * there is a "data" member.
 */
open class LeiaResponseAdapter(@Leia.LeiaResponseType private val responseType: Int) :
    JsonDeserializer<LeiaResponse<*>> {

    /**
     * Called once per deserialize; the instance is filled in and returned, so it must be new each
     * time.
     */
    open fun newResponse(): LeiaResponse<Any?> = LeiaResponse()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LeiaResponse<*> {
        // Arrays, primitives and JSON null are rejected instead of giving an empty envelope.
        if (!json.isJsonObject) {
            throw JsonParseException("The response is not a json object: $json")
        }
        val obj = json.asJsonObject
        val response = newResponse()
        // A missing or non-primitive "result" reads as 0, which is not the success code 1 that
        // BaseApiObserver checks.
        response.resultCode = obj.get(KEY_RESULT)?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        response.message = obj.get(KEY_ERROR_MSG)?.takeIf { it.isJsonPrimitive }?.asString
        // For LeiaResponse<User> this is User; a raw LeiaResponse gets the plain JsonObject tree.
        val dataType: Type = (typeOfT as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
            ?: JsonObject::class.java
        val isV2 = when (responseType) {
            Leia.LeiaResponseType.V1 -> false
            Leia.LeiaResponseType.V2 -> true
            else -> obj.has(KEY_DATA)
        }
        val dataJson: JsonElement? = if (isV2) {
            obj.get(KEY_DATA)
        } else {
            // The copy keeps the caller's tree unchanged; {"result":1,"error_msg":"","name":"a"}
            // gives the data {"name":"a"}.
            obj.deepCopy().apply {
                remove(KEY_RESULT)
                remove(KEY_ERROR_MSG)
            }
        }
        // EmptyResponse is checked first, so its data is non-null even when the answer has no data
        // at all.
        response.data = if (dataType == EmptyResponse::class.java) {
            EmptyResponse()
        } else if (dataJson == null || dataJson.isJsonNull) {
            null
        } else {
            context.deserialize<Any?>(dataJson, dataType)
        }
        return response
    }

    /**
     * BaseApiObserver.toApiError reads HTTP error bodies with the same keys.
     */
    companion object {
        const val KEY_RESULT = "result"
        const val KEY_ERROR_MSG = "error_msg"
        const val KEY_DATA = "data"
    }
}
