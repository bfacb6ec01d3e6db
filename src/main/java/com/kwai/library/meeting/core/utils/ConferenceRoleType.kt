/*
 * Role kinds a conference member can have, numbered 0 through 5.
 */
package com.kwai.library.meeting.core.utils

//角色类型
enum class ConferenceRoleType(val value: Int) {
    RoleHost(0),
    RoleCohost(1),
    RoleCreatorWithHost(2),
    RoleCreatorWithCohost(3),
    RoleCreatorWithNoHostNoCohost(4),
    RoleOridinaryMember(5)
}
