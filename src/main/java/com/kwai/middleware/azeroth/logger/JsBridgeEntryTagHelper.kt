/*
 * Handles a JS bridge request given as JSON with a "type" and a "params" object. The type picks
 * one of four entry-tag operations on the Azeroth logger, and the params are passed to it. Each
 * operation catches its own failures and logs them only in debug mode. It rethrows only when
 * mThrowException is set, and otherwise returns the logger's current entry tags. The dispatcher
 * also catches any failure, including an unknown type, and then returns an empty list unless
 * rethrowing is enabled.
 */
package com.kwai.middleware.azeroth.logger

import android.app.Activity
import android.util.Log
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.utils.CommonUtils
import com.kwai.middleware.skywalker.utils.JsonUtils

/**
 * JsBridge的实体标签相关Helper
 */
open class JsBridgeEntryTagHelper {

    companion object {
        const val TAG = "JsBridgeEntryTagHelper"
    }

    /**
     * When true, caught exceptions are rethrown to the caller instead of being swallowed.
     */
    private var mThrowException: Boolean
    private var mContainer: String

    constructor(throwException: Boolean, container: String) {
        this.mThrowException = throwException
        this.mContainer = container
    }

    /**
     * With this constructor, rethrowing follows the app's debug mode.
     */
    constructor() {
        this.mThrowException = Azeroth.get().isDebugMode
        this.mContainer = "H5"
    }


    fun handleJSInterfaceParams(
        activity: Activity?,
        params: String?
    ): List<Map<String, JsonElement>>? {
        return handleJSInterfaceParams(activity, params, false)
    }

    fun handleJSInterfaceParams(
        activity: Activity?,
        params: String?,
        isEmbed: Boolean
    ): List<Map<String, JsonElement>>? {
        try {
            // Malformed JSON, or a top-level value that is not an object, fails here and goes to
            // the catch below.
            val jsonObject = JsonUtils.JSON_PARSER.parse(params).asJsonObject
            val action = JsonUtils.optString(jsonObject, "type", "")
            // requestData may be null. The three actions that use it apply !!, so a missing
            // "params" throws and is handled by the catch. Only "getEntryTags" works without
            // params.
            val requestData = JsonUtils.optElement(jsonObject, "params")
            when (action) {
                "consumeEntryTag" -> return consumeEntryTag(activity, requestData!!)
                "getEntryTags" -> return getEntryTags()
                "setPendingEntryTag" -> return setPendingEntryTag(activity, requestData!!)
                "clearEntryTag" -> return clearEntryTag(activity, requestData!!)

                else -> {
                }
            }
            // Only an unrecognised type reaches this line, and the surrounding catch handles it.
            // With mThrowException false, the caller therefore gets an empty list.
            throw IllegalArgumentException("type don't exist mapping")
        } catch (e: Exception) {
            // This logs through the debugger unconditionally, while the per-operation methods log
            // only in debug mode.
            Azeroth2.debugger.e(e)
            if (mThrowException) {
                throw e
            }
        }
        return emptyList()
    }

    fun getEntryTags(): List<Map<String, JsonElement>> {
        try {
            return Azeroth.get().logger.entryTags
        } catch (e: Exception) {
            if (Azeroth.get().isDebugMode) {
                Log.e(TAG, "", e)
            }
            if (mThrowException) {
                throw e
            }
        }
        return emptyList()
    }

    fun setPendingEntryTag(
        activity: Activity?,
        data: JsonElement
    ): List<Map<String, JsonElement>> {
        try {
            val dataObj = data.asJsonObject
            // The "entryTag" member of params is deserialised into a string-to-element map with a
            // Gson type token.
            val entryTag = CommonUtils.GSON.fromJson<Map<String, JsonElement>>(
                JsonUtils.optElement(dataObj, "entryTag"),
                object : TypeToken<Map<String?, JsonElement?>?>() {}.type
            )
            Azeroth.get().logger.setPendingEntryTag(
                EntryTagHolder.builder()
                    .pageTag(JsBridgeLogger.buildPageTag(activity, dataObj))
                    .addTagMap(entryTag)
                    .build()
            )
        } catch (e: Exception) {
            if (Azeroth.get().isDebugMode) {
                Log.e(TAG, "", e)
            }
            if (mThrowException) {
                throw e
            }
        }
        // This read sits outside the try, so the current tags are returned even when setting
        // failed, and a failure of the read itself propagates.
        val entryTag: List<Map<String, JsonElement>> = Azeroth.get().logger.entryTags
        return entryTag
    }

    fun consumeEntryTag(
        activity: Activity?,
        data: JsonElement
    ): List<Map<String, JsonElement>> {
        try {
            val dataObj = data.asJsonObject
            Azeroth.get().logger.consumeEntryTag(
                JsBridgeLogger.buildPageTag(activity, dataObj)!!,
                JsonUtils.optString(dataObj, "subPage", "")
            )
        } catch (e: Exception) {
            if (Azeroth.get().isDebugMode) {
                Log.e(TAG, "", e)
            }
            if (mThrowException) {
                throw e
            }
        }
        // The current tags are returned whether or not the consume succeeded.
        return Azeroth.get().logger.entryTags
    }

    fun clearEntryTag(
        activity: Activity?,
        data: JsonElement
    ): List<Map<String, JsonElement>> {
        try {
            val dataObj = data.asJsonObject
            // For example, params {"subPage":"a"} clears with subPage "a" and containSelf false,
            // because both options fall back to defaults.
            Azeroth.get().logger.clearEntryTag(
                JsBridgeLogger.buildPageTag(activity, dataObj)!!,
                JsonUtils.optString(dataObj, "subPage", ""),
                JsonUtils.optBoolean(dataObj, "containSelf", false)
            )
        } catch (e: Exception) {
            if (Azeroth.get().isDebugMode) {
                Log.e(TAG, "", e)
            }
            if (mThrowException) {
                throw e
            }
        }
        return Azeroth.get().logger.entryTags
    }
}
