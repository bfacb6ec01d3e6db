/*
 * Adapts a String collector so that it accepts Long durations and formats each one first.
 */
package com.kwai.library.meeting.core.ui.fragment

import com.kwai.library.meeting.basic.Utils

import kotlinx.coroutines.flow.FlowCollector

class TimerFormatCollector(private val collector: FlowCollector<String>) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // Formatting happens per value, in the collector's coroutine.
        collector.emit(Utils.formatDuration(value))
    }
}
