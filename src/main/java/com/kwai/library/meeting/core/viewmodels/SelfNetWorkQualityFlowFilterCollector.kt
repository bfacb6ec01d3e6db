/*
 * Forwards only network quality items whose userIdL equals the self user's userIdL and drops all
 * others.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.device.NetworkQuality

import kotlinx.coroutines.flow.FlowCollector

class SelfNetWorkQualityFlowFilterCollector(private val collector: FlowCollector<NetworkQuality>,
                                            private val owner: SelfNetWorkQualityFlowFilter)
  : FlowCollector<NetworkQuality> {
  override suspend fun emit(value: NetworkQuality) {
    // Self user info is read again for every item, so a changed self user applies from the next
    // item.
    if (value.userIdL == owner.viewModel.userRepository.getSelfUserInfo().userIdL) {
      collector.emit(value)
    }
  }
}
