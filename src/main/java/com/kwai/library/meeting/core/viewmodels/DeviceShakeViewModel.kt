/*
 * Exposes the shake events of a DeviceShakeHelper and starts listening for them only when the
 * account's meeting client config has debugInfo set, while stopping always goes to the helper with
 * no check.
 */
package com.kwai.library.meeting.core.viewmodels

import androidx.lifecycle.ViewModel

import com.kwai.library.meeting.core.debug.DeviceShakeHelper
import com.kwai.library.meeting.core.repository.AccountRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class DeviceShakeViewModel @Inject constructor(private val deviceShakeHelper: DeviceShakeHelper, private val accountRepository: AccountRepository) : ViewModel() {
    private val deviceShakeFlow: Flow<Unit> = deviceShakeHelper.deviceShakeFlow

    fun getDeviceShakeFlow(): Flow<Unit> {
        return deviceShakeFlow
    }

    fun startDeviceShakeListenIfNeeded() {
        val config = accountRepository.getMeetingClientConfig()
        // A missing config counts as debug being off, so no listener starts.
        if (config != null && config.debugInfo) {
            deviceShakeHelper.startDeviceShakeListen()
        }
    }

    fun stopDeviceShakeListen() {
        deviceShakeHelper.stopDeviceShakeListen()
    }
}
