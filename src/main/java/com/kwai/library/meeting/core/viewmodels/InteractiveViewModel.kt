/*
 * Holds the immersive-mode flag and relays touch events and activity results to observers. The
 * flag lives in a LiveData and is copied to the repository on each set. Entering is refused while
 * tokenSet holds any token. cancelImmerseDelayTask adds tokens, and resendEnterImmerseModeMsg
 * removes them and then schedules an automatic entry 3000 ms later on the main-thread handler.
 */
package com.kwai.library.meeting.core.viewmodels

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.collection.ArraySet
import androidx.core.os.HandlerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.kwai.library.meeting.basic.SingleLiveEvent
import com.kwai.library.meeting.core.repository.MeetingStateRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class InteractiveViewModel @Inject constructor(
    private val meetingStateRepository: MeetingStateRepository,
) : ViewModel() {

    private val _immerseModeLiveData = MutableLiveData<Boolean>()
    /**
     * distinctUntilChanged stops observers being called again when the same value is set twice in
     * a row.
     */
    val immerseModeLiveData: LiveData<Boolean> =
        _immerseModeLiveData.distinctUntilChanged()

    private val _dispatchTouchEventFlow =
        MutableSharedFlow<MotionEvent>()
    val dispatchTouchEventFlow: Flow<MotionEvent> = _dispatchTouchEventFlow

    private val _onActivityResultLiveData = SingleLiveEvent<Triple<Int, Int, Intent?>>()
    val onActivityResultLiveData: LiveData<Triple<Int, Int, Intent?>> = _onActivityResultLiveData

    private val immerseModeHandler = Handler(Looper.getMainLooper())
    private val tokenSet = ArraySet<String>()

    fun setImmerseMode(enter: Boolean) {
        // Only entering is refused while a token is held; leaving always goes through. For
        // example, after cancelImmerseDelayTask("menu"), a toggle to true does nothing until
        // "menu" is removed.
        if (enter && tokenSet.size > 0) {
            return
        }
        meetingStateRepository.isImmerseMode = enter
        _immerseModeLiveData.value = enter
    }

    fun isImmerseMode() = (_immerseModeLiveData.value ?: false)

    val isImmerseMode: Boolean
        @JvmName("isImmerseModeProperty") get() = isImmerseMode()

    fun toggleImmerseMode() {
        val enter = !(_immerseModeLiveData.value ?: false)
        setImmerseMode(enter)
    }

    fun cancelImmerseDelayTask(token: String = "") {
        if(token.isNotEmpty()) {
            tokenSet.add(token)
        }
        // An empty token only drops the pending entry and does not block later ones.
        immerseModeHandler.removeCallbacksAndMessages(ENTER_IMMERSE_MODE_TOKEN)
    }

    fun resendEnterImmerseModeMsg(token: String = "") {
        tokenSet.remove(token)
        if(tokenSet.size > 0) {
            return
        }
        // Removing first leaves at most one pending entry, so each call restarts the 3000 ms
        // countdown.
        immerseModeHandler.removeCallbacksAndMessages(ENTER_IMMERSE_MODE_TOKEN)
        HandlerCompat.postDelayed(
            immerseModeHandler,
            { setImmerseMode(true) },
            ENTER_IMMERSE_MODE_TOKEN,
            3000L
        )
    }

    fun onMotionEvent(event: MotionEvent) {
        // emit suspends until subscribers take the event, so it runs in a coroutine rather than
        // blocking the caller.
        viewModelScope.launch {
            _dispatchTouchEventFlow.emit(event)
        }
    }

    fun setOnActivityResultLiveData(data: Triple<Int, Int, Intent?>) {
        _onActivityResultLiveData.value = data
    }

    override fun onCleared() {
        super.onCleared()
        immerseModeHandler.removeCallbacksAndMessages(null)
    }
}
