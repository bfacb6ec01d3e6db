/*
 * Supplies the UserInfo named SELF_USER_INFO, loaded through AnyPref under that key once per
 * component and then reused for every injection.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.entity.user.UserInfo
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import net.nashlegend.anypref.AnyPref

@Module
class SelfModule {
    @Provides
    @Singleton
    @Named("SELF_USER_INFO")
    fun provideSelfUserInfo(): UserInfo = AnyPref.get(UserInfo::class.java, "SELF_USER_INFO")
}
