/*
 * Lets the user switch between the release and staging environments, stored as one boolean under
 * IS_TEST_ENVIRONMENT in the SHARED_PREF preferences, and start a version check through
 * UpgradeViewModel. onCreate reads the stored flag to preselect a radio button and then attaches a
 * listener that writes each new choice back and shows a restart tip. It initializes the view model
 * before wiring the check button to it.
 */
package com.kwai.library.meeting.core.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.ActivityDebugBinding
import com.kwai.library.meeting.core.utils.IS_TEST_ENVIRONMENT
import com.kwai.library.meeting.core.utils.SHARED_PREF
import com.kwai.library.meeting.core.viewmodels.UpgradeViewModel
import dagger.hilt.android.AndroidEntryPoint
import net.nashlegend.anypref.AnyPref

/**
 * Debug settings for white-listed users: the server environment (release or staging), which the
 * network module reads when the app starts, and a manual upgrade check.
 */
@AndroidEntryPoint
class DebugActivity : Hilt_DebugActivity() {
    private val binding by ActivityViewBinding(ActivityDebugBinding::class.java, this)
    private val upgradeViewModel: UpgradeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the delegated binding here creates it before any of its views are touched below.
        binding
        val pref = AnyPref.getPrefs(SHARED_PREF)
        // A missing key reads as false, so the release button stays checked until staging has been
        // chosen once.
        binding.environmentRadioGroup.check(
            if (pref.getBoolean(IS_TEST_ENVIRONMENT, false)) R.id.staging_radio_button
            else R.id.release_radio_button
        )
        // The listener is attached after check() above, so the preselection neither writes the
        // preference nor shows the restart tip.
        binding.environmentRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            pref.putBoolean(IS_TEST_ENVIRONMENT, checkedId == R.id.staging_radio_button)
            binding.environmentTipTextView.setText(R.string.debug_environment_restart_tip)
        }
        // init gets this activity before the button that calls autoCheckNewVersion can be clicked.
        upgradeViewModel.init(this)
        binding.autoCheckButton.setOnClickListener {
            upgradeViewModel.autoCheckNewVersion(this)
        }
    }

    override fun getPageName(): String? {
        return null
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, DebugActivity::class.java))
        }
    }
}
