/*
 * Debug settings screen that inflates its layout through a view-binding delegate. It hands the
 * binding a Hilt-provided DebugViewModel and sets the activity as lifecycle owner, so the bound
 * values in the layout follow the view model's state.
 */
package com.kwai.library.meeting.core.debug

import android.os.Bundle

import androidx.activity.viewModels

import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.kwai.library.meeting.core.databinding.ActivityDebugSettingBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DebugSettingActivity: Hilt_DebugSettingActivity() {
    private val binding by ActivityViewBinding(ActivityDebugSettingBinding::class.java, this)
    private val debugViewModel by viewModels<DebugViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        binding.debugViewModel = debugViewModel
    }
}
