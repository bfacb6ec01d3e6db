/*
 * Coroutine body that asks the conference repository to update the topic, then collects the
 * returned flow through a mapping wrapper.
 */
package com.kwai.library.meeting.core.viewmodels

import kotlinx.coroutines.CoroutineScope

/**
 * Requests the topic update and collects the resulting states.
 */
internal class `ConferenceViewModel$updateTopic$1` constructor(
    val `this$0`: ConferenceViewModel,
    val `$topic`: String
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = `this$0`.conferenceRepository.updateTopic(`$topic`)
        // Collecting suspends this body until the repository's flow completes.
        `ConferenceViewModel$updateTopic$1$invokeSuspend$$inlined$map$1`(flow)
            .collect(`ConferenceViewModel$updateTopic$1$invokeSuspend$$inlined$collect$1`(this))
    }
}
