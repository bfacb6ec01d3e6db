/*
 * Turns wired-headset plug broadcasts and Bluetooth headset connection-state broadcasts into
 * HeadsetPlugListener.onPlug calls, with the second argument telling which kind of headset it was.
 */
package com.kwai.library.meeting.basic.headset

import android.bluetooth.BluetoothHeadset
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.kwai.library.meeting.basic.getMainHandler
import com.kwai.library.meeting.basic.getTAG

/**
 * 监听headset插入事件
 */
class HeadsetPlugReceiver constructor(private val plugListener: HeadsetPlugListener) :
    BroadcastReceiver() {
  override fun onReceive(context: Context?, intent: Intent) {
    if (Intent.ACTION_HEADSET_PLUG == intent.action && intent.hasExtra("state")) {
      // The wired broadcast's state extra is 0 for unplugged and 1 for plugged; any other value is
      // ignored.
      if (intent.getIntExtra("state", 0) == 0) {
        plugListener.onPlug(false,false)
      } else if (intent.getIntExtra("state", 0) == 1) {
        plugListener.onPlug(true,false)
      }
    }
    else if(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED==intent.action){
      // The Bluetooth result comes from querying HeadsetMonitor again 100 ms later through
      // getMainHandler(), not from the broadcast's extras.
      getMainHandler().postDelayed(object :Runnable{
        override fun run() {
          Log.d(getTAG(this@HeadsetPlugReceiver),"BluetoothHeadset : ${HeadsetMonitor.isBlueToothHeadsetOn()}")
          plugListener.onPlug(HeadsetMonitor.isBlueToothHeadsetOn(),true)
        }

      },100)
    }
  }
}
