/*
 * yes, no and invoke run their block only on the matching flag and wrap its result in WithData;
 * other then unwraps it or runs its fallback.
 */
package com.kwai.library.meeting.basic

infix fun <T : Any> Boolean.yes(block: () -> T): BooleanExt<T> = when {
    this -> WithData(block())
    else -> Other
}

infix fun <T : Any> Boolean.no(block: () -> T): BooleanExt<T> = when {
    this -> Other
    else -> WithData(block())
}

infix fun <T: Any> BooleanExt<T>.other(block: () -> T): T = when (this) {
    is Other -> block()
    is WithData -> data
    else -> throw IllegalAccessException()
}

operator fun <T> Boolean.invoke(block: () -> T): BooleanExt<T> {
    return if (this) WithData(block()) else Other
}

/**
 * Only exactly 1 is true, so 2 or -1 give false.
 */
fun Int.toBoolean(): Boolean = this == 1

fun Boolean.toInt() = if (this) 1 else 0
