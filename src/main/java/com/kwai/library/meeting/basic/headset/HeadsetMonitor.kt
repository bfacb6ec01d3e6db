/*
 * Detects a Bluetooth headset by reading the default adapter's profile connection states. It also
 * manages one HeadsetPlugReceiver, registered on the global application context for wired-plug and
 * Bluetooth-headset broadcasts. Unregistering acts only on a receiver stored by an earlier
 * register call and then clears it, so calling it again does nothing.
 */
package com.kwai.library.meeting.basic.headset

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothHealth
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.content.IntentFilter
import com.velbeno.utility.GlobalConfig

class HeadsetMonitor {

  companion object {

    fun isBlueToothHeadsetOn(): Boolean {
      // A device with no Bluetooth adapter counts as not connected.
      val defaultAdapter = BluetoothAdapter.getDefaultAdapter() ?: return false
      if (defaultAdapter.isEnabled) {
        // 蓝牙适配器可用
        if (defaultAdapter.state != BluetoothAdapter.STATE_ON) {
          // 蓝牙适配器未打开
          return false
        }
      } else {
        // 蓝牙适配器不可用
        return false
      }

      // A connected A2DP, HEADSET or HEALTH profile on its own is enough to return true.
      val a2dp = defaultAdapter.getProfileConnectionState(BluetoothProfile.A2DP)
      val headset = defaultAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
      val health = defaultAdapter.getProfileConnectionState(BluetoothProfile.HEALTH)

      // A2DP、HEADSET、HEALTH 任一已连接即视为蓝牙耳机已连接
      return ((a2dp == BluetoothHealth.STATE_CONNECTED)
          || (headset == BluetoothHealth.STATE_CONNECTED)
          || (health == BluetoothHealth.STATE_CONNECTED))
    }
  }

  private var headsetPlugReceiver: HeadsetPlugReceiver? = null

  fun registerHeadsetPlugReceiver(plugListener: HeadsetPlugListener) {
    headsetPlugReceiver = HeadsetPlugReceiver(plugListener)
    // 有线耳机广播
    val filter = IntentFilter()
    filter.addAction(Intent.ACTION_HEADSET_PLUG)
    // 蓝牙耳机广播
    filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
    GlobalConfig.CONTEXT.registerReceiver(headsetPlugReceiver, filter)
  }

  fun unregisterHeadsetPlugReceiver() {
    if (headsetPlugReceiver != null) GlobalConfig.CONTEXT.unregisterReceiver(headsetPlugReceiver)
    headsetPlugReceiver = null
  }
}
