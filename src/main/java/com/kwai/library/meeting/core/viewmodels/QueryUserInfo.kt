/*
 * Refreshes the user's own info and reports progress on the view model: a loading state is set
 * before the refresh flow starts, then each mapped State is set; a success also resets
 * countDownStartTime to 0 and posts the data.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class QueryUserInfo(private val model: AccountViewModel) {

    suspend fun query() {
        model.userRepository.refreshSelfUserInfo().onStart {
            model._userInfoResultLiveData.value = State.loading()
        }.map { State.fromResource(it) }.collect {
            if (it is State.Success) {
                model.countDownStartTime = 0
                model._userInfoLiveData.postValue(it.data)
            }
            model._userInfoResultLiveData.value = it
        }
    }
}
