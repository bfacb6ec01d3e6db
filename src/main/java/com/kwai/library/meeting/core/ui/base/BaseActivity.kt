/*
 * Base activity that passes back presses through a list of BackPressable interceptors before the
 * default handling, and sets up Kanas page tracking on creation. Fragments add and remove
 * themselves through the interceptor methods.
 */
package com.kwai.library.meeting.core.ui.base

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.kwai.kanas.Kanas
import com.kwai.library.meeting.basic.LocaleUpdateUtil
import java.util.LinkedList
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {
    private val backPressInterceptors = LinkedList<BackPressable>()

    override fun attachBaseContext(newBase: Context) {
        // From API 26 up, LocaleUpdateUtil is applied to the incoming context with Locale.CHINESE
        // before attaching; below that, the context is attached unchanged.
        if (Build.VERSION.SDK_INT < 26) {
            super.attachBaseContext(newBase)
        } else {
            LocaleUpdateUtil.setContextLanguage(newBase, Locale.CHINESE)
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-root activity started by a launcher MAIN intent finishes at once and skips the
        // tracking setup.
        if (!isTaskRoot) {
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
        Kanas.get().disableAutoPageView()
        if (getPageName() != null) {
            Kanas.get().setCurrentPage(getPageName())
        }
    }

    override fun onBackPressed() {
        for (backPressable in backPressInterceptors) {
            if (backPressable.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    fun addBackPressInterceptor(backPressInterceptor: BackPressable) {
        // Duplicates are skipped, and new interceptors go to index 0. So if A and then B are
        // added, B is asked first and can consume the press before A sees it.
        if (!backPressInterceptors.contains(backPressInterceptor)) {
            backPressInterceptors.add(0, backPressInterceptor)
        }
    }

    fun removeBackPressInterceptor(backPressInterceptor: BackPressable) {
        backPressInterceptors.remove(backPressInterceptor)
    }

    abstract fun getPageName(): String?
}
