/*
 * Feeds an expandable list of scheduled conferences grouped by day key. updateData copies a sorted
 * map of Long day keys to conference lists into a list of pairs, so group positions follow the
 * map's key order and child positions follow each list. Group views format the key as a date and
 * weekday; child views show topic, times, number and a styled state badge. Both view kinds reuse
 * recycled views through a tag-held ViewHolder that caches view lookups by id.
 */
package com.kwai.library.meeting.core.ui.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import androidx.core.view.isVisible
import com.kwai.library.meeting.basic.DateUtils
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleState
import com.velbeno.gifshow.util.CommonUtil
import java.util.SortedMap

class ConferenceScheduleAdapter(private val context: Context) :
    BaseExpandableListAdapter() {

    /**
     * Each pair is a day key with its conferences; the order comes from the sorted map given to
     * updateData.
     */
    private val scheduleList = mutableListOf<Pair<Long, java.util.ArrayList<ConferenceScheduleInfo>>>()

    /**
     * Replaces the contents without notifying the list view, so the caller must call
     * notifyDataSetChanged afterwards for the rows to change.
     */
    fun updateData(scheduleMap: SortedMap<Long, java.util.ArrayList<ConferenceScheduleInfo>>) {
        scheduleList.clear()
        scheduleList.addAll(scheduleMap.toList())
    }

    /**
     * No bounds check: positions outside the data throw IndexOutOfBoundsException.
     */
    fun getScheduleInfo(groupPosition: Int, childPosition: Int): ConferenceScheduleInfo {
        return scheduleList[groupPosition].second[childPosition]
    }

    override fun getGroupCount(): Int {
        return scheduleList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return scheduleList[groupPosition].second.size
    }

    override fun getGroup(groupPosition: Int): Long {
        return scheduleList[groupPosition].first
    }

    override fun getChild(groupPosition: Int, childPosition: Int): ConferenceScheduleInfo {
        return scheduleList[groupPosition].second[childPosition]
    }

    /**
     * Ids are plain positions: group 2 has id 2, and the third child of any group also has id 2.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val viewHolder: ViewHolder
        // A new view is inflated and its ViewHolder stored in the tag; a recycled view reads the
        // ViewHolder back from its tag instead of searching the layout again.
        val groupView = if (convertView == null) {
            LayoutInflater.from(context)
                .inflate(R.layout.conference_schedule_group_layout, parent, false).also {
                    viewHolder = ViewHolder(it)
                    it.tag = viewHolder
                }
        } else {
            viewHolder = convertView.tag as ViewHolder
            convertView
        }
        val dividerView = viewHolder.getView<View>(R.id.conference_schedule_divider_view)
        val dateText = viewHolder.getView<TextView>(R.id.conference_schedule_date_text_view)
        val weekText = viewHolder.getView<TextView>(R.id.conference_schedule_week_text_view)
        dateText?.apply {
            // A key in the current year shows month and day only; a key in another year adds the
            // year.
            text = if (DateUtils.isInSameYear(scheduleList[groupPosition].first)) {
                DateUtils.formatTimeMonthDay(scheduleList[groupPosition].first)
            } else {
                DateUtils.formatTimeDisplayYMD(scheduleList[groupPosition].first)
            }
        }
        weekText?.apply {
            text = DateUtils.formatTimeWeekDay(scheduleList[groupPosition].first)
        }
        // Only the first group hides its divider; recycled views get it back
        dividerView?.isVisible = groupPosition != 0
        return groupView
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val viewHolder: ViewHolder
        val childView = if (convertView == null) {
            LayoutInflater.from(context)
                .inflate(R.layout.conference_schedule_child_layout, parent, false).also {
                    viewHolder = ViewHolder(it)
                    it.tag = viewHolder
                }
        } else {
            viewHolder = convertView.tag as ViewHolder
            convertView
        }
        val child = getChild(groupPosition, childPosition)
        val topic = viewHolder.getView<TextView>(R.id.conference_schedule_topic_text_view)
        val startText = viewHolder.getView<TextView>(R.id.conference_schedule_start_text_view)
        val endText = viewHolder.getView<TextView>(R.id.conference_schedule_end_text_view)
        val number = viewHolder.getView<TextView>(R.id.conference_schedule_number_text_view)
        val stateText = viewHolder.getView<TextView>(R.id.conference_schedule_state_text_view)
        topic?.apply {
            text = child.topic
        }
        startText?.apply {
            text = child.displayStartTime
        }
        endText?.apply {
            text = child.displayEndTime
        }
        number?.apply {
            text = "会议号：${child.displayConferenceNumber}"
        }
        stateText?.apply {
            text = child.displayConferenceScheduleState
        }
        // Only the upcoming and in-progress states get a badge; every branch sets visibility,
        // since a recycled view may still show the badge of an earlier conference.
        when (child.conferenceScheduleState) {
            ConferenceScheduleState.UPCOMING -> {
                stateText?.background =
                    CommonUtil.drawable(R.drawable.conference_schedule_state_pending_start_bg)
                stateText?.setTextColor(
                    CommonUtil.color(
                        R.color.conference_schedule_state_upcoming_color
                    )
                )
                stateText?.visibility = View.VISIBLE
            }
            ConferenceScheduleState.IN_PROGRESS -> {
                stateText?.background =
                    CommonUtil.drawable(R.drawable.conference_schedule_state_progress_bg)
                stateText?.setTextColor(
                    CommonUtil.color(
                        R.color.conference_schedule_state_in_progress_color
                    )
                )
                stateText?.visibility = View.VISIBLE
            }
            else -> {
                stateText?.visibility = View.GONE
            }
        }
        return childView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Caches findViewById results per layout, keyed by view id, so repeated binds of a recycled
     * view skip the tree search.
     */
    class ViewHolder(private val convertView: View) {
        private val views = SparseArray<View>()

        fun <T : View> getView(viewId: Int): T? {
            var view = views[viewId]
            // A missing id is stored as null, which reads back as null, so the search is repeated
            // on each call and the caller gets null.
            if (view == null) {
                view = convertView.findViewById(viewId)
                views.put(viewId, view)
            }
            // Unchecked cast: the caller's type argument must match the view's real class, or a
            // ClassCastException comes where the caller uses the result.
            return view as T
        }
    }
}
