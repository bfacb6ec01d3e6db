/*
 * Binds the schedule edit screen to its state by launching three coroutines on the given scope:
 * one runs observeDataPart1, and two collect the invited-member and host flows, each pushing a
 * photo URL list into its adapter, count label and container visibility.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.View
import com.kwai.library.meeting.core.R
import com.velbeno.gifshow.util.CommonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal fun ConferenceScheduleEditFragment.observerData(coroutineScope: CoroutineScope) {
    coroutineScope.launch {
        observeDataPart1(coroutineScope)
    }
    coroutineScope.launch {
        // Only photo URLs reach the adapter, so the count label shows one entry per invited user.
        invitedUserDataFlow.map { it.map {
            it.photoUrl
        } }.collect {
            binding.tvInviteCount.text = CommonUtil.string(R.string.invite_person, it.size)
            binding.tvInviteCount.isEnabled = true
            invitedMemAdapter.submitList(it)
            binding.llMemberContainer.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
    coroutineScope.launch {
        invitedHostDataFlow.map { it.map {
            it.photoUrl
        } }.collect {
            binding.hostInviteCountTextView.text = "已指定${it.size}人"
            binding.hostInviteCountTextView.isEnabled = true
            invitedHostAdapter.submitList(it)
            binding.hostListLayout.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
}
