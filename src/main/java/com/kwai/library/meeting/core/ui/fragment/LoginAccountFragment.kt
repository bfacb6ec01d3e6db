/*
 * Account and password login form. After the view is created, the data binding gets the shared
 * AccountViewModel and the view's lifecycle owner, each field gets a clear button that follows its
 * text, and the password field's keyboard action hides the keyboard and clicks the parent's login
 * button.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.basic.Utils
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentLoginAccountBinding
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Account and password login, the second tab of [LoginFragment]. The fields are bound two-way to
 * the activity-scoped AccountViewModel; LoginFragment's login button submits them.
 */
@AndroidEntryPoint
class LoginAccountFragment : Hilt_LoginAccountFragment() {

    /**
     * onCreateView returns this binding's root instead of inflating a layout itself.
     */
    private val binding: FragmentLoginAccountBinding by FragmentViewBinding(FragmentLoginAccountBinding::class.java, this)
    private val accountViewModel: AccountViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.accountViewModel = accountViewModel
        // Binding expressions update only while this owner is active, so they stop with the view
        // rather than the fragment.
        binding.lifecycleOwner = viewLifecycleOwner

        bindClearButton(binding.accountNumberEditText, binding.accountClearImageView)
        bindClearButton(binding.passwordEditText, binding.passwordClearImageView)

        // The action id and key event are ignored, so any editor action on the password field
        // submits.
        binding.passwordEditText.setOnEditorActionListener { v, _, _ ->
            Utils.hideKeyboard(v)
            // Goes through LoginFragment's login button, which asks for the policy first.
            parentFragment?.view?.findViewById<View>(R.id.login_button)?.performClick()
            // Returning true consumes the action, so the keyboard's own handling of it does not
            // also run.
            return@setOnEditorActionListener true
        }
    }

    /**
     * The clear button shows while the field has text; every change asks LoginFragment to
     * re-evaluate its login button.
     */
    private fun bindClearButton(editText: EditText, clearImageView: ImageView) {
        // Set once from the current text, since the watcher reacts only to later changes.
        clearImageView.isVisible = editText.text.isNotEmpty()
        clearImageView.clickWithTrigger {
            // Clearing goes through the text watcher, which hides the button and refreshes the
            // login state.
            editText.setText("")
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as empty, so the button hides.
                clearImageView.isVisible = (s?.length ?: 0) > 0
                // The binding's view model is set at the start of onViewCreated, before any
                // watcher is added, so the non-null assertion holds.
                binding.accountViewModel!!.refreshLoginState()
            }
        })
    }

    override fun getPageName(): String = ""

    override fun onBackPressed() = false
}
