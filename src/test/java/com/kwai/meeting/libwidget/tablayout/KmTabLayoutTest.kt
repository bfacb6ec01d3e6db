package com.kwai.meeting.libwidget.tablayout

import android.app.Application
import android.graphics.Color
import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class KmTabLayoutTest {

    @Test
    fun tappingATextTabSelectsItAndRestylesTheTexts() {
        val layout = KmTabLayout(RuntimeEnvironment.getApplication())
        val selected = mutableListOf<Pair<Int, Boolean>>()
        listOf("Info", "Network").forEach {
            val tab = layout.newTextTab(it, 16f)
            tab.weight = 1f
            tab.margins = Rect(0, 0, 0, 0)
            tab.unSelectTextColor = Color.GRAY
            tab.selectedTextColor = Color.RED
            layout.addTab(tab)
        }
        layout.addOnTabSelectListener(object : KmTabLayout.OnTabSelectListener {
            override fun onTabSelect(tab: Tab, index: Int, fromUser: Boolean) {
                selected.add(index to fromUser)
            }
        })
        layout.selectTab(0)

        // the second tab's item view, as a person taps it (the host's Paint keeps no fake-bold flag,
        // so the restyle is seen in the text colours)
        ((layout.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup)
            .getChildAt(1).performClick()

        assertEquals(listOf(0 to false, 1 to true), selected)
        val first = layout.getTab(0) as TextTab
        val second = layout.getTab(1) as TextTab
        assertEquals(Color.RED, second.getView().currentTextColor)
        assertEquals(Color.GRAY, first.getView().currentTextColor)
    }
}
