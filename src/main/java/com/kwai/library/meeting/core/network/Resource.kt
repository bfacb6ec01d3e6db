/*
 * Sealed result type, so a when over Success and Failed needs no else branch.
 */
package com.kwai.library.meeting.core.network

sealed class Resource<T> {

    class Success<T>(val data: T): Resource<T>()

    class Failed<T>(val errorCode: Int, val message: String): Resource<T>()
}
