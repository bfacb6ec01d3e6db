package com.kwai.library.meeting.basic.headset

/**
 * 耳机事件变化回调
 */
interface HeadsetPlugListener {
    /**
     * 耳机连接
     * @param isPlug 是否链接
     * @param isBlueTooth 是否是蓝牙连接，true 蓝牙 ，false 有线
     */
    fun onPlug(isPlug: Boolean,isBlueTooth:Boolean)
}
