/*
 * Holds a value of type T, passing false to BooleanExt.
 */
package com.kwai.library.meeting.basic

class WithData<T>(val data: T): BooleanExt<T>(false) {
}
