/*
 * Maps a grid of media timestamps onto two coordinate systems, the recycler's scroll distance and
 * a slider's height, so that a dragged slider or a scrolled list can be turned into a date label.
 * init stores the layout sizes, groups the timestamps into rows per day, year and month, and then
 * builds the scroll ranges, in that order, because the range step reads the day map.
 * reComputeScrollRange gives each day a FloatRange of scroll height, derives the ratio between the
 * two coordinate systems, and fills descDatePositionList with year or month labels at slider
 * positions. showType must be set before init or resetScrollRange, because only those calls
 * rebuild the label list.
 */
package com.velbeno.gifshow.slider

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 两套坐标系, recycler和slider,
 * 根据每天的资源数量算出 maxScrollHeight, 并换算成 sliderHeight 上的位置
 * slider需要显示拖动到的时间节点(年或月)
 * */
class TransformRule {
    private val TAG = "TransformRule"

    private var recyclerHeight = 0 //最大高度, 非item间距
    private var sliderHeight = 0
    private var itemHeight = 0
    private var columnCount = 0
    private var assetCount = 0

    private var maxScrollHeight = 0F
    private var curScrollHeight = 0F

    /**
     * Scroll units per slider pixel, maxScrollHeight / sliderHeight; for example 3000 / 600 gives
     * 5, and a zero sliderHeight makes it infinite or NaN under float division.
     */
    private var transformRate = 0F //重新计算scrollRange时来自动计算得来
    private lateinit var timeList: List<Long>

    private var positionerHeight = 0 //游标Height

    private val formatter = SimpleDateFormat("yyyy-MM-dd")
    private var perItemHeightOffset = 0F //每排item的高度平均减小的值

    private val dayMediaCountMap = LinkedHashMap<String, Int>()
    private val yearRowCountMap = LinkedHashMap<String, Int>()
    private val monthRowCountMap = LinkedHashMap<String, Int>()
    private val rangeDateMap = HashMap<FloatRange, String>()
    private val dateRangeMap = HashMap<String, FloatRange>()
    /**
     * Declared read-only but backed by an ArrayList, which fillDatePositionList casts and refills
     * in place, so callers holding this reference see every rebuild.
     */
    val descDatePositionList: List<Pair<String, Float>> = ArrayList() // 日期，由date的范围起始点推算得
    var showType: Int = 0

    fun init(itemSize: Int, columnCount: Int, sliderLayoutHeight: Int, recyclerHeight: Int, positionerHeight: Int, timeList: List<Long>) {
        itemHeight = itemSize
        this.columnCount = columnCount
        sliderHeight = sliderLayoutHeight
        this.recyclerHeight = recyclerHeight
        this.positionerHeight = positionerHeight
        assetCount = timeList.size
        this.timeList = timeList
        Log.i(TAG, "init sliderLayoutHeight=$sliderLayoutHeight, recylerHeight=$recyclerHeight")

        DateFormatHelper.init()
        initDateMediaCountMap()
        reComputeScrollRange()
    }

    fun resetScrollRange(newRecyclerHeight: Int, newSliderHeight: Int) {
        Log.i(TAG, "resetScrollRange newRecyclerHeight=$newRecyclerHeight newSliderHeight=$newSliderHeight")
        recyclerHeight = newRecyclerHeight
        sliderHeight = newSliderHeight
        reComputeScrollRange()
    }

    /**
     * Accumulates scroll deltas rather than taking an absolute offset, so it stays correct only if
     * every recycler scroll is passed in; the total is clamped to [0, maxScrollHeight] and then
     * matched by a linear search over the day ranges.
     */
    fun getDateTextByRecyclerScrolled(dy: Float): String? {
        curScrollHeight += dy

        if (curScrollHeight < 0) {
            curScrollHeight = 0F
        }

        if (curScrollHeight > maxScrollHeight) {
            curScrollHeight = maxScrollHeight
        }

        rangeDateMap.entries.forEach {
            val key = it.key
            val value = it.value
            if (key.contains(curScrollHeight)) {
                // Returns the first matching range in HashMap iteration order, which is
                // unspecified, so a boundary value shared by two ranges may match either day.
                return@getDateTextByRecyclerScrolled value
            }
        }
        return null
    }

    fun recyclerTransformSlider(dy: Float): Float{
        // With a rate of 5, a 50-unit recycler scroll moves the slider 10.
        return dy/ transformRate
    }

    fun sliderTransformRecycler(dy: Float): Float {
        return dy * transformRate
    }

    fun getYearCount(): Int {
        return yearRowCountMap.keys.size
    }

    /**
     * Counts media per day using only the first item of each row to pick the date, so a row that
     * spans midnight is counted under its first item's day; for example, with 4 columns, indices 0
     * and 4 set the date and indices 1 to 3 add to index 0's day.
     */
    private fun initDateMediaCountMap() {
        dayMediaCountMap.clear()
        yearRowCountMap.clear()
        monthRowCountMap.clear()
        var dateStr = ""
        timeList.forEachIndexed { index, time ->
            if (index % columnCount == 0) {
                dateStr = whichDay(time)
                // Year and month counts go up once per row, not once per item, which is why they
                // are named row counts.
                initYearCountMap(dateStr)
                initMonthCountMap(dateStr)
                if (dayMediaCountMap.containsKey(dateStr)) {
                    dayMediaCountMap[dateStr] = dayMediaCountMap[dateStr]!! + 1
                } else {
                    dayMediaCountMap[dateStr] = 1
                }
            } else{
                // Index 0 always takes the branch above, so dateStr already has an entry here and
                // the !! cannot fail.
                dayMediaCountMap[dateStr] = dayMediaCountMap[dateStr]!! + 1 //一行堆一块
            }
        }
        Log.i(TAG, "dayMediaCountMap=${dayMediaCountMap}")

        resizeYearCountMap()
    }

    private fun initYearCountMap(dateStr: String) {
        val year: String = dateStr.split("-")[0]
        if (yearRowCountMap.containsKey(year)) {
            yearRowCountMap[year] = yearRowCountMap[year]!! + 1
        } else {
            yearRowCountMap[year] = 1
        }
    }

    /**
     * When more than five years exist, keeps the first and last year and the three middle years
     * with the most rows, rebuilding the map as first, the kept middle years, then last; a
     * swapped-in year goes to the end of the kept list, so the middle years may not stay in date
     * order.
     */
    private fun resizeYearCountMap() {
        if (yearRowCountMap.keys.size > 5) {
            var index = 0
            var start: Map.Entry<String, Int>? = null
            var end: Map.Entry<String, Int>? = null
            val tempList = ArrayList<Map.Entry<String, Int>>()
            yearRowCountMap.entries.forEach {
                if (index == 0) {
                    start = it
                    index++
                    return@forEach
                }
                if (index == yearRowCountMap.keys.size -1) {
                    end = it
                    return@forEach
                }
                if (tempList.size < 3) {
                    tempList.add(it)
                } else {
                    val iterator = tempList.iterator()
                    val tempList2 = ArrayList<Map.Entry<String, Int>>()
                    val smallest = tempList.minByOrNull { entry -> entry.value }
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        // Only the single smallest entry can be replaced, and only by a strictly
                        // larger count, so ties keep the earlier year.
                        if (item === smallest && it.value > item.value) {
                            iterator.remove()
                            tempList2.add(it)
                        }
                    }
                    tempList.addAll(tempList2)
                }
                index++
            }

            yearRowCountMap.clear()
            start?.apply{
                yearRowCountMap[this.key] = this.value
            }
            tempList.forEach {
                yearRowCountMap[it.key] = it.value
            }
            end?.apply{
                yearRowCountMap[this.key] = this.value
            }
        }
    }

    private fun initMonthCountMap(dateStr: String) {
        // Holds year and month, so for example "2021-03-15" becomes "2021-03".
        val year: String = dateStr.split("-")[0] + "-" + dateStr.split("-")[1]
        if (monthRowCountMap.containsKey(year)) {
            monthRowCountMap[year] = monthRowCountMap[year]!! + 1
        } else {
            monthRowCountMap[year] = 1
        }
    }

    private fun reComputeScrollRange() {
        rangeDateMap.clear()
        val tmpRowCount = computeRowCount(assetCount)
        // Reduces algebraically to recyclerHeight / tmpRowCount; with 800 height and 20 rows each
        // row is shrunk by 40.
        perItemHeightOffset = recyclerHeight.toFloat() / itemHeight * itemHeight / tmpRowCount //tmpRowCount * perItemHeightOffset == recyclerHeight

        var lastEndPos = 0F
        dayMediaCountMap.entries.forEach {
            val dateStr = it.key
            val curRowCount = computeRowCount(it.value)
            // Ranges are laid end to end in day-map insertion order, which follows timeList order;
            // with itemHeight 100 and offset 40, a day of 2 rows spans 120 units after the
            // previous day's end.
            val endPos = curRowCount * (itemHeight - perItemHeightOffset) + lastEndPos
            val range = FloatRange(lastEndPos, endPos)
            rangeDateMap[range] = dateStr
            dateRangeMap[dateStr] = range
            lastEndPos = endPos
        }
        this.maxScrollHeight = lastEndPos
        Log.i(TAG, "maxScrollHeight=$maxScrollHeight sliderHeight=$sliderHeight")
        transformRate = maxScrollHeight / sliderHeight
        Log.i(TAG, "transformRate=$transformRate")

        fillDatePositionList()
    }

    /**
     * Walks the days in order and records a label at the slider position of each day where the
     * year (showType 0) or month (showType 1) changes, skipping a change closer than
     * positionerHeight to the previous position so labels do not overlap.
     */
    private fun fillDatePositionList() {
        val positionList = descDatePositionList as ArrayList<Pair<String, Float>>
        positionList.clear()
        val iterator = dayMediaCountMap.entries.iterator()
        if (!iterator.hasNext()) {
            Log.e(TAG, "dayMediaCountMap is empty")
            return
        }
        var dayDate = iterator.next().key
        val startParts = dayDate.split("-")
        var startYear = startParts[0]
        var startMonth = startParts[1]
        var isFirst = true
        var before = 0F
        var after = 0F
        while (iterator.hasNext()) {
            dayDate = iterator.next().key
            val dateParts = dayDate.split("-")

            when(showType) {
                // 按年显示
                0 -> {
                    // Year mode labels only years that survived resizeYearCountMap.
                    if (yearRowCountMap.containsKey(dateParts[0]) && dateParts[0] != startYear) { //只显示key为集合中的年份
                        val item = dateRangeMap[dayDate]!!
                        after = item.start / transformRate
                        if (isFirst) {
                            // On the first change, a gap wider than positionerHeight leaves room
                            // to label the starting year at the top; otherwise the new year is
                            // labelled at its own start instead.
                            if (after - before > positionerHeight) {
                                positionList.add(Pair(startYear, 0F))
                            } else {
                                positionList.add(Pair(dateParts[0], after))
                            }
                            isFirst = false
                        } else {
                            if (after - before > positionerHeight) {
                                positionList.add(Pair(dateParts[0], after))
                            }
                        }
                        startYear = dateParts[0]
                    }
                }

                // 按月显示
                1 -> {
                    if (dateParts[1] != startMonth) {
                        val item = dateRangeMap[dayDate]!!
                        after = item.start / transformRate
                        if (isFirst) {
                            if (after - before > positionerHeight) {
                                positionList.add(Pair(startMonth, 0F))
                            } else {
                                positionList.add(Pair(dateParts[1], after))
                            }
                            isFirst = false
                        } else {
                            if (after - before > positionerHeight) {
                                positionList.add(Pair(dateParts[1], after))
                            }
                        }
                        startMonth = dateParts[1]
                    }
                }
            }
            // Runs for every day, but after only changes on a year or month change, so before
            // holds the position of the last change.
            before = after
        }
        // After the loop, dayDate is the last day and startYear or startMonth is the last value
        // seen; that value is added at before when the last day's start lies more than
        // positionerHeight below it.
        when(showType) {
            0 -> {
                val item = dateRangeMap[dayDate]!!
                if (item.start / transformRate - before > positionerHeight) {
                    positionList.add(Pair(startYear, before))
                }
            }

            1 -> {
                val item = dateRangeMap[dayDate]!!
                if (item.start / transformRate - before > positionerHeight) {
                    positionList.add(Pair(startMonth, before))
                }
            }
        }
    }

    private fun computeRowCount(assetCount: Int): Int {
        // Ceiling division; 10 items over 4 columns give 3 rows.
        return if (assetCount % columnCount != 0) {
            assetCount / columnCount + 1
        } else {
            assetCount / columnCount
        }
    }

    /**
     *  Modify to change to show date template
     *  time 单位为秒
     */
    private fun whichDay(time:Long): String {
        // Times are in seconds, so they are multiplied by 1000 to get the milliseconds that Date
        // expects; SimpleDateFormat uses the device's default time zone, so day boundaries follow
        // it.
        val date = Date(time * 1000)
        return formatter.format(date)
    }
}
