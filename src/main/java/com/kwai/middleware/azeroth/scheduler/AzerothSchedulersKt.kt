@file:JvmName("AzerothSchedulersKt")

package com.kwai.middleware.azeroth.scheduler

import io.reactivex.Observable

/**
 * Apply network requests thread scheduler
 */
fun <T> Observable<T>.applyAzerothNetworkSchedulers() = subscribeOn(AzerothSchedulers.net())
    .observeOn(AzerothSchedulers.mainThread())

/**
 * Apply cpu computation thread scheduler
 */
fun <T> Observable<T>.applyAzerothComputeSchedulers() = subscribeOn(AzerothSchedulers.computation())
    .observeOn(AzerothSchedulers.mainThread())
