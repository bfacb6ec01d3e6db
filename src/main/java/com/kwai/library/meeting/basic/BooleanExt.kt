/*
 * Sealed base type for results of the boolean branch helpers.
 */
package com.kwai.library.meeting.basic

sealed class BooleanExt<out T>(val boolean: Boolean)
