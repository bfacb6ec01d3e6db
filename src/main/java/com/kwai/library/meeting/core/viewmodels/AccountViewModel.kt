/*
 * Drives sign-in by phone code or password, holds the login form as observable fields for data
 * binding, and exposes the signed-in user, their conference state and profile edits. The public
 * entry points check the form, save the phone and remember-me choice in shared prefs, then launch
 * work in viewModelScope. That work is handed to helper classes that receive this view model and
 * write results back into its internal LiveData and StateFlow fields. After a successful token
 * request, `TokenCollector` starts `queryUserInfo`; a token error is posted to
 * `_userInfoResultLiveData`. The profile, SSO and config calls return cold repository flows that
 * do nothing until the caller collects them.
 */
package com.kwai.library.meeting.core.viewmodels

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kwai.library.meeting.basic.SingleLiveEvent
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.account.LoginSsoResponse
import com.kwai.library.meeting.core.entity.account.MeetingClientConfigResponse
import com.kwai.library.meeting.core.entity.account.TokenResponse
import com.kwai.library.meeting.core.entity.conference.UserConferenceStateInfo
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.AccountRepository
import com.kwai.library.meeting.core.repository.ConferenceRepository
import com.kwai.library.meeting.core.repository.DefaultUserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import net.nashlegend.anypref.AnyPref
import net.nashlegend.anypref.SharedPrefs

/**
 * The account and user repositories are internal, not private, so helper classes in the same
 * module can call them through the view model they are given.
 */
class AccountViewModel @Inject constructor(
    internal val accountRepository: AccountRepository,
    internal val userRepository: DefaultUserRepository,
    private val conferenceRepository: ConferenceRepository
) : ViewModel() {

    var countDownStartTime = 0L

    private val _refreshLoginStateLiveData = SingleLiveEvent<Boolean>()
    val refreshLoginStateLiveData: LiveData<Boolean> = _refreshLoginStateLiveData

    /**
     * Takes the outcome of a login attempt: local validation errors from `loginByCode` and token
     * errors from `TokenCollector`. It is written with `postValue`, so posting from a background
     * thread is allowed.
     */
    internal val _userInfoResultLiveData = SingleLiveEvent<State<UserInfo>>()
    val userInfoResultLiveData: LiveData<State<UserInfo>> = _userInfoResultLiveData

    /**
     * Seeded once, at construction, with whatever self user info the repository holds at that
     * moment.
     */
    internal val _userInfoLiveData = SingleLiveEvent(userRepository.getSelfUserInfo())

    /**
     * Starts in the loading state, so a collector sees loading until `querySelfConferenceState`
     * produces a result. As a StateFlow it keeps only the latest value.
     */
    internal val _userConferenceStateLoadFlow: MutableStateFlow<State<UserConferenceStateInfo>> =
        MutableStateFlow(State.loading())
    val userConferenceStateLoadFlow = _userConferenceStateLoadFlow.asStateFlow()

    /**
     * Defaults to true. `getToken`, `requestLoginByPassword` and `getTokenTask` all read it with
     * `!!`, so setting it to null makes them throw.
     */
    val rememberMe = ObservableField<Boolean>(true)

    val countryCode = ObservableField("+86")

    val code = ObservableField<String>("")

    val phone = ObservableField<String>("")

    val account = ObservableField<String>("")

    val password = ObservableField<String>("")

    /**
     * Checks the phone before the code and stops at the first blank one. For example, phone ""
     * with code "1234" posts only the phone-input error. Only when both are filled is the phone
     * saved under LATEST_PHONE and the token request started.
     */
    fun loginByCode(context: Context) {
        if (phone.get().isNullOrBlank()) {
            _userInfoResultLiveData.postValue(State.error(context.getString(R.string.login_toast_input_phone)))
            return
        }

        if (code.get().isNullOrBlank()) {
            _userInfoResultLiveData.postValue(State.error(context.getString(R.string.login_toast_input_code)))
            return
        }
        val pref: SharedPrefs = AnyPref.getPrefs("SHARED_PREF")
        pref.putString("LATEST_PHONE", phone.get())
        getToken()
    }

    /**
     * A blank account or password returns without posting anything, unlike `loginByCode`.
     */
    fun loginByPassword() {
        if (account.get().isNullOrBlank()) {
            return
        }
        if (password.get().isNullOrBlank()) {
            return
        }
        val pref: SharedPrefs = AnyPref.getPrefs("SHARED_PREF")
        pref.putString("LATEST_PHONE", phone.get())
        requestLoginByPassword()
    }

    fun refreshLoginState() {
        _refreshLoginStateLiveData.postValue(true)
    }

    fun logout() {
        viewModelScope.launch {
            logoutTask(this@AccountViewModel)
        }
    }

    /**
     * The repository flow is returned as is, so nothing is sent until the caller collects it.
     */
    fun deleteAccount(): Flow<Resource<Any>> = accountRepository.deleteAccount()

    /**
     * REMEMBER_ME is written before the coroutine launches, so the choice is stored even if the
     * token request later fails.
     */
    private fun getToken() {
        val pref: SharedPrefs = AnyPref.getPrefs("SHARED_PREF")
        pref.putBoolean("REMEMBER_ME", rememberMe.get()!!)
        viewModelScope.launch {
            getTokenTask(this@AccountViewModel)
        }
    }

    private fun requestLoginByPassword() {
        val pref: SharedPrefs = AnyPref.getPrefs("SHARED_PREF")
        pref.putBoolean("REMEMBER_ME", rememberMe.get()!!)
        viewModelScope.launch {
            requestLoginByPasswordTask(this@AccountViewModel)
        }
    }

    /**
     * Internal so that `TokenCollector` can start it once a token request succeeds.
     */
    internal fun queryUserInfo() {
        viewModelScope.launch {
            queryUserInfoTask(this@AccountViewModel)
        }
    }

    fun querySelfConferenceState() {
        viewModelScope.launch {
            querySelfConferenceStateTask(this@AccountViewModel)
        }
    }

    /**
     * Each call collects the leave flow with a new `LeaveSelfConferenceCollector`, and collection
     * stops if the ViewModel is cleared.
     */
    fun leaveSelfConference(conferenceId: String) {
        viewModelScope.launch {
            conferenceRepository.leave(conferenceId).collect(leaveSelfConferenceCollector())
        }
    }

    fun refreshUserInfo() {
        viewModelScope.launch {
            refreshUserInfoTask(this@AccountViewModel)
        }
    }

    fun isLogin(): Boolean = userRepository.isLogin()

    fun getSelfUserInfo(): UserInfo = userRepository.getSelfUserInfo()

    /** Property form of [getSelfUserInfo] for Kotlin callers. */
    val selfUserInfo: UserInfo
        @JvmName("selfUserInfoProperty") get() = getSelfUserInfo()

    suspend fun getMeetingClientConfigFromNetWork(): Flow<Resource<MeetingClientConfigResponse>> =
        accountRepository.getMeetingClientConfigFromNetwork()

    /**
     * Returns a cold flow. Only when it is collected does it fetch the client config, wrap it in
     * `DebugInfoWhiteListMappedFlow`, and let `DebugInfoWhiteListCollector` emit Boolean values
     * into this outer flow.
     */
    suspend fun isInDebugInfoWhiteList() = flow<Boolean> {
        val meetingConfigCollector = DebugInfoWhiteListCollector(this)
        val state = DebugInfoWhiteListMappedFlow(getMeetingClientConfigFromNetWork())
        state.collect(meetingConfigCollector)
    }

    fun getMeetingClientConfig() = accountRepository.getMeetingClientConfig()

    val meetingClientConfig: MeetingClientConfigResponse?
        @JvmName("meetingClientConfigProperty") get() = getMeetingClientConfig()

    fun updateUsername(username: String): Flow<Resource<Any>> {
        return accountRepository.updateUsername(username)
    }

    fun updateDepartment(department: String): Flow<Resource<Any>> {
        return accountRepository.updateDepartment(department)
    }

    fun updateEnterprise(enterprise: String): Flow<Resource<Any>> {
        return accountRepository.updateEnterprise(enterprise)
    }

    fun updateTitle(title: String): Flow<Resource<Any>> {
        return accountRepository.updateTitle(title)
    }

    fun updateAvatar(byteArray: ByteArray): Flow<Resource<UserInfo>> {
        return accountRepository.updateAvatar(byteArray)
    }

    val updateSelfProfileLiveData: MutableLiveData<UserInfo>
        @JvmName("updateSelfProfileLiveDataProperty") get() = getUpdateSelfProfileLiveData()

    fun getUpdateSelfProfileLiveData(): MutableLiveData<UserInfo> {
        return userRepository.getUpdateSelfProfileLiveData()
    }

    fun getSsoLoginConfig(
        subDomain: String,
        corpId: String,
        cid: String,
        did: String
    ): Flow<State<LoginSsoResponse>> {
        // The repository flow is only wrapped here. The request runs when the returned
        // `SsoLoginFlow` is collected.
        val result = accountRepository.getSsoLoginConfig(subDomain, corpId, cid, did)
        return SsoLoginFlow(result)
    }

    fun getUserInfoByToken(
        cid: String,
        tk: String,
        ts: String,
        did: String
    ): Flow<State<UserInfo>> {
        return userRepository.getUserInfoByToken(cid, tk, ts, did)
    }

    private suspend fun logoutTask(viewModel: AccountViewModel) {
        AccountViewModelLogoutLambda(viewModel)()
    }

    private suspend fun getTokenTask(viewModel: AccountViewModel) {
        // The `!!` reads rely on the defaults and on `loginByCode` having already rejected a blank
        // phone or code. A null field would throw inside the coroutine.
        GetTokenMappedFlow(
            viewModel.accountRepository.getToken(
                viewModel.countryCode.get()!!,
                viewModel.phone.get()!!,
                viewModel.code.get()!!,
                viewModel.rememberMe.get()!!
            )
        ).collect(TokenCollector(viewModel))
    }

    private suspend fun requestLoginByPasswordTask(viewModel: AccountViewModel) {
        // The lambda is invoked with the view model's own scope as its argument.
        RequestLoginByPasswordLambda(viewModel)(viewModel.viewModelScope)
    }

    private suspend fun queryUserInfoTask(viewModel: AccountViewModel) {
        QueryUserInfo(viewModel).query()
    }

    private suspend fun querySelfConferenceStateTask(viewModel: AccountViewModel) {
        QuerySelfConferenceState(viewModel).collectState()
    }

    private suspend fun refreshUserInfoTask(viewModel: AccountViewModel) {
        RefreshUserInfoMapFlow(viewModel.userRepository.refreshSelfUserInfo())
            .collect(RefreshUserInfoCollector(viewModel))
    }

    private fun leaveSelfConferenceCollector() = LeaveSelfConferenceCollector()

    // Maps each Resource of the SSO config request to a State
    private class SsoLoginFlow(private val flow: Flow<Resource<LoginSsoResponse>>) :
        Flow<State<LoginSsoResponse>> {
        // A new `SsoLoginCollector` is built for each collection, so every collector re-runs the
        // upstream request.
        override suspend fun collect(collector: FlowCollector<State<LoginSsoResponse>>) {
            val ssoCollector = SsoLoginCollector(collector)
            flow.collect(ssoCollector)
        }
    }

    private class SsoLoginCollector(private val collector: FlowCollector<State<LoginSsoResponse>>) :
        FlowCollector<Resource<LoginSsoResponse>> {
        /**
         * Each Resource becomes exactly one State through `State.fromResource`, in the same order.
         */
        override suspend fun emit(value: Resource<LoginSsoResponse>) {
            collector.emit(State.fromResource(value))
        }
    }

    // On a successful token request loads the user info, otherwise reports the error
    internal class TokenCollector(private val viewModel: AccountViewModel) : FlowCollector<State<TokenResponse>> {
        /**
         * On success, `queryUserInfo` launches a separate coroutine, so `emit` returns without
         * waiting for the user info. On error, the message is re-posted as a new error State. Any
         * other state, such as loading, is ignored.
         */
        override suspend fun emit(value: State<TokenResponse>) {
            if (value is State.Success<TokenResponse>) {
                viewModel.queryUserInfo()
            } else if (value is State.Error) {
                viewModel._userInfoResultLiveData.postValue(State.error(value.message))
            }
        }
    }

    companion object {
        const val SERVER_ERR_CODE = 10501008

        const val SERVER_UNKNOWN_ERR_CODE = 10309999
    }
}
