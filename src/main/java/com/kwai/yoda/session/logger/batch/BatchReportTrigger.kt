/*
 * Source-only annotation holding the string constants that say what caused a batch upload: an
 * event, a timer tick or a reached record count.
 */
package com.kwai.yoda.session.logger.batch

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class BatchReportTrigger {
    companion object {
        /**
         * 事件触发批量上报
         * */
        const val TRIGGER_EVENT = "event"

        /**
         * 按照定时器周期触发批上报
         * */
        const val TRIGGER_TIMER = "timer"

        /**
         * 达到一定事件数触发批上报
         * */
        const val TRIGGER_COUNT = "count"
    }
}
