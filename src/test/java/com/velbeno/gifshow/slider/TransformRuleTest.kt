package com.velbeno.gifshow.slider

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class TransformRuleTest {

    private fun seconds(year: Int, month: Int, day: Int): Long =
        Calendar.getInstance().apply { clear(); set(year, month, day, 12, 0) }.timeInMillis / 1000

    @Test
    fun oneColumnGridGivesEachMediumItsRow() {
        // Three media on three days, one a row: 300px of rows in a 100px view scroll 200px.
        val rule = TransformRule()
        rule.init(100, 1, 100, 100, 10, listOf(seconds(2023, 2, 3), seconds(2023, 2, 2), seconds(2023, 2, 1)))

        assertEquals("2023-03-03", rule.getDateTextByRecyclerScrolled(10F))
        assertEquals(200F, rule.sliderTransformRecycler(100F), 0.01F)
        assertEquals("2023-03-01", rule.getDateTextByRecyclerScrolled(1000F))
    }
}
