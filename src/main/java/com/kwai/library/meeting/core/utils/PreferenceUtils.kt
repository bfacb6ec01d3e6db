/*
 * Keeps a map from schedule id to Long as one JSON string under a fixed key in the default AnyPref
 * preferences. Every change reads, modifies and rewrites the whole map.
 */
package com.kwai.library.meeting.core.utils

import com.kwai.library.meeting.basic.toMap
import net.nashlegend.anypref.AnyPref
import org.json.JSONObject

class PreferenceUtils {
    companion object {
        private const val SCHEDULE_CALENDAR_MAP = "SCHEDULE_CALENDAR_MAP"

        fun getScheduleCalendarMap(): HashMap<String, Long>? {
            val jsonString = AnyPref.getDefault().getString(SCHEDULE_CALENDAR_MAP, null)
            // Returns null when nothing was saved; malformed text makes JSONObject throw.
            jsonString?.let {
                return JSONObject(it).toMap()
            }
            return null
        }

        fun saveScheduleCalendarMap(map: HashMap<String, Long>) {
            val jsonObject = JSONObject(map.toMap())
            val result = jsonObject.toString()
            AnyPref.getDefault().putString(SCHEDULE_CALENDAR_MAP, result)
        }

        fun removeScheduleCalendar(scheduleId: String) {
            // If no map was ever saved, nothing is written; an id that is not in the map still
            // rewrites the same map.
            val map = getScheduleCalendarMap()
            map?.let {
                it.remove(scheduleId)
                saveScheduleCalendarMap(it)
            }
        }
    }
}
