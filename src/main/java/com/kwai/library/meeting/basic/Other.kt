package com.kwai.library.meeting.basic

/**
 * [BooleanExt] 用来表示其他
 */
object Other : BooleanExt<Nothing>(true)
