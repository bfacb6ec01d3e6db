/*
 * Source-retained annotation whose companion holds the kick-off reason strings, compared as plain
 * values.
 */
package com.kwai.library.meeting.core.data.im

@Retention(AnnotationRetention.SOURCE)
annotation class KickOffReason {
    companion object{
        const val CONFERENCE_END = "CONFERENCE_END"           //会议结束
        /**
         * The string value is USER_OUT, not the constant's name.
         */
        const val USER_OUT_BY_OTHER_DEVICE ="USER_OUT"  //被其它设备挤下线
        const val KICK_OUT ="KICK_OUT"                  //让此用户退出会议
    }
}
