/*
 * Runs the phone-number and SMS-code login form. It binds the phone and code inputs to the
 * activity-shared AccountViewModel, checks mainland numbers, and lets the user pick a country code
 * from a popup. Tapping send sets isCountDown, disables the button and asks LoginPhoneViewModel
 * for a code. The result arrives through codeResultLiveData: success starts a coroutine countdown,
 * and an error re-enables the button. The countdown start time lives in AccountViewModel, so
 * onResume can pick up a countdown that is still inside its 59 seconds after this fragment's own
 * fields are reset.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.library.meeting.basic.Utils
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.countDownCoroutines
import com.kwai.library.meeting.basic.dp
import com.kwai.library.meeting.basic.dp2Px
import com.kwai.library.meeting.basic.mainHandler
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentLoginPhoneBinding
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.utils.MeetingLog
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.library.meeting.core.viewmodels.LoginPhoneViewModel
import com.kwai.library.widget.popup.toast.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job

@AndroidEntryPoint
class LoginPhoneFragment : Hilt_LoginPhoneFragment() {

    private val binding: FragmentLoginPhoneBinding by FragmentViewBinding(FragmentLoginPhoneBinding::class.java, this)
    /**
     * Scoped to the activity, so phone, countryCode and countDownStartTime outlive this fragment
     * and its view.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so a new fragment instance gets a fresh codeResultLiveData.
     */
    private val loginPhoneViewModel: LoginPhoneViewModel by viewModels()

    /**
     * Assigned in initAreaPopup during initView; the area label's click listener depends on that
     * having run.
     */
    private lateinit var areaListPopup: ListPopupWindow

    /**
     * Each pair holds the code stored in countryCode and the label shown in the popup. It is
     * filled only when empty, so building the popup again does not duplicate entries.
     */
    private val areaList = ArrayList<Pair<String, String>>()

    /**
     * True from a send tap until an error result or the end of the countdown. It blocks repeat
     * sends and stops checkChinaPhone from re-enabling the button mid-countdown.
     */
    private var isCountDown = false

    /**
     * The running countdown coroutine. It is cancelled before a new one starts, so two countdowns
     * never write the button text at once.
     */
    private var job: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObservers()
    }

    private fun initView() {
        binding.accountViewModel = accountViewModel
        binding.lifecycleOwner = viewLifecycleOwner

        initAreaPopup()

        // Matches the clear icon to any text already present, because the watcher below only
        // reacts to later edits.
        binding.phoneClearImageView.isVisible = binding.phoneNumberEditText.text.isNotEmpty()
        binding.phoneClearImageView.clickWithTrigger {
            binding.phoneNumberEditText.setText("")
        }
        mainHandler.postDelayed({
            binding.phoneNumberEditText.isFocusable = true
            binding.phoneNumberEditText.isFocusableInTouchMode = true
            binding.phoneNumberEditText.requestFocus()
            Utils.showKeyboard(binding.phoneNumberEditText)
        }, 200)

        binding.phoneNumberEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                Utils.hideKeyboard(v)
                // The toast check runs 200 ms after focus loss and only if the fragment is still
                // resumed and its parent visible. A focus loss caused by leaving the screen
                // therefore shows no message.
                mainHandler.postDelayed({
                    if (isResumed && parentFragment?.isVisible == true) {
                        checkChinaPhone(true)
                    }
                }, 200)
            }
        }
        binding.phoneNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.phoneClearImageView.isVisible = (s?.length ?: 0) > 0
                // Non-null here because initView assigned it above. The check that follows passes
                // false, so typing updates the send button without toasts.
                binding.accountViewModel!!.refreshLoginState()
                checkChinaPhone(false)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.codeClearImageView.isVisible = binding.verificationCodeEditText.text.isNotEmpty()
        binding.codeClearImageView.clickWithTrigger {
            binding.verificationCodeEditText.setText("")
        }
        binding.sendCodeTextView.clickWithTrigger {
            // Ignore taps while a request or countdown is in progress
            if (isCountDown) {
                return@clickWithTrigger
            }
            // Set before the request goes out, so a second tap while the network call is pending
            // is ignored.
            isCountDown = true
            binding.sendCodeTextView.isEnabled = false
            loginPhoneViewModel.sendVerificationCode(
                requireContext(),
                binding.accountViewModel?.phone?.get(),
                binding.accountViewModel?.countryCode?.get()
            )
            // 60 000 ms after each tap, the runnable logs the current phone number under
            // NO_CODE_ENTERED if the fragment is still added.
            mainHandler.postDelayed(notEnterVerificationCodeRunnable, 60_000)
            Kanas.get().addTaskEvent(
                Task.builder()
                    .action("GET_MESSAGE_BUTTON")
                    .type(1)
                    .build(),
                PageTag.builder()
                    .pageName("LOGIN")
                    .build(requireActivity())
            )
        }

        binding.verificationCodeEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                Utils.hideKeyboard(v)
            }
        }
        binding.verificationCodeEditText.setOnEditorActionListener { v, _, _ ->
            Utils.hideKeyboard(v)
            // Goes through LoginFragment's login button, which asks for the policy and checks the
            // number first.
            parentFragment?.view?.findViewById<View>(R.id.login_button)?.performClick()
            // Returning true consumes the editor action, so the keyboard's default action does not
            // also run.
            return@setOnEditorActionListener true
        }
        binding.verificationCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.codeClearImageView.isVisible = (s?.length ?: 0) > 0
                binding.accountViewModel!!.refreshLoginState()
            }
        })

        binding.areaNumberTextView.setOnClickListener {
            areaListPopup.show()
        }

        // This may call setText, which runs the phone watcher and its checkChinaPhone. The next
        // line then disables send again until the user edits.
        updatePhoneEditText()
        binding.sendCodeTextView.isEnabled = false
    }

    /**
     * For +86, input is capped at 11 characters and a longer stored phone is cut to its first 11
     * (a 13-digit number typed under +1 keeps digits 1–11). Every other code is capped at 15
     * characters.
     */
    private fun updatePhoneEditText() {
        if (accountViewModel.countryCode.get().equals("+86")) {
            binding.phoneNumberEditText.filters = arrayOf(
                InputFilter.LengthFilter(11)
            )
            if (accountViewModel.phone.get()?.length!! > 11) {
                binding.phoneNumberEditText.setText(accountViewModel.phone.get()?.substring(0, 11))
            }
        } else {
            binding.phoneNumberEditText.filters = arrayOf(
                InputFilter.LengthFilter(15)
            )
        }
    }

    /**
     * Returns true only for a non-empty phone that, under +86, has exactly 11 characters and
     * starts with 13 through 19. For example, 13800001111 passes, 12800001111 fails on its prefix
     * and 1380000111 fails on length. Any non-empty number passes for other codes. On success it
     * enables send only when no countdown is running.
     */
    private fun checkChinaPhone(isShowToast: Boolean): Boolean {
        if (!accountViewModel.phone.get().isNullOrEmpty()) {
            if (accountViewModel.countryCode.get().equals("+86")) {
                val phoneNumber = accountViewModel.phone.get()
                if (phoneNumber?.length != 11 || !listOf("13", "14", "15", "16", "17", "18", "19").any {
                        phoneNumber.startsWith(it)
                    }) {
                    if (isShowToast) {
                        ToastUtil.info("请输入正确的手机号")
                    }
                    binding.sendCodeTextView.isEnabled = false
                    return false
                }
            }
            if (!isCountDown) {
                binding.sendCodeTextView.isEnabled = true
            }
            return true
        } else {
            if (isShowToast) {
                ToastUtil.info(R.string.login_toast_input_phone)
            }
            binding.sendCodeTextView.isEnabled = false
            return false
        }
    }

    private fun initAreaPopup() {
        if (areaList.isEmpty()) {
            areaList.add(Pair("+86", "+86 中国大陆"))
            areaList.add(Pair("+852", "+852 中国香港"))
            areaList.add(Pair("+853", "+853 中国澳门"))
            areaList.add(Pair("+1", "+1 美国"))
        }
        areaListPopup = ListPopupWindow(requireContext()).also {
            it.setAdapter(
                ArrayAdapter(
                    requireContext(), R.layout.login_area_spinner_simple_item, areaList.map { arg -> arg.second })
            )
            it.isModal = true
            it.anchorView = binding.areaNumberTextView
            // 140 dp converted to pixels.
            it.width = 140.dp2Px
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.setBackgroundDrawable(
                ResourcesCompat.getDrawable(
                    requireContext().resources,
                    R.drawable.background_corner_black,
                    requireContext().theme
                )
            )
            it.setOnItemClickListener { _, _, position, _ ->
                accountViewModel.countryCode.set(areaList[position].first)
                it.dismiss()
                updatePhoneEditText()
                // After 50 ms, the phone input's left padding becomes the area label's measured
                // width plus 30 dp, so typed digits start after the newly chosen code. The delay
                // gives the label time to be measured again after countryCode changes.
                mainHandler.postDelayed({
                    with(binding.areaNumberTextView) {
                        binding.phoneNumberEditText.setPadding(measuredWidth + 30.dp, 0, 0, 0)
                    }
                }, 50)
            }
        }
    }

    private fun initObservers() {
        loginPhoneViewModel.codeResultLiveData.observe(viewLifecycleOwner, object : Observer<State<Any>> {
            override fun onChanged(t: State<Any>) {
                // Success leaves the button disabled and hands control to the countdown. An error
                // resets the label, clears isCountDown and cancels any countdown still running.
                if (t is State.Success) {
                    startCountDown()
                } else if (t is State.Error) {
                    ToastUtil.info(t.message)
                    binding.sendCodeTextView.setText(R.string.login_send_verification_code)
                    binding.sendCodeTextView.isEnabled = true
                    isCountDown = false
                    job?.cancel()
                }
            }
        })
    }

    /**
     * Guarded because it is also called from onResume and from the LiveData observer.
     */
    private fun startCountDown() {
        if (!isAdded || isDetached) {
            return
        }
        binding.sendCodeTextView.isEnabled = false
        job?.cancel()
        job = null
        // Continues a countdown started within the last 59 000 ms, otherwise stamps a new start
        // time. For example, a start 20 500 ms ago gives 59 − 20 = 39 seconds; a start 70 s ago
        // restarts at 59.
        val lastingTime =
            if (accountViewModel.countDownStartTime != 0L && System.currentTimeMillis() - accountViewModel.countDownStartTime <= 59_000) {
                59 - ((System.currentTimeMillis() - accountViewModel.countDownStartTime) / 1000).toInt()
            } else {
                accountViewModel.countDownStartTime = System.currentTimeMillis()
                59
            }
        isCountDown = true
        // Runs in the fragment's lifecycleScope. Each tick writes the value it receives into the
        // countdown text, and the finish callback re-enables send with the retry label.
        job = countDownCoroutines(
            lastingTime,
            {
                if (isAdded && !isDetached) {
                    binding.sendCodeTextView.text =
                        context?.getString(R.string.login_verification_code_count_down, it)
                }
            },
            {
                if (isAdded && !isDetached) {
                    binding.sendCodeTextView.setText(R.string.login_send_verification_code_retry)
                    binding.sendCodeTextView.isEnabled = true
                    isCountDown = false
                }
            },
            lifecycleScope
        )
    }

    override fun onResume() {
        super.onResume()
        // Uses the same 59 000 ms window as startCountDown, which cancels any existing job before
        // starting from the remaining time.
        if (accountViewModel.countDownStartTime != 0L && System.currentTimeMillis() - accountViewModel.countDownStartTime <= 59_000) {
            startCountDown()
        }
    }

    /**
     * Only checks isAdded before logging, and logs an empty string when the phone is null.
     */
    private var notEnterVerificationCodeRunnable = Runnable {
        if (!isAdded) return@Runnable
        MeetingLog.logAddTaskEvent(
            requireActivity(),
            "LOGIN", "NO_CODE_ENTERED", "phone_number", accountViewModel.phone.get() ?: ""
        )
    }

    override fun getPageName(): String = ""

    override fun onBackPressed() = false
}
