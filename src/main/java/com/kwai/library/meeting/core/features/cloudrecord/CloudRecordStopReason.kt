/*
 * Lists the three int codes for why a cloud recording stopped, checked by lint through a
 * source-retained IntDef on annotated ints.
 */
package com.kwai.library.meeting.core.features.cloudrecord

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    CloudRecordStopReason.HOST_CLOSE,
    CloudRecordStopReason.NO_HOST_IN_CONFERENCE,
    CloudRecordStopReason.CONFERENCE_END
)
annotation class CloudRecordStopReason {
    companion object {
        const val HOST_CLOSE = 0 //主持人关闭
        const val NO_HOST_IN_CONFERENCE = 1 //会议中无主持人
        const val CONFERENCE_END = 2 //会议结束
    }

}
