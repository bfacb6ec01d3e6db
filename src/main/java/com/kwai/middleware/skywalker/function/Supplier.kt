package com.kwai.middleware.skywalker.function

fun interface Supplier<T> {
    fun get(): T
}
