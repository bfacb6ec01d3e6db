package com.kwai.library.meeting.core.ui

import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint

/**
 * The launcher: hands over to [LoginActivity], which chooses between login and the home page by
 * itself, and finishes.
 */
@AndroidEntryPoint
class LaunchActivity : Hilt_LaunchActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BaseActivity finishes a second launcher copy that is not the task root.
        if (isFinishing) {
            return
        }
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    override fun getPageName(): String? {
        return null
    }
}
