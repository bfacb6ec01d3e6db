/*
 * Int codes for user roles; ROLE_HOST marks the meeting host.
 */
package com.kwai.library.meeting.core.entity.user

const val ROLE_USER: Int = 0
const val ROLE_HOST: Int = 1  //会议主持人角色
const val ROLE_JOINT: Int = 3
