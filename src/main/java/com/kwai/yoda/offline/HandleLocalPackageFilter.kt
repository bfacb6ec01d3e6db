/*
 * Maps every EmptyResponse to false, whatever the response holds.
 */
package com.kwai.yoda.offline

import com.kwai.middleware.leia.response.EmptyResponse

import io.reactivex.functions.Function

object HandleLocalPackageFilter : Function<EmptyResponse, Boolean> {
    override fun apply(t: EmptyResponse): Boolean = false
}
