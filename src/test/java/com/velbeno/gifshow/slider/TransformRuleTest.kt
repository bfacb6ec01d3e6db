package com.velbeno.gifshow.slider

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    @Test
    fun moreThanFiveYearsKeepTheFirstTheLastAndThreeBiggestMiddleYears() {
        // Rows (one medium each), newest first: 2022, 2021 x3, 2020, 2019, 2018 x2, 2017, 2016.
        // Three middle years stay: 2021 and 2018 with the most rows, and 2019, as 2020 gives way
        // to 2018.
        val rows = listOf(2022 to 1, 2021 to 3, 2020 to 1, 2019 to 1, 2018 to 2, 2017 to 1, 2016 to 1)
        val times = rows.flatMap { (year, count) -> (count downTo 1).map { seconds(year, 5, it) } }
        val rule = TransformRule()
        rule.init(100, 1, 100, 100, 1, times)

        assertEquals(5, rule.getYearCount())
        val labels = rule.descDatePositionList.map { it.first }
        assertTrue(labels.toString(), "2019" in labels && "2018" in labels)
    }
}
