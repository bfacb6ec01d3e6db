/*
 * Gives the UI layer access to the injected Rtc for binding local and remote video views, muting
 * remote video streams, choosing the remote stream type, reading the channel state, destroying the
 * engine and changing the capture format. Every method passes its call straight to Rtc. The only
 * added logic is supplying the self user id as a string when the local view is bound, and skipping
 * the unbind when the view is null.
 */
package com.kwai.library.meeting.core.viewmodels

import android.view.View
import androidx.lifecycle.ViewModel
import com.kwai.library.meeting.core.repository.UserRepository
import com.kwai.library.meeting.core.rtc.Rtc
import javax.inject.Inject

class RtcViewModel @Inject constructor(
        private val rtc: Rtc,
        private val userRepository: UserRepository,
) : ViewModel() {

    /*----------------- 视图绑定 -----------------*/

    /**
     * 绑定本地视图
     */
    fun bindLocalVideoView(videoView: View) {
        // Rtc takes the id as a String, so the self user id from the repository is converted with
        // toString before the view is bound to it.
        rtc.bindLocalVideoView(userRepository.getSelfUserId().toString(), videoView)
    }

    /**
     * 解绑本地视图
     */
    fun unbindLocalVideoView(localVideoView: View?) {
        // A null view is ignored and Rtc is not called, so callers can pass a view that was never
        // created.
        localVideoView?.let {
            rtc.unbindLocalVideoView(it)
        }
    }

    /**
     * 清除本地视图
     */
    fun clearLocalVideoView() {
        rtc.clearLocalVideoView()
    }

    /**
     * 绑定远端视图
     */
    fun bindRemoteVideoView(remoteVideoView: View, userId: String) {
        rtc.bindRemoteVideoView(remoteVideoView, userId)
    }

    /**
     * 绑定远端共享屏幕视图
     */
    fun bindRemoteVideoOrScreenView(remoteVideoView: View, userId: String) {
        rtc.bindRemoteVideoOrScreenView(remoteVideoView, userId)
    }

    /**
     * 解绑远端视图
     */
    fun unbindRemoteVideoView(remoteVideoView: View, userId: String) {
        rtc.unbindRemoteVideoView(remoteVideoView, userId)
    }

    /*----------------- 订阅/取消订阅 -----------------*/

    /**
     * 订阅远端视频流
     */
    fun muteRemoteVideoStream(userId: String, pendingDuration: Int = 0) {
        // pendingDuration is 0 when the caller omits it, and it is forwarded unchanged.
        rtc.muteRemoteVideoStream(userId, pendingDuration)
    }

    /**
     * 取消订阅远端视频流
     */
    fun unmuteRemoteVideoStream(userId: String) {
        rtc.unmuteRemoteVideoStream(userId)
    }

    /**
     * need call muteRemoteVideoStream api first
     */
    fun setRemoteVideoStreamType(userId: String, low: Boolean) {
        rtc.setRemoteVideoStreamType(userId, low)
    }

    /**
     * 获取当前通道状态
     * @return ChannelState
     */
    fun getCurrentChannelState(): Rtc.ChannelState {
        return rtc.getCurrentChannelState()
    }

    /*----------------- 超出文档上的 -----------------*/

    fun destroyRtcEngineExt() {
        rtc.destroyRtcEngineExt()
    }

    /**
     * 变更采集格式
     */
    fun changeCapturerFormat(width: Int, height: Int, framerate: Int) {
        // Width, height and frame rate are forwarded with no range check in this method.
        rtc.changeCapturerFormat(width, height, framerate)
    }
}
