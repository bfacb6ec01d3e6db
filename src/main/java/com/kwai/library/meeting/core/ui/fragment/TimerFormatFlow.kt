/*
 * Turns a Long flow into a String flow, formatting each value through TimerFormatCollector.
 */
package com.kwai.library.meeting.core.ui.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimerFormatFlow(private val flow: Flow<Long>) : Flow<String> {
    /**
     * The flow is cold, so each call collects the source again.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(TimerFormatCollector(collector))
    }
}
