/*
 * Wraps the CalendarContract provider for meeting events. Insert finds a calendar, writes the
 * event, then adds its reminder. Update rewrites the event fields and replaces its reminders,
 * while the check and delete act on one event id. Each public call catches SecurityException, so
 * without the calendar permission it returns -1 or false, or does nothing, instead of throwing.
 */
package com.kwai.library.meeting.basic

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * Keeps meeting events in the device's calendar: the first calendar the user has, with one
 * reminder each. An event id of -1 means the event could not be written.
 */
object CalendarUtil {

    /**
     * Takes whichever calendar row the provider returns first, with no filter or sort order. The
     * result is null when there are no calendars or the query gives no cursor.
     */
    private fun calendarId(context: Context): Long? =
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
            null, null, null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null }

    private fun eventValues(
        title: String, description: String, startTime: Long, endTime: Long, rRule: String?, allDay: Boolean
    ) = ContentValues().apply {
        put(CalendarContract.Events.TITLE, title)
        put(CalendarContract.Events.DESCRIPTION, description)
        put(CalendarContract.Events.DTSTART, startTime)
        put(CalendarContract.Events.DTEND, endTime)
        // Stores the device's current default time zone each time the event is written, whether
        // inserted or updated.
        put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        put(CalendarContract.Events.ALL_DAY, if (allDay) 1 else 0)
        put(CalendarContract.Events.HAS_ALARM, 1)
        // Without a rule the key is left out. An update with a null rRule therefore keeps any rule
        // written before.
        rRule?.let { put(CalendarContract.Events.RRULE, it) }
    }

    /** The reminder: at remindTime when one is given, else reminderMinutes before the start. */
    private fun addReminder(context: Context, eventId: Long, startTime: Long, remindTime: Long, reminderMinutes: Int) {
        // Integer division truncates to whole minutes. For example, a start at 10:00 with
        // remindTime 9:45 gives 15. A remindTime after the start gives a negative count, which
        // becomes 0 so the alert fires at the start.
        val minutes = if (remindTime > 0) ((startTime - remindTime) / 60_000).toInt() else reminderMinutes
        context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.MINUTES, minutes.coerceAtLeast(0))
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        })
    }

    @JvmStatic
    fun insertCalenderEvent(
        context: Context, title: String, description: String, startTime: Long, endTime: Long,
        remindTime: Long, rRule: String?, reminderMinutes: Int, allDay: Boolean
    ): Long {
        return try {
            // The returns inside the try make the whole function give -1 when no calendar exists
            // or the insert yields no URI.
            val calendar = calendarId(context) ?: return -1
            val values = eventValues(title, description, startTime, endTime, rRule, allDay)
            // The calendar id is set only on insert. updateCalenderEvent reuses eventValues
            // without it, so the event stays in its calendar.
            values.put(CalendarContract.Events.CALENDAR_ID, calendar)
            val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values) ?: return -1
            // The event id is parsed from the last path segment of the URI the provider returned.
            val eventId = ContentUris.parseId(uri)
            addReminder(context, eventId, startTime, remindTime, reminderMinutes)
            eventId
        } catch (e: SecurityException) {
            -1
        }
    }

    @JvmStatic
    fun updateCalenderEvent(
        context: Context, eventId: Long, title: String, description: String, startTime: Long,
        endTime: Long, remindTime: Long, rRule: String?, reminderMinutes: Int, allDay: Boolean
    ) {
        try {
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
            context.contentResolver.update(uri, eventValues(title, description, startTime, endTime, rRule, allDay), null, null)
            // Old reminders for this event are deleted before the new one is added, so only the
            // reminder added here remains.
            context.contentResolver.delete(
                CalendarContract.Reminders.CONTENT_URI, "${CalendarContract.Reminders.EVENT_ID} = ?", arrayOf(eventId.toString())
            )
            addReminder(context, eventId, startTime, remindTime, reminderMinutes)
        } catch (e: SecurityException) {
            // without the calendar permission the event stays as it was
        }
    }

    @JvmStatic
    fun isExistCalendarEvent(context: Context, eventId: Long): Boolean = try {
        // True only when the provider returns the row and its DELETED flag is 0. A row flagged
        // deleted but not yet removed counts as absent, and a null cursor gives false.
        context.contentResolver.query(
            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
            arrayOf(CalendarContract.Events._ID, CalendarContract.Events.DELETED), null, null, null
        )?.use { it.moveToFirst() && it.getInt(1) == 0 } ?: false
    } catch (e: SecurityException) {
        false
    }

    @JvmStatic
    fun deleteCalendarEvent(context: Context, eventId: Long) {
        try {
            // Deletes by the event's id URI. An unknown id removes nothing, and no result is
            // returned to the caller.
            context.contentResolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null)
        } catch (e: SecurityException) {
            // without the calendar permission the event stays
        }
    }
}
