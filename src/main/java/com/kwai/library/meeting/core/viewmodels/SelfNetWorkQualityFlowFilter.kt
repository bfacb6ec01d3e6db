/*
 * Narrows a network quality flow to the current user's entries. Each collect call collects the
 * source again through a filter that reads the self user from viewModel.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.device.NetworkQuality

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelfNetWorkQualityFlowFilter(private val flow: Flow<NetworkQuality>,
                                   val viewModel: ConferenceViewModel) : Flow<NetworkQuality> {
  override suspend fun collect(collector: FlowCollector<NetworkQuality>) {
    flow.collect(SelfNetWorkQualityFlowFilterCollector(collector, this))
  }
}
