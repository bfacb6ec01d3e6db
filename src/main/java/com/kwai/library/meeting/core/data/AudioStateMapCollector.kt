/*
 * Adapts a collector of States so it can receive Resources. Each emitted Resource is converted
 * with State.fromResource and passed straight on, letting AudioStateMapFlow present its Resource
 * source as States.
 */
package com.kwai.library.meeting.core.data

import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import java.util.SortedSet
import kotlinx.coroutines.flow.FlowCollector

class AudioStateMapCollector(
    private val collector: FlowCollector<State<SortedSet<UserInfo>>>,
    private val outer: AudioStateMapFlow
) : FlowCollector<Resource<SortedSet<UserInfo>>> {

    override suspend fun emit(value: Resource<SortedSet<UserInfo>>) {
        collector.emit(State.fromResource(value))
    }
}
