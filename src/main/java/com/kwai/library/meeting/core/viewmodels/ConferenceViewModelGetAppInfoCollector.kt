/*
 * A collector version of fetchAppInfo, bound to one view model. Each Success replaces
 * viewModel.appInfoList with the delivered list, and Idle, Loading and Error leave the list as it
 * is.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.entity.conference.ConferenceAppInfoConfig
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.FlowCollector

class ConferenceViewModelGetAppInfoCollector(
    private val viewModel: ConferenceViewModel
) : FlowCollector<State<List<ConferenceAppInfoConfig>>> {
    override suspend fun emit(value: State<List<ConferenceAppInfoConfig>>) {
        if (value is State.Success) {
                      // The list is cleared before data is checked. A success carrying null or an
                      // empty list therefore empties it: a list holding [a, b] followed by a null
                      // success ends as [].
                      viewModel.appInfoList.clear()
                      if (!(
                        value.data
                        
                        .isNullOrEmpty()
                        
                        )) {
                        // Runs only for a non-empty list, so the list ends up holding exactly this
                        // result's items in their delivered order.
                        viewModel.appInfoList.addAll(
                          value.data
                          
                        )
                      }}

    }
}
