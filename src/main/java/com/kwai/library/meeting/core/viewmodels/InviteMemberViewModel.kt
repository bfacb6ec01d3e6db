/*
 * Manages an invite-participants editing session. It keeps a confirmed set of invited users and a
 * baseline of their ids, and during a modify transaction it mirrors those users into a
 * LimitDataHolder of item models. Search results, the invited count and change detection are all
 * derived from that holder. Callers seed the confirmed set with initWithInvitedUserResult, then
 * open a transaction with beginModifyTransaction, then add, remove or search, and finally call
 * endModifyTransaction. That last call either commits the invited items back to the result flow or
 * discards them. The modifying flag gates the calls: init is ignored while it is set, and the
 * mutators are ignored while it is not.
 */
package com.kwai.library.meeting.core.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kwai.library.meeting.basic.TAG
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.UserRepository
import com.kwai.logger.KwaiLog
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class InviteMemberViewModel @Inject constructor(private val userRepository: UserRepository) : ViewModel() {

    /**
     * True between a successful beginModifyTransaction and endModifyTransaction; a second begin
     * returns false while it is set.
     */
    private var modifying = false
    /**
     * Job that collects the result flow for the current callback; it is cancelled and joined
     * before a new init so only one collector stays active.
     */
    private var invitedUserResultJob: Job? = null;
    private var bufferOverflow: BufferOverflow = BufferOverflow.DROP_OLDEST

    private val invitedUserResult = mutableSetOf<UserInfo>()
    private val _invitedUserResultDataFlow: MutableStateFlow<List<UserInfo>> = MutableStateFlow(listOf())
    /**
     * User ids captured at init time, kept as the baseline that dataHasChangedFlow compares
     * against.
     */
    private val initData = mutableSetOf<String>()

    /**
     * The first lambda matches models by userId and the second compares whole models.
     */
    private val _addModelDataHolder = LimitDataHolder<InviteParticipantItemModel>(
        { left, right ->
            left.userId == right.userId
        },
        { left, right ->
            left == right
        }
    )


    val addedUserDataFlow = _addModelDataHolder.dataFlow()

    val invitedUserCountFlow =
        addedUserDataFlow.map { list -> list.filter { it.invited }.size }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * The comparison is between ordered lists, so the same ids in a different order count as a
     * change: a baseline of [a, b] against invited [b, a] gives true.
     */
    val dataHasChangedFlow =
        addedUserDataFlow.map { list ->
            list.filter { it.invited }.map { it.userId } != initData.toList()
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val _searchKeyDataFlow = MutableSharedFlow<String>()

    // The added list only re-triggers the mapping so the search results reflect the current added state
    val searchedUserDataFlow = _searchKeyDataFlow.conflate().map { key ->
        log("search key update $key")
        // An empty key skips the repository and yields no results; endModifyTransaction emits an
        // empty key to clear the list.
        if (key.isEmpty()) {
            emptyList()
        } else {
            val state = State.fromResource(userRepository.searchUserByKeys(key))
            // Any non-success state from the repository is shown as an empty result rather than an
            // error.
            if (state is State.Success) state.data else emptyList()
        }
    }.combine(addedUserDataFlow) { searchedList, _ ->
        searchedList.map {
            // Each searched user is looked up in the holder, with a fresh model as the fallback.
            _addModelDataHolder.getOrDefault(InviteParticipantItemModel(it))
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    private val _searchInputFocusStateFlow = MutableStateFlow(false)

    val searchResultShowCountFlow = _searchInputFocusStateFlow.combine(searchedUserDataFlow) { focus, list ->
        log("focus state $focus, data size: ${list.size}")
        // Results are counted only while the input has focus; otherwise the count is 0.
        if (focus) list.size else 0
    }.stateIn(viewModelScope, SharingStarted.Lazily, 0)

    fun initWithInvitedUserResult(
        list: List<UserInfo>,
        resultCallback: (List<UserInfo>) -> Unit
    ) {
        log("initWithInvitedUserResult: ${list.size}")
        // Ignored during a transaction so the confirmed list is not replaced mid-edit.
        if (modifying) return
        viewModelScope.launch {
            invitedUserResultJob?.cancelAndJoin()
            invitedUserResultJob = launch {
                invitedUserResult.clear()
                invitedUserResult.addAll(list)

                initData.clear()
                initData.addAll(list.map { it.userId })

                _invitedUserResultDataFlow.value = invitedUserResult.toList()
                // collect on a StateFlow never completes, so this job keeps running and the
                // callback fires again on every later commit.
                _invitedUserResultDataFlow.collect {
                    resultCallback.invoke(it)
                }
            }
        }
    }

    fun beginModifyTransaction(
        maxSize: Int,
        bufferOverflow: BufferOverflow = BufferOverflow.DROP_OLDEST
    ): Boolean {
        log("beginModifyTransaction $maxSize  $bufferOverflow")
        if (modifying) return false
        modifying = true

        this.bufferOverflow = bufferOverflow
        // The holder is reset before being refilled from the confirmed set.
        _addModelDataHolder.reset(
            Int.MAX_VALUE,
            bufferOverflow
        )
        viewModelScope.launch {
            _addModelDataHolder.addAll(
                invitedUserResult.map {
                    // Seeded models start as both invited and added.
                    InviteParticipantItemModel(it).apply {
                        invited = true
                        added = true
                    }
                }
            )
        }
        return true
    }

    fun endModifyTransaction(cancelModify: Boolean = true): Boolean {
        log("beginModifyTransaction $cancelModify")
        if (!modifying) return false
        modifying = false
        viewModelScope.launch {
            if (!cancelModify) {
                invitedUserResult.clear()
                // Only models still marked invited are committed; users who were added but then
                // uninvited are dropped.
                invitedUserResult.addAll(addedUserDataFlow.value.filter { it.invited }.map { it.user })
                _invitedUserResultDataFlow.value = invitedUserResult.toList()
            }
            viewModelScope.launch {
                _searchKeyDataFlow.emit("")
            }
        }
        return true
    }

    fun updateInputFocusState(focus: Boolean) {
        log("updateInputFocusState: ${focus}")
        if (!modifying) return
        _searchInputFocusStateFlow.value = focus
    }

    fun addOrUpdateAddedUser(
        userInfo: UserInfo,
        invited: Boolean
    ) {
        log("addOrUpdateParticipant: $userInfo, invited: $invited")
        if (!modifying) return
        viewModelScope.launch {
            _addModelDataHolder.addOrReplace(
                InviteParticipantItemModel(userInfo).also {
                    it.invited = invited
                    it.added = true
                }
            )
        }
    }

    fun removeAllInvited() {
        if (!modifying) return
        viewModelScope.launch {
            // Invited models are replaced rather than removed, so they stay in the list with
            // invited false and drop out of the invited count.
            _addModelDataHolder.dataFlow().value.filter { it.invited }.forEach { model ->
                _addModelDataHolder.addOrReplace(InviteParticipantItemModel(model.user).also { it.invited = false; it.added = true })
            }
        }
    }

    fun updateSearchKey(key: String) {
        log("updateSearchKey: $key")
        if (!modifying) return
        viewModelScope.launch {
            _searchKeyDataFlow.emit(key)
        }
    }

    private fun log(str: String) {
        KwaiLog.im("LOG_PARTICIPANTS_INVITE", TAG, str)
    }

    override fun onCleared() {
        // Uses the default cancelModify = true, so any uncommitted edits are discarded.
        endModifyTransaction()
    }
}
