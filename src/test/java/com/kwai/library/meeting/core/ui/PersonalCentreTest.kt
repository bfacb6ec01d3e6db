package com.kwai.library.meeting.core.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.fragment.AccountInfoFragment
import com.kwai.library.meeting.core.ui.fragment.AccountSettingFragment
import com.kwai.library.meeting.core.ui.fragment.PersonInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class PersonalCentreTest : AppTest() {
    @Test
    fun nameSavedInAccountSettingsShowsInAccountInfo() {
        val home = loginByPhone(server, "13800000051")
        val shown = { home.supportFragmentManager.findFragmentById(R.id.container) }
        home.view<View>(R.id.avatar_border_image_view).tap()
        await { shown() is PersonInfoFragment }
        home.view<View>(R.id.account_layout).tap()
        await { shown() is AccountInfoFragment && shown()!!.view != null }
        // the account page's rows in order: avatar, then the name row (its text next to it)
        (shown()!!.requireView() as ViewGroup).getChildAt(2).tap()
        await { shown() is AccountSettingFragment && shown()!!.view != null }
        home.view<EditText>(R.id.account_setting_edit_text).setText("Li Lei")
        home.view<View>(R.id.account_save_text_view).tap()

        await { shown() is AccountInfoFragment && shown()!!.view != null }
        val name = { ((shown() as Fragment).requireView() as ViewGroup).getChildAt(3) as TextView }
        await { name().text.toString() == "Li Lei" }
        assertEquals("Li Lei", name().text.toString())
    }
}
