package com.kwai.library.meeting.core.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kwai.library.meeting.basic.SingleLiveEvent
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.AccountRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Sends the SMS verification code of the phone login page.
 */
class LoginPhoneViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {

    private val _codeResultLiveData = SingleLiveEvent<State<Any>>()
    val codeResultLiveData: LiveData<State<Any>> = _codeResultLiveData

    /**
     * A blank phone is reported as an error state with the same toast text as the code login, and
     * nothing is requested.
     */
    fun sendVerificationCode(context: Context, phone: String?, countryCode: String?) {
        if (phone.isNullOrBlank()) {
            _codeResultLiveData.postValue(State.error(context.getString(R.string.login_toast_input_phone)))
            return
        }
        viewModelScope.launch {
            accountRepository.sendVerificationCode(countryCode ?: "+86", phone).collect {
                _codeResultLiveData.postValue(State.fromResource(it))
            }
        }
    }
}
