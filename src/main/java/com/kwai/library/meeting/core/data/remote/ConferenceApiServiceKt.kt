@file:JvmName("ConferenceApiServiceKt")

package com.kwai.library.meeting.core.data.remote

/**
 * 自定义解析错误码
 */
const val PASSWORD_UNSUPPORTED = 416
/**
 * 只有受邀成员能进入会议错误码，70000008
 */
const val ONLY_INVITEES = 70000008
/**
 * 只有企业成员能进入会议错误码，70000009
 */
const val ONLY_EMPLOYEES = 70000009
/**
 * 会议只有受邀成员和企业成员能进，70000010
 */
const val ONLY_INVITEES_EMPLOYEES = 70000010

/**
 * 会议密码错误, 70000011
 */
const val INCORRECT_CONFERENCE_PWD = 70000011
