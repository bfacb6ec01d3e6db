package com.kwai.middleware.azeroth.kwitch

/**
 * Experiment values of the app, by key.
 */
interface IKwaiABTest {
    fun getBooleanValue(key: String, defaultValue: Boolean): Boolean
}
