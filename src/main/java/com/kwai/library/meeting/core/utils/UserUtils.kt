/*
 * Orders meeting participants for display and answers role-based permission questions from two
 * fixed boolean tables. sort and sortAndRaiseHand build a new list in tiers: the self user, then
 * the host, then co-hosts, then (only in sortAndRaiseHand) hand-raisers, then users whose
 * cameraState is true, then those whose cameraState is false. When asked, they pad the tail so the
 * length becomes a multiple of four. The permission functions turn ConferenceRoleType and
 * authority enum values into table indexes. The UserInfo overload of queryAuthorities first
 * derives each user's role from role and ownerId through generateRoleType.
 */
package com.kwai.library.meeting.core.utils

import android.util.Log
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel

class UserUtils {

    companion object {
        /**
         * Six rows of six flags, read as [operator.value][operate.value] by hasAuthority and as
         * [operator.value][ordinal] by the simple queryAuthorities. Operator rows five and six are
         * all false.
         */
        val rolesSimpleAuthRouter = listOf(
            listOf(true, true, true, true, true, true),
            listOf(true, true, true, true, false, true),
            listOf(true, true, true, true, true, true),
            listOf(true, true, true, true, false, true),
            listOf(false, false, false, false, false, false),
            listOf(false, false, false, false, false, false)
        ).map { it.toBooleanArray() }.toTypedArray()

        /**
         * control: operate type.
         * opertor : operator role.
         * target: target role
         *
         * indexed as [control][operator][target].
         */
        val rolesInteractAuthRouter = listOf(
            listOf(
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(false, false, false, false, false, false),
                listOf(false, false, false, false, false, false)
            ),
            listOf(
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(false, false, false, false, false, false),
                listOf(false, false, false, false, false, false)
            ),
            listOf(
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(false, false, false, false, false, false),
                listOf(false, false, false, false, false, false)
            ),
            listOf(
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(false, false, false, false, false, false),
                listOf(false, false, false, false, false, false)
            ),
            listOf(
                listOf(false, false, false, false, true, true),
                listOf(false, false, false, false, true, true),
                listOf(false, false, false, false, true, true),
                listOf(false, false, false, false, true, true),
                listOf(false, false, false, false, false, false),
                listOf(false, false, false, false, false, false)
            ),
            listOf(
                listOf(false, true, true, true, true, true),
                listOf(false, false, false, false, false, false),
                listOf(false, true, true, true, true, true),
                listOf(false, false, false, false, false, false),
                listOf(false, false, false, false, false, false),
                listOf(false, false, false, false, false, false)
            ),
            listOf(
                listOf(false, false, false, false, false, false),
                listOf(false, false, false, false, false, false),
                listOf(false, false, false, false, false, false),
                listOf(true, false, false, false, false, false),
                listOf(true, false, false, false, false, false),
                listOf(false, false, false, false, false, false)
            ),
            listOf(
                listOf(true, false, true, false, true, true),
                listOf(false, false, false, false, false, false),
                listOf(true, false, true, false, true, true),
                listOf(false, false, false, false, false, false),
                listOf(false, false, false, false, false, false),
                listOf(false, false, false, false, false, false)
            ),
            listOf(
                listOf(false, true, false, true, false, false),
                listOf(false, false, false, false, false, false),
                listOf(false, true, false, true, false, false),
                listOf(false, false, false, false, false, false),
                listOf(false, false, false, false, false, false),
                listOf(false, false, false, false, false, false)
            ),
            listOf(
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(true, true, true, true, true, true),
                listOf(false, false, false, false, false, false),
                listOf(false, false, false, false, false, false)
            )

        ).map {
            // Turns each inner list into a BooleanArray, giving ten 6x6 tables as
            // Array<Array<BooleanArray>>. The outer index is an interaction type, and any index of
            // 6 or more on the inner levels throws.
            it.map { v -> v.toBooleanArray() }.toTypedArray()
        }.toTypedArray()

        /**
         * Returns a new list and never mutates originList. Each later tier skips users already
         * placed, using contains, so a user appears once even if they are also host or co-host.
         */
        fun sort(
            originList: List<UserInfo>,
            participantViewModel: ParticipantViewModel,
            conferenceViewModel: ConferenceViewModel,
            shouldStuff: Boolean
        ): List<UserInfo> {
            val startTamp = System.currentTimeMillis()
            val sortedUserList: MutableList<UserInfo> = ArrayList()
            // Self always goes first, even if originList does not contain the self user.
            if (!sortedUserList.contains(participantViewModel.getSelfUserInfo())) {
                sortedUserList.add(participantViewModel.getSelfUserInfo())
            }
            val hostUserInfo: UserInfo? = conferenceViewModel.getHostUser()
            // The host comes second, unless there is no host or the host is the self user.
            if (hostUserInfo != null && !sortedUserList.contains(hostUserInfo) && !participantViewModel.isSelf(
                    hostUserInfo
                )
            ) {
                sortedUserList.add(hostUserInfo)
            }
            // Co-hosts are ordered by displayNameGBK ascending, with ties keeping their originList
            // order.
            val cohostList: List<UserInfo> =
                originList.filter { it.isCoHost }.filter { !sortedUserList.contains(it) }
                    .sortedBy { it.displayNameGBK }
            sortedUserList.addAll(cohostList)
            val others = originList.filter { !sortedUserList.contains(it) }
            // Users whose cameraState is true go ahead of those whose cameraState is false. Each
            // group is sorted by displayNameGBK, and each is appended at the end.
            others.groupBy { it.cameraState }.let {
                it[true]?.let {
                    sortedUserList.addAll(sortedUserList.size, it.sortedBy { it.displayNameGBK })
                }
                it[false]?.let {
                    sortedUserList.addAll(sortedUserList.size, it.sortedBy { it.displayNameGBK })
                }
            }
            // Logs the time spent ranking, before any padding is applied.
            Log.d("UserUtils", "sort : ${System.currentTimeMillis() - startTamp}ms")
            val remain = sortedUserList.size % 4
            // Padding runs only when the list holds more than four users and the count is not a
            // multiple of four. For 10 users, remain is 2 and lastFour is positions 6 to 9.
            // Positions 8 and 9 are removed and 6 to 9 are appended, giving 12 entries: 0 to 7,
            // then 6, 7, 8, 9. The final group of four is then full, and positions 6 and 7 appear
            // twice.
            if (shouldStuff && sortedUserList.size > 4 && remain != 0) {
                val stuffOriginList: MutableList<UserInfo> = ArrayList()
                stuffOriginList.addAll(sortedUserList)
                val lastFour = sortedUserList.subList(sortedUserList.size - 4, sortedUserList.size)
                val remainList =
                    sortedUserList.subList(sortedUserList.size - remain, sortedUserList.size)
                // removeAll drops every element equal to one in remainList, so this relies on the
                // list holding no equal duplicates.
                stuffOriginList.removeAll(remainList)
                stuffOriginList.addAll(lastFour)
                return stuffOriginList
            }
            return sortedUserList
        }

        /**
         * Same as sort, but adds a hand-raiser tier between co-hosts and the cameraState groups,
         * so hand-raisers outrank cameraState ordering.
         */
        fun sortAndRaiseHand(
            originList: List<UserInfo>,
            participantViewModel: ParticipantViewModel,
            conferenceViewModel: ConferenceViewModel,
            shouldStuff: Boolean
        ): List<UserInfo> {
            val startTamp = System.currentTimeMillis()
            val sortedUserList: MutableList<UserInfo> = ArrayList()
            if (!sortedUserList.contains(participantViewModel.getSelfUserInfo())) {
                sortedUserList.add(participantViewModel.getSelfUserInfo())
            }
            val hostUserInfo: UserInfo? = conferenceViewModel.getHostUser()
            if (hostUserInfo != null && !sortedUserList.contains(hostUserInfo) && !participantViewModel.isSelf(
                    hostUserInfo
                )
            ) {
                sortedUserList.add(hostUserInfo)
            }
            val cohostList: List<UserInfo> =
                originList.filter { it.isCoHost }.filter { !sortedUserList.contains(it) }
                    .sortedBy { it.displayNameGBK }
            sortedUserList.addAll(cohostList)
            // Users with raiseHand == 1 are ordered by the raiseHandTime of their first
            // userDetailList entry, smallest first. Each such user needs at least one entry in
            // userDetailList.
            val raiseHandList: List<UserInfo> = originList.filter { it.raiseHand == 1 }
                .filter { !sortedUserList.contains(it) }
                .sortedBy { it.userDetailList[0].raiseHandTime }
            sortedUserList.addAll(raiseHandList)
            val others = originList.filter { !sortedUserList.contains(it) }
            others.groupBy { it.cameraState }.let {
                it[true]?.let {
                    sortedUserList.addAll(sortedUserList.size, it.sortedBy { it.displayNameGBK })
                }
                it[false]?.let {
                    sortedUserList.addAll(sortedUserList.size, it.sortedBy { it.displayNameGBK })
                }
            }
            Log.d("UserUtils", "sort : ${System.currentTimeMillis() - startTamp}ms")
            val remain = sortedUserList.size % 4
            // Padding follows the same rule and example as in sort.
            if (shouldStuff && sortedUserList.size > 4 && remain != 0) {
                val stuffOriginList: MutableList<UserInfo> = ArrayList()
                stuffOriginList.addAll(sortedUserList)
                val lastFour = sortedUserList.subList(sortedUserList.size - 4, sortedUserList.size)
                val remainList =
                    sortedUserList.subList(sortedUserList.size - remain, sortedUserList.size)
                stuffOriginList.removeAll(remainList)
                stuffOriginList.addAll(lastFour)
                return stuffOriginList
            }
            return sortedUserList
        }

        private fun deepCopyList(list: List<UserInfo>): List<UserInfo> {
            val result = ArrayList<UserInfo>()
            for (userInfo in list) {
                result.add(userInfo.copy())
            }
            return result
        }

        /**
         * param operator,
         * param target
         * param operate，请你想执行的操作
         * return false 不允许、true 允许
         */
        fun hasAuthority(
            operator: ConferenceRoleType,
            target: ConferenceRoleType,
            operate: ConferenceInteractAuthorityType
        ): Boolean {
            // Operator or target values outside 0 until the role entry count return false without
            // reading the table. operate.value is used directly as the outer index.
            return if (operator.value < 0 || operator.value >= ConferenceRoleType.values().size) false else if (target.value < 0 || target.value >= ConferenceRoleType.values().size) false else rolesInteractAuthRouter[operate.value][operator.value][target.value]
        }

        /**
         * param operator               操作者
         * param operate，                想执行的操作
         * return false 不允许、true 允许
         */

        fun hasAuthority(
            operator: ConferenceRoleType,
            operate: ConferenceSimpleAuthorityType
        ): Boolean {
            // Operator values out of range return false. Otherwise the flag comes from row
            // operator.value, column operate.value.
            return if (operator.value < 0 || operator.value >= ConferenceRoleType.values().size) false else rolesSimpleAuthRouter[operator.value][operate.value]
        }

        /**
         * 查询 opertor 的权限
         * @param operator 操作者
         * @param filters 如果为 null 代表查询所有权限
         * @return 执行结果
         */


        fun queryAuthorities(
            ownerId: String,
            operator: UserInfo,
            target: UserInfo,
            filters: Array<ConferenceInteractAuthorityType>? = null
        ): BooleanArray {
            // Maps both users to roles against the same ownerId, then defers to the role-based
            // overload.
            return queryAuthorities(
                generateRoleType(
                    operator,
                    ownerId
                ), generateRoleType(target, ownerId), filters
            )
        }


        /**
         * @param operator 操作者的 权限
         * @param target 目标者的 权限
         * @param filters  为 null 则代表查询所有权限
         */
        fun queryAuthorities(
            operator: ConferenceRoleType,
            target: ConferenceRoleType,
            filters: Array<ConferenceInteractAuthorityType>? = null
        ): BooleanArray {
            // With filters, the result lines up with the filters array. Without filters, it lines
            // up with the enum's declaration order.
            val resultSize: Int =
                if (filters != null) filters.size else ConferenceInteractAuthorityType.values().size
            val result = BooleanArray(resultSize)
            for (i in 0 until resultSize) {
                result[i] = false
            }
            // Walks every interaction type and reads the table by ordinal, so enum order must
            // match the table's outer order. Role values are not range-checked here.
            for (i in ConferenceInteractAuthorityType.values()) {
                if (filters == null || filters.contains(i)) {
                    val operatorResult = rolesInteractAuthRouter[i.ordinal][operator.value][target.value]
                    // indexOf gives the first match. For filters [A, B, A], position 2 stays false
                    // even when A is allowed.
                    if (operatorResult) result[if (filters != null) filters.indexOf(
                            i
                        ) else i.ordinal] = true
                }
            }
            return result
        }

        /**
         * 查询 opertor 的权限
         * @param operator 操作者
         * @param filters 如果为 null 代表查询所有权限
         * @return 执行结果
         */


        fun queryAuthorities(
            operator: ConferenceRoleType,
            filters: Array<ConferenceSimpleAuthorityType>? = null
        ): BooleanArray {
            val resultSize: Int =
                if (filters != null) filters.size else ConferenceSimpleAuthorityType.values().size
            val result = BooleanArray(resultSize)
            for (i in 0 until resultSize) {
                result[i] = false
            }
            // Reads the simple table at the operator's row, using each type's ordinal as the
            // column. Positions follow the filters array the same way as the interaction overload.
            for (i in ConferenceSimpleAuthorityType.values()) {
                if (filters == null || filters.contains(i)) {
                    val operatorResult = rolesSimpleAuthRouter[operator.value][i.ordinal]
                    if (operatorResult) result[if (filters != null) filters.indexOf(
                            i
                        ) else i.ordinal] = true
                }
            }
            return result
        }


        /**
         * Checks follow a fixed order. A role of 1, 3 or 0 held by ownerId gives one of the three
         * creator roles. Any other user with role 3 becomes co-host and role 1 becomes host.
         * Everything else, including role 2 held by the owner, falls to ordinary member.
         */
        private fun generateRoleType(userInfo: UserInfo, ownerId: String): ConferenceRoleType {
            if (userInfo.role == 1 && userInfo.userId == ownerId) return ConferenceRoleType.RoleCreatorWithHost
            if (userInfo.role == 3 && userInfo.userId == ownerId) return ConferenceRoleType.RoleCreatorWithCohost
            if (userInfo.role == 0 && userInfo.userId == ownerId) return ConferenceRoleType.RoleCreatorWithNoHostNoCohost
            if (userInfo.role == 3) return ConferenceRoleType.RoleCohost
            return if (userInfo.role == 1) ConferenceRoleType.RoleHost else ConferenceRoleType.RoleOridinaryMember
        }

    }


}
