package com.kwai.library.meeting.core.ui.fragment

/**
 * Lists the four profile fields AccountSettingFragment can edit. The chosen value selects the
 * label, length limit and update call.
 */
enum class AccountUpdateType {
    UpdateUsername,
    UpdateEnterprise,
    UpdateDepartment,
    UpdateTitle
}
