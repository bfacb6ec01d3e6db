/*
 * Shared compile-time strings for log tags, log module names, preference keys and fixed
 * identifiers, plus one flag and one pixel size.
 */
package com.kwai.library.meeting.core.utils

import com.kwai.library.meeting.basic.dp2Px

const val LOG_TAG_IM = "IM"
const val LOG_TAG_CAMERA_STATE = "CAMERA_STATE"

/**
 * These name storage keys, so renaming one leaves values saved earlier under the old name.
 */
const val IS_TEST_ENVIRONMENT = "is_test_environment"

const val LATEST_PHONE = "LATEST_PHONE"

const val SHARED_PREF = "SHARED_PREF"
const val SELF_USER_INFO = "SELF_USER_INFO"

const val REMEMBER_ME = "REMEMBER_ME"

const val LOG_TAG_RTC_EVENT = "RTC_EVENT"

const val LOG_ERROR = "meeting_error"

const val LOG_SSO = "log_sso"

const val BEAUTY_LIGHTENING_LEVEL = "beauty_lightening_level"
const val BEAUTY_SMOOTHNESS_LEVEL = "beauty_smoothness_level"

/**
 * Compile-time Boolean, so changing it needs a rebuild.
 */
const val USE_RTC_SCALE_GESTURE = true

const val KPN = "KWAI_MEETING"

const val LOG_MODULE_MAIN = "LOG_MODULE_MAIN"
const val LOG_MODULE_LOGIN = "LOG_MODULE_LOGIN"
const val LOG_MODULE_DEVICE = "LOG_MODULE_DEVICE"
const val LOG_MODULE_RTC = "LOG_MODULE_RTC"
const val LOG_MODULE_IM = "LOG_MODULE_IM"
const val LOG_MODULE_SCHEDULE_MEETING = "LOG_MODULE_SCHEDULE_MEETING"
const val LOG_MODULE_UPGRADE = "LOG_MODULE_UPGRADE"
const val LOG_MODULE_CLOUD_RECORD = "LOG_MODULE_CLOUD_RECORD"
const val LOG_PARTICIPANTS_INVITE = "LOG_PARTICIPANTS_INVITE"

const val LOG_MEETING_UI = "LOG_MEETING_UI"

const val PARTICIPANTS_CHANGE = "PARTICIPANTS_CHANGE"

/**
 * Not const because it comes from the dp2Px call; it is computed once, when this file's class is
 * first initialized.
 */
val VIEW_EXPAND = 6.dp2Px
const val ZHONGTAI_KPN = "kwai_meeting"
const val COMPANY_NAME ="KWAI_MEETING"

const val PHONE_CALL_MONITOR = "PhoneCallMonitor"
const val UPGRADE_VERSION_TIP ="upgrade_version_tip"
