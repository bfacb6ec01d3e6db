/*
 * Holds one meeting schedule as a serializable data class and derives display values from its raw
 * millisecond timestamps and integer codes. Getters format times through DateUtils and build
 * duration and state text from string resources through CommonUtil. The property forms only
 * delegate to those getters, so both styles give the same result. Because invitee is declared
 * outside the primary constructor, equals, hashCode and copy ignore it.
 */
package com.kwai.library.meeting.core.entity.conference

import android.util.Log
import com.kwai.library.meeting.basic.DateUtils
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.velbeno.gifshow.util.CommonUtil
import java.io.Serializable

/**
 * 会议预约信息实体类
 *
 * @param topic 会议主题
 * @param conferenceNumber 会议号
 * @param link 会议链接
 * @param createTime 创建时间
 * @param endTime 结束时间
 * @param scheduleId 预约ID
 * @param startTime 开始时间
 * @param state 预约状态
 * @param userId 用户ID字符串
 * @param userIdL 用户ID长整型
 * @param inviteeCount 受邀人数
 */
data class ConferenceScheduleInfo(
    var topic: String,                    // 会议主题
    val companyId: String,                // 公司ID
    var conferenceNumber: String,         // 会议号
    var link: String,                     // 会议链接
    var createTime: Long,                 // 创建时间戳(毫秒)
    var endTime: Long,                    // 结束时间戳(毫秒)
    var scheduleId: String,               // 预约ID
    var startTime: Long,                  // 开始时间戳(毫秒)
    var state: Int,                       // 预约状态
    var userId: String,                   // 创建人ID字符串
    var userIdL: Long,                    // 创建人ID长整型
    var inviteeCount: Long,               // 受邀人数
    var inviterName: String,              // 创建人名称
    @Deprecated("")
    var host: UserInfo?,                  // 主持人信息
    var hosts: List<UserInfo>,            // 主持人列表
    var shareTemplate: String,            // 分享模板
    var defaultMute: Int,                 // 默认静音状态
    var defaultCloseCamera: Int,          // 默认关闭摄像头状态
    var onlyInvitees: Int,                // 仅受邀者可加入
    var onlyEmployees: Int,               // 仅公司成员可加入
    var hasPwd: Int,                      // 是否有密码
    var pwd: String?,                     // 会议密码
) : Serializable {


    /**
     * Builds a new schedule from blank values, then sets the given topic and a default half-hour
     * slot.
     */
    constructor(defaultTopic: String) : this(
        topic = "",
        companyId = "",
        conferenceNumber = "",
        link = "",
        createTime = 0L,
        endTime = 0L,
        scheduleId = "",
        startTime = 0L,
        state = 0,
        userId = "",
        userIdL = 0L,
        inviteeCount = 0L,
        inviterName = "",
        host = null,
        hosts = mutableListOf(),
        shareTemplate = "",
        defaultMute = 0,
        defaultCloseCamera = 0,
        onlyInvitees = 0,
        onlyEmployees = 0,
        hasPwd = 0,
        pwd = null,
    ) {
        topic = defaultTopic
        startTime = defaultStartTime()
        // Must run after startTime is set, because defaultEndTime reads startTime.
        endTime = defaultEndTime()
    }

    /**
     * Invitees picked on the edit page, sent with the schedule when it is saved. Not part of the
     * server's schedule data.
     */
    var invitee: List<UserInfo>? = null

    // Property forms of the display getters below, for Kotlin callers.
    val displayStartTime: String
        /**
         * Each getter gets a distinct JVM name, because the default getDisplayStartTime name would
         * clash with the explicitly declared method of the same signature.
         */
        @JvmName("displayStartTimeProperty") get() = getDisplayStartTime()
    val displayEndTime: String
        @JvmName("displayEndTimeProperty") get() = getDisplayEndTime()
    val displayStartDate: String
        @JvmName("displayStartDateProperty") get() = getDisplayStartDate()
    val displayEndDate: String
        @JvmName("displayEndDateProperty") get() = getDisplayEndDate()
    val durationTime: Long
        @JvmName("durationTimeProperty") get() = getDurationTime()
    val displayDurationTime: String
        @JvmName("displayDurationTimeProperty") get() = getDisplayDurationTime()
    val displayConferenceNumber: String
        @JvmName("displayConferenceNumberProperty") get() = getDisplayConferenceNumber()
    val conferenceScheduleState: ConferenceScheduleState
        @JvmName("conferenceScheduleStateProperty") get() = getConferenceScheduleState()
    val displayConferenceScheduleState: String
        @JvmName("displayConferenceScheduleStateProperty") get() = getDisplayConferenceScheduleState()

    //根据开始时间获取开始日期0点的时间戳
    fun getStartDayTimestamp(): Long {
        Log.d("ConferenceScheduleInfo", "$startTime , ${((startTime / 1000) - (startTime / 1000 + 28800) % 86400) * 1000}")
        // Finds midnight of the start day with the day boundary shifted by 28800 seconds (eight
        // hours). For example, startTime 0 gives (0 - 28800 % 86400) * 1000 = -28800000. The log
        // line above repeats the same formula, so change both together.
        return ((startTime / 1000) - (startTime / 1000 + 28800) % 86400) * 1000
    }

    // 获取显示用的开始时间字符串
    fun getDisplayStartTime(): String {
        return DateUtils.formatTimeToday24(startTime)
    }

    // 获取显示用的结束时间字符串
    fun getDisplayEndTime(): String {
        return DateUtils.formatTimeToday24(endTime)
    }

    // 获取显示用的开始日期字符串
    fun getDisplayStartDate(): String {
        return DateUtils.formatTimeDisplayYMD(startTime)
    }

    // 获取显示用的结束日期字符串
    fun getDisplayEndDate(): String {
        return DateUtils.formatTimeDisplayYMD(endTime)
    }

    // 获取显示用的开始周几字符串
    fun getDisplayStartWeek(): String {
        return DateUtils.formatTimeWeekDay(startTime)
    }

    // 获取显示用的结束周几字符串
    fun getDisplayEndWeek(): String {
        return DateUtils.formatTimeWeekDay(endTime)
    }

    // 实时计算会议持续时间(毫秒)
    fun getDurationTime(): Long {
        return endTime - startTime
    }

    // 获取显示用的持续时间字符串
    fun getDisplayDurationTime(): String {
        // A negative result means endTime is earlier than startTime; that case falls into the zero
        // branch.
        val durationMillis = getDurationTime()
        return when {
            durationMillis <= 0 -> {
                "0${CommonUtil.string(R.string.conference_schedule_minute)}"
            }

            // Exactly 60 minutes stays in this branch, so it shows as 60 minutes rather than one
            // hour. Positive durations under a minute round down to 0.
            durationMillis <= 60 * 60 * 1000 -> {
                // 小于等于60分钟
                val minutes = durationMillis / (1000 * 60)
                "${minutes}${CommonUtil.string(R.string.conference_schedule_minute)}"
            }

            else -> {
                // 超过60分钟
                val totalMinutes = durationMillis / (1000 * 60)
                val hours = totalMinutes / 60
                // For example, 5400000 ms gives 90 total minutes, hours 1 and remainingMinutes 30.
                val remainingMinutes = totalMinutes % 60

                // Whole hours leave out the minute part.
                if (remainingMinutes == 0L) {
                    "${hours}${CommonUtil.string(R.string.conference_schedule_time)}"
                } else {
                    "${hours}${CommonUtil.string(R.string.conference_schedule_time)}${remainingMinutes}${CommonUtil.string(R.string.conference_schedule_minute)}"
                }
            }
        }
    }

    fun getDisplayConferenceNumber(): String {
        //123456789 ---> 123 456 789  每三个数字加一个空格
        val builder = StringBuilder()
        // Leading and trailing whitespace is trimmed before grouping. A length that is a multiple
        // of three also ends with a space, so "123456789" becomes "123 456 789 ".
        conferenceNumber.trim().forEachIndexed { index, c ->
            builder.append(c)
            if ((index + 1) > 0 && (index + 1) % 3 == 0) {
                builder.append(" ")
            }
        }
        return builder.toString()
    }

    // 获取会议预约状态
    fun getConferenceScheduleState(): ConferenceScheduleState {
        // Codes outside 0 to 5 map to UNKNOWN, the same as 0.
        return when (state) {
            0 -> ConferenceScheduleState.UNKNOWN
            1 -> ConferenceScheduleState.UPCOMING
            2 -> ConferenceScheduleState.IN_PROGRESS
            3 -> ConferenceScheduleState.IDLE
            4 -> ConferenceScheduleState.END
            5 -> ConferenceScheduleState.CANCELLED
            else -> ConferenceScheduleState.UNKNOWN
        }
    }

    fun getDisplayConferenceScheduleState(): String {
        // Only codes 1 and 2 come from string resources; the other labels are fixed literals.
        return when (state) {
            0 -> "未知"
            1 -> CommonUtil.string(R.string.conference_schedule_start)
            2 -> CommonUtil.string(R.string.conference_schedule_in_progress)
            3 -> "无状态"
            4 -> "已结束"
            5 -> "已失效"
            else -> "未知"
        }
    }

    // 异常校验：如果结束时间小于等于开始时间或持续时间超过一天，修正结束时间
    fun autoFixEndTimeIfNeeded(): Boolean {
        // The return value tells the caller whether endTime was rewritten. A span of exactly 24
        // hours is kept unchanged.
        return if (getDurationTime() <= 0) {
            // 结束时间小于等于开始时间，默认半小时
            endTime = startTime + 30 * 60 * 1000
            true
        } else if (getDurationTime() > 24 * 60 * 60 * 1000) {
            // 持续时间超过一天，默认24小时
            endTime = startTime + 24 * 60 * 60 * 1000
            true
        } else {
            false
        }
    }

    // 计算默认开始时间(当前时间之后的下一个半小时整数点)
    private fun defaultStartTime(): Long {
        val now = System.currentTimeMillis()
        val halfHour = 30 * 60 * 1000
        // Rounds now down to a half-hour multiple of epoch time, then adds one half hour. This is
        // always strictly later than now, even when now is already on a boundary. For example,
        // 10:07 and 10:00 both give 10:30.
        return (now / halfHour) * halfHour + halfHour
    }

    // 计算默认结束时间(开始时间后半小时)
    private fun defaultEndTime(): Long {
        return startTime + 30 * 60 * 1000
    }


}
