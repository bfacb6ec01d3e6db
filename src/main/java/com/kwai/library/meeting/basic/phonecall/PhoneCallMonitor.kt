package com.kwai.library.meeting.basic.phonecall

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.kwai.performance.monitor.base.MonitorManager

/**
 * Tells one listener about the phone's call state (idle, ringing, in a call) until it is
 * unregistered.
 */
class PhoneCallMonitor {
    private val telephonyManager =
        MonitorManager.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    private var listener: PhoneStateListener? = null

    @Suppress("DEPRECATION")
    fun registerPhoneListener(phoneStateListener: PhoneStateListener) {
        unregisterPhoneListener()
        listener = phoneStateListener
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    @Suppress("DEPRECATION")
    fun unregisterPhoneListener() {
        listener?.let { telephonyManager.listen(it, PhoneStateListener.LISTEN_NONE) }
        listener = null
    }
}
