/*
 * Hook that receives the configured GsonBuilder and returns the builder to create Gson from.
 */
package com.kwai.middleware.skywalker.gson

import com.google.gson.GsonBuilder

abstract class GsonBuildInterceptor {
    abstract fun intercept(gsonBuilder: GsonBuilder):GsonBuilder
}
