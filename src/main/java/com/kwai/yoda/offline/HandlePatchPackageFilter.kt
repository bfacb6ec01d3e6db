package com.kwai.yoda.offline

import com.kwai.middleware.leia.response.EmptyResponse

import io.reactivex.functions.Function

import kotlin.jvm.internal.Ref

/**
 * Returns the current value of the shared BooleanRef on each call, so changes made after
 * construction are seen.
 */
class HandlePatchPackageFilter(private val isPatch: Ref.BooleanRef) : Function<EmptyResponse, Boolean> {
    override fun apply(t: EmptyResponse): Boolean = isPatch.element
}
