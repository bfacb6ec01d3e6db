/*
 * Keeps the logger-list flag in memory only, starting as false; the interface property reads and
 * writes a public backing field.
 */
package com.kwai.library.meeting.core.debug

import javax.inject.Inject

class DefaultDebugSettingRepository @Inject constructor(): DebugSettingRepository {

    var shouldShowLogger: Boolean = false

    override var shouldShowLoggerRecyclerView: Boolean
        get() = shouldShowLogger
        set(value) {
            shouldShowLogger = value
        }
}
