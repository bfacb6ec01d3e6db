/*
 * Source-only annotation listing the status strings a task can report: start, error or success.
 */
package com.kwai.yoda.session.logger.batch

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class TaskStatusState {
    companion object {
        const val STATE_START = "START"
        const val STATE_ERROR = "ERROR"
        const val STATE_SUCCESS = "SUCCESS"
    }
}
