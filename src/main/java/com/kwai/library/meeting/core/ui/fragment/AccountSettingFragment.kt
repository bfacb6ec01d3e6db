/*
 * One edit screen serves four profile fields. The AccountUpdateType passed in the arguments Bundle
 * picks the title, hint, prefilled value and length limit in initView. At save time the same type
 * picks which AccountViewModel update call runs. The fragment should be created through
 * newInstance, because onViewCreated casts the argument without a null check. On save, each
 * emitted Resource is mapped to State. Success copies the trimmed text into the cached
 * selfUserInfo and pops the screen, and Error shows a toast. The keyboard is hidden both on save
 * and in onStop.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.basic.Utils
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.core.databinding.FragmentAccountSettingBinding
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.library.widget.popup.toast.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

/**
 * Holds the same text as the argument key written out in onViewCreated and newInstance.
 */
const val ACCOUNT_UPDATE_TYPE = "AccountUpdateType"

/**
 * The class extends the Hilt-generated base directly, and that base performs the injection for
 * this entry point.
 */
@AndroidEntryPoint
class AccountSettingFragment : Hilt_AccountSettingFragment() {

    private val binding by FragmentViewBinding(FragmentAccountSettingBinding::class.java, this)

    private val accountViewModel: AccountViewModel by activityViewModels()

    /**
     * This is only a default. onViewCreated overwrites it from the arguments before initView reads
     * it.
     */
    private var accountUpdateType = AccountUpdateType.UpdateUsername


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /** 从bundle中获取点击按钮的类型，根据该类型展示并修改相应的数据 **/
        accountUpdateType = arguments?.get("AccountUpdateType") as AccountUpdateType

        // initView must run after accountUpdateType has been read, because both the field setup
        // and the save handler branch on it.
        initView()
    }


    private fun initView() {
        binding.apply {
            backImageView.clickWithTrigger {
                parentFragmentManager.popBackStack()
            }
            // Each branch prefills from the cached selfUserInfo. The filter is set after setText,
            // so the limit applies to later typing and a longer prefilled value is not cut.
            when (accountUpdateType) {
                AccountUpdateType.UpdateUsername -> {
                    personAccountTitleTextView.setText("修改姓名")
                    accountSettingEditText.hint = "修改姓名"
                    accountSettingEditText.setText(accountViewModel.selfUserInfo.displayName)
                    // LengthFilter counts characters. For example, an 18-character name accepts no
                    // further input until something is deleted.
                    accountSettingEditText.filters =
                        arrayOf(InputFilter.LengthFilter(18))
                }
                AccountUpdateType.UpdateEnterprise -> {
                    personAccountTitleTextView.setText("修改公司")
                    accountSettingEditText.hint = "修改公司"
                    accountSettingEditText.setText(accountViewModel.selfUserInfo.enterprise)
                    accountSettingEditText.filters =
                        arrayOf(InputFilter.LengthFilter(150))
                }
                AccountUpdateType.UpdateDepartment -> {
                    personAccountTitleTextView.setText("修改部门")
                    accountSettingEditText.hint = "修改部门"
                    accountSettingEditText.setText(accountViewModel.selfUserInfo.department)
                    accountSettingEditText.filters =
                        arrayOf(InputFilter.LengthFilter(50))
                }
                AccountUpdateType.UpdateTitle -> {
                    personAccountTitleTextView.setText("修改职位")
                    accountSettingEditText.hint = "修改职位"
                    accountSettingEditText.setText(accountViewModel.selfUserInfo.title)
                    accountSettingEditText.filters =
                        arrayOf(InputFilter.LengthFilter(50))
                }
            }
            // 将光标放到编辑框最后、请求编辑框焦点
            accountSettingEditText.setSelection(accountSettingEditText.text?.length ?: 0)
            accountSettingEditText.requestFocus()

            // Clearing only empties the field. Nothing is saved until the save button is pressed.
            clearImageView.clickWithTrigger {
                accountSettingEditText.setText("")
            }


            // The keyboard is hidden and the text is read before the coroutine starts, so the
            // request uses the field's value at the moment of the click. For example, "  Li  " is
            // sent as "Li".
            accountSaveTextView.clickWithTrigger {
                Utils.hideKeyboard(accountSettingEditText)
                val content = accountSettingEditText.text.toString().trim()
                // launchWhenStarted holds collection while the fragment is stopped, so the
                // popBackStack and toast calls run only while it is started.
                lifecycleScope.launchWhenStarted {
                    when (accountUpdateType) {
                        AccountUpdateType.UpdateUsername -> {
                            // Only the name is checked for emptiness. The enterprise, department
                            // and title branches send an empty string if the field is blank.
                            if (content.isEmpty()) {
                                ToastUtil.info("姓名不能为空")
                                // This returns from the launched block only, so no request is made
                                // and the screen stays open.
                                return@launchWhenStarted
                            }

                            // run lets updateUsername and selfUserInfo resolve against the view
                            // model without repeating its name.
                            accountViewModel.run {
                                updateUsername(content)
                                    .map { State.fromResource(it) }.collect {
                                        // State.fromResource maps each emission. Any state other
                                        // than Success and Error is ignored, and the cache is
                                        // written only after the server accepts the change.
                                        if (it is State.Success) {
                                            // 修改成功
                                            selfUserInfo.updateUsername(content)

                                            // 修改成功后退出当前界面
                                            parentFragmentManager.popBackStack()
                                        } else if (it is State.Error) {
                                            // 修改失败展示 message
                                            ToastUtil.info(it.message)
                                        }
                                    }
                            }
                        }


                        // The enterprise branch follows the same pattern as the name branch, but
                        // it has no empty check and uses the enterprise update and cache setter.
                        AccountUpdateType.UpdateEnterprise -> {
                            accountViewModel.run {
                                updateEnterprise(content)
                                    .map { State.fromResource(it) }.collect {
                                        if (it is State.Success) {
                                            // 修改成功
                                            selfUserInfo.updateEnterprise(content)

                                            // 修改成功后退出当前界面
                                            parentFragmentManager.popBackStack()
                                        } else if (it is State.Error) {
                                            // 修改失败展示 message
                                            ToastUtil.info(it.message)
                                        }
                                    }
                            }
                        }
                        // The department branch works the same way, using the department update
                        // and the matching cache setter.
                        AccountUpdateType.UpdateDepartment -> {
                            accountViewModel.run {
                                updateDepartment(content)
                                    .map { State.fromResource(it) }.collect {
                                        if (it is State.Success) {
                                            // 修改成功
                                            selfUserInfo.updateDepartment(content)

                                            // 修改成功后退出当前界面
                                            parentFragmentManager.popBackStack()
                                        } else if (it is State.Error) {
                                            // 修改失败展示 message
                                            ToastUtil.info(it.message)
                                        }
                                    }
                            }
                        }
                        // The title branch works the same way, using the title update and the
                        // matching cache setter.
                        AccountUpdateType.UpdateTitle -> {
                            accountViewModel.run {
                                updateTitle(content)
                                    .map { State.fromResource(it) }.collect {
                                        if (it is State.Success) {
                                            // 修改成功
                                            selfUserInfo.updateTitle(content)

                                            // 修改成功后退出当前界面
                                            parentFragmentManager.popBackStack()
                                        } else if (it is State.Error) {
                                            // 修改失败展示 message
                                            ToastUtil.info(it.message)
                                        }
                                    }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getPageName(): String {
        return ""
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Hiding the keyboard when the fragment stops means leaving by back or by the home button does
     * not leave it open over the next screen.
     */
    override fun onStop() {
        super.onStop()
        Utils.hideKeyboard(binding.accountSettingEditText)
    }

    companion object {

        /**
         * The enum is stored as Serializable under the literal key that onViewCreated reads back
         * and casts.
         */
        @JvmStatic
        fun newInstance(type: AccountUpdateType): AccountSettingFragment {
            return AccountSettingFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("AccountUpdateType", type)
                }
            }
        }
    }

}
