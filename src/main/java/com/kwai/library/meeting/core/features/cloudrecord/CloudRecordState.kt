/*
 * Defines the five int codes of the cloud recording state; the source-retained IntDef lets lint
 * check that annotated ints, such as CloudRecordStateMessage.state, hold one of them.
 */
package com.kwai.library.meeting.core.features.cloudrecord

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    CloudRecordState.IDLE,
    CloudRecordState.RECORDING,
    CloudRecordState.RECORD_STOP,
    CloudRecordState.RECORD_STARTING,
    CloudRecordState.RECORD_STOPPING
)
annotation class CloudRecordState {
    companion object {
        const val IDLE = 0
        const val RECORDING = 1
        const val RECORD_STOP = 2
        const val RECORD_STARTING = 3
        const val RECORD_STOPPING = 4
    }
}
