/*
 * Lists the two allowed login_type strings and a source-retained annotation that restricts string
 * values to them.
 */
package com.kwai.library.meeting.core.ui

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(value = [LoginType.LOGIN, LoginType.PROFILE])
annotation class LoginType {
    companion object {
        const val LOGIN = "login"
        const val PROFILE = "profile"
    }
}
