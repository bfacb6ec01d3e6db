/*
 * Prints whether a host may kick out, mute audio of, or retrieve host from an ordinary member.
 */
package com.kwai.library.meeting.core.utils

fun main(args: Array<String>) {

    // 举个栗子
    val value = UserUtils.queryAuthorities(
        ConferenceRoleType.RoleHost,
        ConferenceRoleType.RoleOridinaryMember,
        arrayOf(ConferenceInteractAuthorityType.OperateKickout,ConferenceInteractAuthorityType.OperateMuteAudio,ConferenceInteractAuthorityType.OperateRetrieveHost)
    ).contentToString()
    println(value)
}
