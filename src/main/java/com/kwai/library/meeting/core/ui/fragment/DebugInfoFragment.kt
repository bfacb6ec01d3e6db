/*
 * Shows the debug text held by the activity-scoped ImViewModel inside the fragment's bottom sheet
 * dialog, stretched to the full screen height. onViewCreated calls initView, which first resizes
 * the sheet and then wires up the copy button, the back button and a LiveData observer. The copy
 * button and the text view both read the same debugInfoLiveData. The companion lets callers check
 * whether an instance is already in a FragmentManager.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.px2Dp
import com.kwai.library.meeting.basic.getScreenSize
import com.kwai.library.meeting.basic.setClipboardText
import com.kwai.library.meeting.basic.setHeight
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentDebugInfoBinding
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.widget.popup.toast.ToastUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DebugInfoFragment : Hilt_DebugInfoFragment() {
    /**
     * onCreateView returns this binding's root, so inflation happens through the delegate and not
     * through the inflater argument.
     */
    private val binding by FragmentViewBinding(FragmentDebugInfoBinding::class.java, this)
    /**
     * Scoped to the host activity, so debug text posted there by other screens shows up here.
     */
    private val imViewModel by activityViewModels<ImViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Looks up the Material bottom sheet container inside this fragment's dialog and clears
        // its background so only the layout's own background shows.
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundResource(android.R.color.transparent)
        val behavior = BottomSheetBehavior.from<View>(bottomSheet!!)
        // A peek height equal to the screen height makes the sheet open at full height instead of
        // partly collapsed.
        val screenHeight = requireContext().getScreenSize().second.toInt()
        behavior.setPeekHeight(screenHeight)
        bottomSheet.setHeight(screenHeight.px2Dp.toInt())
        // Requests a new layout pass so the changed sheet height is applied to the content.
        binding.root.requestLayout()

        binding.copyDebugInfo.setOnClickListener {
            context?.let {
                // Nothing is copied while the LiveData holds no value, and the toast appears only
                // when setClipboardText reports success.
                imViewModel.debugInfoLiveData.value?.let { content ->
                    if (it.setClipboardText(content)) {
                        val ksToastParams = ToastUtil.KSToastParams().apply {
                            this.isAddToWindow = true
                        }
                        ToastUtil.show("复制成功", null, ksToastParams)
                    }
                }
            }
        }

        binding.backImageView.clickWithTrigger {
            dismiss()
        }

        // Tied to the view lifecycle, so the text stops updating once the view is destroyed.
        imViewModel.debugInfoLiveData.observe(viewLifecycleOwner) {
            binding.debugInfoTextView.text = it
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
        ): DebugInfoFragment {
            return DebugInfoFragment()
        }

        /**
         * Checks only the fragments directly held by the given manager, not their child fragments,
         * and returns true on the first DebugInfoFragment found.
         */
        fun isDebugInfoFragmentShowing(fragmentManager: FragmentManager): Boolean {
            for (fragment in fragmentManager.fragments) {
                if (fragment is DebugInfoFragment) {
                    return true
                }
            }

            return false
        }
    }
}
