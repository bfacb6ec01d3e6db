/*
 * Drives a tab layout through its own view tree, as a user would. Tabs are made with newTextTab,
 * then added, inserted or replaced, and a selection listener records each callback. Taps land on
 * item views found by index two levels below the layout. The first test checks that a programmatic
 * selection and a tap are reported apart, and that the text colours follow the selection. The
 * second checks that a tap reports the tab's place after an insertion and a replacement.
 */
package com.kwai.meeting.libwidget.tablayout

import android.app.Application
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.kwai.meeting.libwidget.R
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
        // Selecting index 0 in code before any tap puts a baseline entry (0, false) into the list,
        // so the assertion can tell a programmatic selection from a user tap.
        layout.selectTab(0)

        // the second tab's item view, as a person taps it (the host's Paint keeps no fake-bold flag,
        // so the restyle is seen in the text colours)
        ((layout.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup)
            .getChildAt(1).performClick()

        // The entries must come in call order: selectTab gives (0, false) and performClick on the
        // second item gives (1, true).
        assertEquals(listOf(0 to false, 1 to true), selected)
        val first = layout.getTab(0) as TextTab
        val second = layout.getTab(1) as TextTab
        // The selected tab takes selectedTextColor and the deselected one falls back to
        // unSelectTextColor, so both colours set in the loop are checked.
        assertEquals(Color.RED, second.getView().currentTextColor)
        assertEquals(Color.GRAY, first.getView().currentTextColor)
    }

    @Test
    fun tappingATabAfterOneIsInsertedBeforeItSelectsItsNewPlace() {
        val layout = KmTabLayout(RuntimeEnvironment.getApplication())
        val selected = mutableListOf<Pair<Int, String>>()
        layout.addTab(layout.newTextTab("Info", 16f))
        layout.addTab(layout.newTextTab("Network", 16f))
        layout.replaceTab(layout.newTextTab("Stats", 16f), 1)
        // The tab list goes [Info, Network], then [Info, Stats] after the replacement, then [Chat,
        // Info, Stats] after the insert at 0. That is why the taps below expect indices 1 and 2.
        layout.addTab(layout.newTextTab("Chat", 16f), 0)
        layout.addOnTabSelectListener(object : KmTabLayout.OnTabSelectListener {
            override fun onTabSelect(tab: Tab, index: Int, fromUser: Boolean) {
                selected.add(index to (tab as TextTab).getView().text.toString())
            }
        })

        // "Info" is now second and the replaced "Stats" third; the replaced tab's content takes the tap
        val tabs = (layout.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        tabs.getChildAt(1).performClick()
        // This tap goes to the nested content view found by id rather than to the item view
        // itself, so it checks that the replaced tab's inner view also selects it.
        tabs.getChildAt(2).findViewById<View>(R.id.tab_item_content_layout)!!.performClick()

        assertEquals(listOf(1 to "Info", 2 to "Stats"), selected)
        // The current tab follows the last tap, not the first selection.
        assertEquals("Stats", (layout.getCurrentTab() as TextTab).getView().text.toString())
    }
}
