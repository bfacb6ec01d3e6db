/*
 * Holds whether the logger list view should be shown, readable and writable.
 */
package com.kwai.library.meeting.core.debug

interface DebugSettingRepository {
    var shouldShowLoggerRecyclerView: Boolean
}
